/*
 * Maps a phreaking record of vtp_stats.phreaking for one poste on one source. PhreakingService
 * looks a record up by that pair, inserts new records and merges changed ones.
 */
package com.torvavel.vtp.metier.stats;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Detection de phreaking sur un poste d'une source.
 */
@Entity
@Table(name = "phreaking", schema = "vtp_stats")
public class Phreaking {

	/**
	 * Null until the record is saved; the database identity column assigns it on insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	private Timestamp date1;

	/**
	 * Written through setIdCle only; this class has no getter for it.
	 */
	private Integer idCle;

	private String poste;

	private Integer sourceacq;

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

	public void setIdCle(Integer idCle) {
		this.idCle = idCle;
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
}
