/*
 * JPA entity for table abonnesroom in schema vtp_room describing a customer of an establishment:
 * name, group, wake-up outside group, deposit and credit. Its folder and establishment are kept as
 * plain integer ids rather than mapped relations.
 */
package com.torvavel.vtp.metier.room;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Client (abonne) d'un etablissement : groupe, reveil hors groupe, acompte et credit.
 */
@Entity
@Table(name = "abonnesroom", schema = "vtp_room")
public class AbonnesRoom {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	private String nom;

	private String groupe;

	/**
	 * Primitive int with no null state; a new object starts at 0.
	 */
	private int reveilhorsgrp;

	/**
	 * acompte and credit are primitive doubles that read 0.0 until loaded, and only credit has a
	 * getter in this class.
	 */
	private double acompte;

	private double credit;

	private Integer iddossier;

	private Integer idetablissement;

	public Integer getCompteur() {
		return compteur;
	}

	public void setCompteur(Integer compteur) {
		this.compteur = compteur;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public String getGroupe() {
		return groupe;
	}

	public void setGroupe(String groupe) {
		this.groupe = groupe;
	}

	public double getCredit() {
		return credit;
	}

	public Integer getIdetablissement() {
		return idetablissement;
	}

	public void setIdetablissement(Integer idetablissement) {
		this.idetablissement = idetablissement;
	}
}
