/*
 * JPA entity for table autocommande in schema vtp_room holding one command for the switch: its
 * text, target room and extension, acquisition source, state and priority. Each command is
 * attached to the Parsae settings of its source through idparsae. @Proxy(lazy = false) makes
 * Hibernate load it directly instead of handing out a lazy proxy.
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

import org.hibernate.annotations.Proxy;

/**
 * Commande automatique vers l'autocommutateur (reveil, ouverture de ligne...).
 */
@Entity
@Proxy(lazy = false)
@Table(name = "autocommande", schema = "vtp_room")
public class Autocommande {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	/**
	 * Owning side of the one-to-many that Parsae declares with mappedBy "parsae", so the idparsae
	 * column follows this field and not Parsae's set.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "idparsae")
	private Parsae parsae;

	private String commande;

	private String chambre;

	private Integer idchambre;

	private String poste;

	private Integer sourceacq;

	/**
	 * etatcommande and priorite are primitive ints, so they have no null state and start at 0 on a
	 * new object.
	 */
	private int etatcommande;

	private int priorite;

	public Integer getCompteur() {
		return compteur;
	}

	public void setCompteur(Integer compteur) {
		this.compteur = compteur;
	}

	public String getCommande() {
		return commande;
	}

	public void setCommande(String commande) {
		this.commande = commande;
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

	public Integer getSourceacq() {
		return sourceacq;
	}

	public void setSourceacq(Integer sourceacq) {
		this.sourceacq = sourceacq;
	}

	public int getPriorite() {
		return priorite;
	}

	public void setPriorite(int priorite) {
		this.priorite = priorite;
	}
}
