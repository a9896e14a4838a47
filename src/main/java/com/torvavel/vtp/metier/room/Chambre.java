/*
 * JPA entity for table chambre in schema vtp_room pairing a room label with its telephone
 * extension. It links eagerly to its establishment (idetablissement) and to its customer
 * (idabonnes). Etatsae, Sda and TicketRoom point to it through an idchambre column.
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
 * Chambre d'un etablissement, son poste et son client.
 */
@Entity
@Table(name = "chambre", schema = "vtp_room")
public class Chambre {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	private String chambre;

	private String poste;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "idetablissement")
	private Etablissement etablissement;

	/**
	 * Null when the idabonnes column is null, so callers of getAbonnes must allow for a room with
	 * no customer.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "idabonnes")
	private AbonnesRoom abonnes;

	public Integer getCompteur() {
		return compteur;
	}

	public void setCompteur(Integer compteur) {
		this.compteur = compteur;
	}

	public String getChambre() {
		return chambre;
	}

	public void setChambre(String chambre) {
		this.chambre = chambre;
	}

	public String getPoste() {
		return poste;
	}

	public void setPoste(String poste) {
		this.poste = poste;
	}

	public Etablissement getEtablissement() {
		return etablissement;
	}

	public void setEtablissement(Etablissement etablissement) {
		this.etablissement = etablissement;
	}

	public AbonnesRoom getAbonnes() {
		return abonnes;
	}

	public void setAbonnes(AbonnesRoom abonnes) {
		this.abonnes = abonnes;
	}
}
