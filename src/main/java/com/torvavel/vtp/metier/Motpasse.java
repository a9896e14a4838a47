/*
 * Maps a row of public.motpasse: an application user's login and the level-1 id the user is tied
 * to, where * stands for all.
 */
package com.torvavel.vtp.metier;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Utilisateur de l'application et son niveau 1 (* pour tous).
 */
@Entity
@Table(name = "motpasse", schema = "public")
public class Motpasse {

	/**
	 * Identity key, so it is null until the insert is flushed.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	private String login;

	/**
	 * This is a string, so the wildcard * fits alongside real ids; compare it as text.
	 */
	private String idniv1;

	public Integer getCompteur() {
		return compteur;
	}

	public void setCompteur(Integer compteur) {
		this.compteur = compteur;
	}

	public String getIdniv1() {
		return idniv1;
	}

	public void setIdniv1(String idniv1) {
		this.idniv1 = idniv1;
	}
}
