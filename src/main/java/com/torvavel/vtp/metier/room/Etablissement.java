/*
 * JPA entity for table etablissement in schema vtp_room describing a hotel establishment: its
 * name, its level-1 identifier, its front-office value and the invoice counter kept in facture.
 * Several room entities refer to it only through a plain idetablissement integer.
 */
package com.torvavel.vtp.metier.room;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Etablissement hotelier : son niveau 1, son prochain numero de facture et son front office.
 */
@Entity
@Table(name = "etablissement", schema = "vtp_room")
public class Etablissement {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	private String etablissement;

	private String idniv1;

	/**
	 * Invoice counter held as a primitive int, so a new establishment starts at 0; the getter and
	 * setter are separate calls with no locking in this class.
	 */
	private int facture;

	private String frontoffice;

	public Integer getCompteur() {
		return compteur;
	}

	public void setCompteur(Integer compteur) {
		this.compteur = compteur;
	}

	public String getEtablissement() {
		return etablissement;
	}

	public void setEtablissement(String etablissement) {
		this.etablissement = etablissement;
	}

	public String getIdniv1() {
		return idniv1;
	}

	public void setIdniv1(String idniv1) {
		this.idniv1 = idniv1;
	}

	public int getFacture() {
		return facture;
	}

	public void setFacture(int facture) {
		this.facture = facture;
	}
}
