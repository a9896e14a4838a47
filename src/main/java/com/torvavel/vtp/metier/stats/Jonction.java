/*
 * Maps a retained call leg of vtp_stats.jonction, with the raw ticket text kept in ticketbrut.
 * JonctionService looks legs up by source and reference, saves new ones and deletes them.
 */
package com.torvavel.vtp.metier.stats;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Jambe d'appel entrante retenue en attente de la suivante de meme reference.
 */
@Entity
@Table(name = "jonction", schema = "vtp_stats")
public class Jonction {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	private Integer sourceacq;

	/**
	 * Has a setter but no getter; its value is read only by the HQL lookup in JonctionService,
	 * together with sourceacq.
	 */
	private String reference;

	private Timestamp date1;

	private String ticketbrut;

	public Integer getCompteur() {
		return compteur;
	}

	public void setCompteur(Integer compteur) {
		this.compteur = compteur;
	}

	public Integer getSourceacq() {
		return sourceacq;
	}

	public void setSourceacq(Integer sourceacq) {
		this.sourceacq = sourceacq;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public Timestamp getDate1() {
		return date1;
	}

	public void setDate1(Timestamp date1) {
		this.date1 = date1;
	}

	public String getTicketbrut() {
		return ticketbrut;
	}

	public void setTicketbrut(String ticketbrut) {
		this.ticketbrut = ticketbrut;
	}
}
