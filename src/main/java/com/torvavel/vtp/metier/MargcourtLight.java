/*
 * Maps a row of public.margcourt: a short number, the integer id of its operator and its tariff
 * type. Both are held as plain integers rather than joined entities, so callers resolve the
 * Listeop or tariff themselves.
 */
package com.torvavel.vtp.metier;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Numero court d'un operateur et son tarif.
 */
@Entity
@Table(name = "margcourt", schema = "public")
public class MargcourtLight {

	/**
	 * The database assigns this key on insert (identity column), so it stays null on a new
	 * instance until the entity manager flushes it.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	/**
	 * The number is kept as text, so leading zeros are preserved.
	 */
	private String numero;

	private Integer operateur;

	private Integer typetarif;

	public Integer getCompteur() {
		return compteur;
	}

	public void setCompteur(Integer compteur) {
		this.compteur = compteur;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public Integer getOperateur() {
		return operateur;
	}

	public void setOperateur(Integer operateur) {
		this.operateur = operateur;
	}

	public Integer getTypetarif() {
		return typetarif;
	}

	public void setTypetarif(Integer typetarif) {
		this.typetarif = typetarif;
	}
}
