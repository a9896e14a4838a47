/*
 * JPA entity for table ticketroom in schema vtp_room recording one call made from a room. It holds
 * the timestamp, extension, ncomp value, conversation value, cost and sale price. The room is
 * linked eagerly through idchambre.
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
 * Ticket d'appel d'une chambre : cout et prix de vente.
 */
@Entity
@Table(name = "ticketroom", schema = "vtp_room")
public class TicketRoom {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	private Timestamp date1;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "idchambre")
	private Chambre chambre;

	/**
	 * Stored apart from Chambre.poste, so the two values can differ if either is changed.
	 */
	private String poste;

	private String ncomp;

	/**
	 * Boxed Integer, so it can be null, unlike the primitive cost fields.
	 */
	private Integer conversation;

	/**
	 * cout and prixvente are primitive doubles starting at 0.0. prixvente has only a setter here,
	 * so this class writes it but does not read it back.
	 */
	private double cout;

	private double prixvente;

	public Integer getCompteur() {
		return compteur;
	}

	public void setCompteur(Integer compteur) {
		this.compteur = compteur;
	}

	public Timestamp getDate1() {
		return date1;
	}

	public void setDate1(Timestamp date1) {
		this.date1 = date1;
	}

	public Chambre getChambre() {
		return chambre;
	}

	public void setChambre(Chambre chambre) {
		this.chambre = chambre;
	}

	public String getPoste() {
		return poste;
	}

	public void setPoste(String poste) {
		this.poste = poste;
	}

	public String getNcomp() {
		return ncomp;
	}

	public void setNcomp(String ncomp) {
		this.ncomp = ncomp;
	}

	public Integer getConversation() {
		return conversation;
	}

	public void setConversation(Integer conversation) {
		this.conversation = conversation;
	}

	public double getCout() {
		return cout;
	}

	public void setCout(double cout) {
		this.cout = cout;
	}

	public void setPrixvente(double prixvente) {
		this.prixvente = prixvente;
	}
}
