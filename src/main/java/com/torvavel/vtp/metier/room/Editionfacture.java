/*
 * JPA entity for table editionfacture in schema vtp_room recording an edited invoice. It holds the
 * customer's id, name and group as plain copied values, with the establishment id and the invoice
 * number. None of these are mapped relations, so later changes to the customer row do not alter
 * them.
 */
package com.torvavel.vtp.metier.room;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Edition d'une facture d'un client.
 */
@Entity
@Table(name = "editionfacture", schema = "vtp_room")
public class Editionfacture {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	/**
	 * Has a getter but no setter in this class, so its value comes from the loaded row.
	 */
	private Integer idAbonnes;

	private String nom;

	private String groupe;

	private Integer idetablissement;

	private Integer facture;

	public Integer getCompteur() {
		return compteur;
	}

	public void setCompteur(Integer compteur) {
		this.compteur = compteur;
	}

	public Integer getIdAbonnes() {
		return idAbonnes;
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

	public Integer getIdetablissement() {
		return idetablissement;
	}

	public void setIdetablissement(Integer idetablissement) {
		this.idetablissement = idetablissement;
	}

	public Integer getFacture() {
		return facture;
	}

	public void setFacture(Integer facture) {
		this.facture = facture;
	}
}
