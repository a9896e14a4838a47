/*
 * JPA entity for table facture in schema vtp_room holding an invoice number with the id of its
 * establishment. That id is a plain integer, not a mapped relation, so JPA neither loads nor
 * cascades to the establishment.
 */
package com.torvavel.vtp.metier.room;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Facture, rattachee a son etablissement tant qu'il existe.
 */
@Entity
@Table(name = "facture", schema = "vtp_room")
public class Facture {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	private Integer numero;

	private Integer idetablissement;

	public Integer getCompteur() {
		return compteur;
	}

	public void setCompteur(Integer compteur) {
		this.compteur = compteur;
	}

	public Integer getNumero() {
		return numero;
	}

	public void setNumero(Integer numero) {
		this.numero = numero;
	}

	public Integer getIdetablissement() {
		return idetablissement;
	}

	public void setIdetablissement(Integer idetablissement) {
		this.idetablissement = idetablissement;
	}
}
