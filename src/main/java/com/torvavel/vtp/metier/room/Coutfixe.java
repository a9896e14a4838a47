/*
 * JPA entity for table coutfixe in schema vtp_room giving a labelled fixed amount that belongs to
 * a Famille, loaded eagerly through idfamille. Caisse entries point to it through idcoutfixe.
 */
package com.torvavel.vtp.metier.room;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Cout fixe d'une famille.
 */
@Entity
@Table(name = "coutfixe", schema = "vtp_room")
public class Coutfixe {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	private String libelle;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "idfamille")
	private Famille famille;

	/**
	 * Primitive double; a new object reads 0.0 until setMontant is called.
	 */
	private double montant;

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

	public double getMontant() {
		return montant;
	}

	public void setMontant(double montant) {
		this.montant = montant;
	}
}
