/*
 * Maps public.remiseduree: a discount for an operator once a call lasts a given number of seconds.
 * Operator, duration and discount are all Integer, so each may be null.
 */
package com.torvavel.vtp.metier;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Remise d'un operateur a partir d'une duree de conversation (secondes).
 */
@Entity
@Table(name = "remiseduree", schema = "public")
public class Remiseduree {

	/**
	 * Identity key, so it is null until the insert is flushed.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	private Integer operateur;

	private Integer duree;

	/**
	 * remise is an Integer, so a discount here is a whole number, unlike the double remisen and
	 * remiser of Tarif.
	 */
	private Integer remise;

	public Integer getCompteur() {
		return compteur;
	}

	public void setCompteur(Integer compteur) {
		this.compteur = compteur;
	}

	public Integer getOperateur() {
		return operateur;
	}

	public void setOperateur(Integer operateur) {
		this.operateur = operateur;
	}

	public Integer getDuree() {
		return duree;
	}

	public void setDuree(Integer duree) {
		this.duree = duree;
	}

	public Integer getRemise() {
		return remise;
	}

	public void setRemise(Integer remise) {
		this.remise = remise;
	}
}
