/*
 * Maps a row of public.margnat: a national prefix tied to an operator and a site, with its tariff
 * type. It has the same fields as MargintLight apart from country, ISO code and discounts. Like
 * that class, it holds operator, site and tariff type as plain integer ids.
 */
package com.torvavel.vtp.metier;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Prefixe du plan national d'un operateur et d'un site, et son tarif.
 */
@Entity
@Table(name = "margnat", schema = "public")
public class MargnatLight {

	/**
	 * Identity key, so it is null until the insert is flushed.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	/**
	 * The prefix is stored as a string, so its digits, including leading zeros, are kept as
	 * written.
	 */
	private String numero;

	private Integer sourceacqsite;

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

	public Integer getSourceacqsite() {
		return sourceacqsite;
	}

	public void setSourceacqsite(Integer sourceacqsite) {
		this.sourceacqsite = sourceacqsite;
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
