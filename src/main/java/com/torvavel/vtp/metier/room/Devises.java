/*
 * JPA entity for table devises in schema vtp_room describing a currency by its label and rate. The
 * rate is a primitive double, so it reads 0.0 on a new object until setTaux is called.
 */
package com.torvavel.vtp.metier.room;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Devise.
 */
@Entity
@Table(name = "devises", schema = "vtp_room")
public class Devises {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	private String libelle;

	private double taux;

	public Integer getCompteur() {
		return compteur;
	}

	public void setCompteur(Integer compteur) {
		this.compteur = compteur;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public double getTaux() {
		return taux;
	}

	public void setTaux(double taux) {
		this.taux = taux;
	}
}
