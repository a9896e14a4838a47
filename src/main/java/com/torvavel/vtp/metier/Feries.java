/*
 * JPA entity for public.feries holding one holiday date; id and label have setters, while date2
 * and the flag have getters only.
 */
package com.torvavel.vtp.metier;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Jour ferie : exceptionnel (date complete) ou recurrent (jour et mois).
 */
@Entity
@Table(name = "feries", schema = "public")
public class Feries {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	private String libelle;

	private Timestamp date2;

	/**
	 * AnalyseurChambre.estFerie compares this with 1. A value of 1 matches date2 on day, month and
	 * year, and any other value matches on day and month only, so a holiday stored as 01/05/2000
	 * with another value also matches 01/05 of every year.
	 */
	private int exceptionnelle;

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

	public Timestamp getDate2() {
		return date2;
	}

	public int getExceptionnelle() {
		return exceptionnelle;
	}
}
