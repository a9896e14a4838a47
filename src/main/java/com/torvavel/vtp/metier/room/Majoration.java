/*
 * JPA entity for table majoration in schema vtp_room defining a surcharge on the sale price of an
 * establishment's calls. A surcharge has a day type, a start and end time as text, a percentage
 * rate and a fixed amount.
 */
package com.torvavel.vtp.metier.room;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Majoration du prix de vente des appels d'un etablissement : type de jour (1 semaine, 2 samedi, 3 dimanche ou ferie), heures (HH:mm), taux et montant fixe.
 */
@Entity
@Table(name = "majoration", schema = "vtp_room")
public class Majoration {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	private Integer idetablissement;

	/**
	 * Day type code: 1 weekday, 2 Saturday, 3 Sunday or public holiday. It is a primitive int, so
	 * the 0 of a new object matches none of them.
	 */
	private int typejour;

	/**
	 * Zero-padded HH:mm text, so "08:00" sorts before "20:00" as a string, whereas "8:00" would
	 * sort after it.
	 */
	private String heuredeb;

	private String heurefin;

	private double taux;

	private double montant;

	public Integer getCompteur() {
		return compteur;
	}

	public void setCompteur(Integer compteur) {
		this.compteur = compteur;
	}

	public Integer getIdetablissement() {
		return idetablissement;
	}

	public void setIdetablissement(Integer idetablissement) {
		this.idetablissement = idetablissement;
	}

	public int getTypejour() {
		return typejour;
	}

	public String getHeuredeb() {
		return heuredeb;
	}

	public String getHeurefin() {
		return heurefin;
	}

	public double getTaux() {
		return taux;
	}

	public void setTaux(double taux) {
		this.taux = taux;
	}

	public double getMontant() {
		return montant;
	}

	public void setMontant(double montant) {
		this.montant = montant;
	}
}
