/*
 * JPA entity for table etatsae in schema vtp_room storing a status string dialled from a room's
 * extension, with its timestamp. It is linked eagerly to the Chambre through idchambre.
 */
package com.torvavel.vtp.metier.room;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Statut d'une chambre compose depuis son poste.
 */
@Entity
@Table(name = "etatsae", schema = "vtp_room")
public class Etatsae {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	/**
	 * Eager link; since Chambre also loads its establishment and customer eagerly, reading a
	 * status row brings all three.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "idchambre")
	private Chambre chambre;

	private String etat;

	private Timestamp date1;

	public Integer getCompteur() {
		return compteur;
	}

	public void setCompteur(Integer compteur) {
		this.compteur = compteur;
	}

	public Chambre getChambre() {
		return chambre;
	}

	public void setChambre(Chambre chambre) {
		this.chambre = chambre;
	}

	public void setEtat(String etat) {
		this.etat = etat;
	}

	public Timestamp getDate1() {
		return date1;
	}

	public void setDate1(Timestamp date1) {
		this.date1 = date1;
	}
}
