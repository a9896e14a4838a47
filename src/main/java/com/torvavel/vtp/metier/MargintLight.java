/*
 * Maps a row of public.margint: an international code for one operator and one site, with its
 * country, ISO code, tariff type and two discount rates. Like MargnatLight, it stores operator,
 * site and tariff type as integer ids rather than joined entities. The codeiso, remisen and
 * remiser columns are primitives, so they read 0 on a new instance rather than null.
 */
package com.torvavel.vtp.metier;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Indicatif du plan international d'un operateur et d'un site : pays, code ISO, tarif et remises.
 */
@Entity
@Table(name = "margint", schema = "public")
public class MargintLight {

	/**
	 * Identity key, so it is null until the insert is flushed.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	private String numero;

	private Integer sourceacqsite;

	/**
	 * This holds the integer id of a Listeop row, not a join, so no operator is loaded with it.
	 */
	private Integer operateur;

	private Integer typetarif;

	/**
	 * pays has a getter but no setter, so it is filled only when the row is loaded.
	 */
	private String pays;

	private int codeiso;

	/**
	 * remisen and remiser are doubles that default to 0.0 until they are set or loaded.
	 */
	private double remisen;

	private double remiser;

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

	public String getPays() {
		return pays;
	}

	public int getCodeiso() {
		return codeiso;
	}

	public void setCodeiso(int codeiso) {
		this.codeiso = codeiso;
	}

	public double getRemisen() {
		return remisen;
	}

	public void setRemisen(double remisen) {
		this.remisen = remisen;
	}

	public double getRemiser() {
		return remiser;
	}

	public void setRemiser(double remiser) {
		this.remiser = remiser;
	}
}
