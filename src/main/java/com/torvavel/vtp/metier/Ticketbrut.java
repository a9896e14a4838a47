/*
 * JPA entity mapped to table ticketbrut in schema vtp_stats. It keeps the raw text of a recorded
 * ticket with its timestamp and its format, operator and acquisition source codes. It links that
 * text to the parsed Ticket through the idticket column. The database assigns the key, and every
 * other field is read and written through a plain getter and setter.
 */
package com.torvavel.vtp.metier;

import com.torvavel.vtp.metier.stats.Ticket;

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
 * Texte brut d'un ticket enregistre.
 */
@Entity
@Table(name = "ticketbrut", schema = "vtp_stats")
public class Ticketbrut {

	/**
	 * The database identity column fills this key on insert, so it stays null on a new object
	 * until the entity is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	private Timestamp date1;

	private Integer formatticket;

	private Integer operateur;

	private Integer sourceacqtic;

	/**
	 * Fetched eagerly with the raw row, so getTicket returns the loaded Ticket rather than a lazy
	 * proxy; it is null when the idticket column is null.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "idticket")
	private Ticket ticket;

	private String ticketbrut;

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

	public Integer getFormatticket() {
		return formatticket;
	}

	public void setFormatticket(Integer formatticket) {
		this.formatticket = formatticket;
	}

	public Integer getOperateur() {
		return operateur;
	}

	public void setOperateur(Integer operateur) {
		this.operateur = operateur;
	}

	public Integer getSourceacqtic() {
		return sourceacqtic;
	}

	public void setSourceacqtic(Integer sourceacqtic) {
		this.sourceacqtic = sourceacqtic;
	}

	public Ticket getTicket() {
		return ticket;
	}

	public void setTicket(Ticket ticket) {
		this.ticket = ticket;
	}

	public String getTicketbrut() {
		return ticketbrut;
	}

	public void setTicketbrut(String ticketbrut) {
		this.ticketbrut = ticketbrut;
	}
}
