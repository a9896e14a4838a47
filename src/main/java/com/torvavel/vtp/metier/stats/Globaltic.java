/*
 * Maps one daily totals row of vtp_stats.globaltic. GlobalticService keys the row by a midnight
 * Timestamp and a source, then adds to it one call, the ticket's conversation and its cost for
 * each ticket it receives.
 */
package com.torvavel.vtp.metier.stats;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Totaux du jour d'une source : appels, duree et cout.
 */
@Entity
@Table(name = "globaltic", schema = "vtp_stats")
public class Globaltic {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	/**
	 * GlobalticService truncates this to midnight, so every ticket of one day and source lands on
	 * the same row.
	 */
	private Timestamp date1;

	private Integer sourceacq;

	private long nbappels;

	/**
	 * Sum of Ticket.conversation values, where a null conversation counts as 0.
	 */
	private long duree;

	private double cout;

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

	public Integer getSourceacq() {
		return sourceacq;
	}

	public void setSourceacq(Integer sourceacq) {
		this.sourceacq = sourceacq;
	}

	public long getNbappels() {
		return nbappels;
	}

	public void setNbappels(long nbappels) {
		this.nbappels = nbappels;
	}

	public long getDuree() {
		return duree;
	}

	public void setDuree(long duree) {
		this.duree = duree;
	}

	public double getCout() {
		return cout;
	}

	public void setCout(double cout) {
		this.cout = cout;
	}
}
