/*
 * JPA entity for table sda in schema vtp_room linking a direct-dial number of an establishment to
 * the Chambre it reaches. The room is loaded eagerly through idchambre.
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
 * Numero SDA (selection directe a l'arrivee) d'une chambre.
 */
@Entity
@Table(name = "sda", schema = "vtp_room")
public class Sda {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	/**
	 * Kept as a String, so leading zeros and non-digit characters of the number survive.
	 */
	private String numero;

	private Integer idetablissement;

	/**
	 * Primitive int with no accessor in this class; it starts at 0 on a new object.
	 */
	private int partage;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "idchambre")
	private Chambre chambre;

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

	public Integer getIdetablissement() {
		return idetablissement;
	}

	public void setIdetablissement(Integer idetablissement) {
		this.idetablissement = idetablissement;
	}

	public Chambre getChambre() {
		return chambre;
	}

	public void setChambre(Chambre chambre) {
		this.chambre = chambre;
	}
}
