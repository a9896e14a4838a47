/*
 * Maps public.tarif, one tariff of an operator: its zone, its hour ranges as an eagerly loaded
 * Plage, the values credit, creditprix, dureemin, forfait, modet, palier, tarifn and tarifr, and
 * the discounts remisen and remiser. Margspec and Tarifdefaut reference it by join, so loading
 * either one also loads the tariff and its Plage. Only the id, label, operator, plage and
 * discounts have setters; the other values come from the row.
 */
package com.torvavel.vtp.metier;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Tarif d'un operateur, avec sa plage horaire.
 */
@Entity
@Table(name = "tarif", schema = "public")
public class Tarif {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	private String libelle;

	/**
	 * This is a plain integer operator id, whereas Margspec and Tarifdefaut join the full Listeop.
	 */
	private Integer operateur;

	private String zonet;

	/**
	 * Join column idplage; with EAGER, the Plage is loaded along with every Tarif, including those
	 * reached through Margspec or Tarifdefaut.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "idplage")
	private Plage plage;

	private int credit;

	private double creditprix;

	private int dureemin;

	private double forfait;

	private int modet;

	private int palier;

	/**
	 * remisen and remiser have setters, so discounts can be changed on a loaded tariff and written
	 * back on flush, unlike tarifn and tarifr.
	 */
	private double remisen;

	private double remiser;

	private double tarifn;

	private double tarifr;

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

	public Integer getOperateur() {
		return operateur;
	}

	public void setOperateur(Integer operateur) {
		this.operateur = operateur;
	}

	public Plage getPlage() {
		return plage;
	}

	public void setPlage(Plage plage) {
		this.plage = plage;
	}

	public int getCredit() {
		return credit;
	}

	public double getCreditprix() {
		return creditprix;
	}

	public int getDureemin() {
		return dureemin;
	}

	public double getForfait() {
		return forfait;
	}

	public int getModet() {
		return modet;
	}

	public int getPalier() {
		return palier;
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

	public double getTarifn() {
		return tarifn;
	}

	public double getTarifr() {
		return tarifr;
	}
}
