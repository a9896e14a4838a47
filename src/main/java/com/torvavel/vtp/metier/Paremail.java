/*
 * Maps a row of public.paremail holding three administrator e-mail columns. Only getters exist for
 * them, so the addresses come from the database. Any of the three is null when its column is null.
 */
package com.torvavel.vtp.metier;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Adresses des administrateurs a prevenir par e-mail.
 */
@Entity
@Table(name = "paremail", schema = "public")
public class Paremail {

	/**
	 * Identity key, so it is null until the insert is flushed.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	private String administrateur1;

	private String administrateur2;

	private String administrateur3;

	public Integer getCompteur() {
		return compteur;
	}

	public void setCompteur(Integer compteur) {
		this.compteur = compteur;
	}

	public String getAdministrateur1() {
		return administrateur1;
	}

	public String getAdministrateur2() {
		return administrateur2;
	}

	public String getAdministrateur3() {
		return administrateur3;
	}
}
