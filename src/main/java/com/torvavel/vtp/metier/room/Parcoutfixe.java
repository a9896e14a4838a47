/*
 * JPA entity for table parcoutfixe in schema vtp_room holding a labelled fixed-cost setting for
 * one establishment. The establishment is referenced by a plain idetablissement integer rather
 * than a mapped relation.
 */
package com.torvavel.vtp.metier.room;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Parametre des couts fixes d'un etablissement.
 */
@Entity
@Table(name = "parcoutfixe", schema = "vtp_room")
public class Parcoutfixe {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	private String libelle;

	private Integer idetablissement;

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

	public Integer getIdetablissement() {
		return idetablissement;
	}

	public void setIdetablissement(Integer idetablissement) {
		this.idetablissement = idetablissement;
	}
}
