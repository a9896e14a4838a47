/*
 * Maps a level-1 node of vtp_stats.niveau1 with its source and its day, night and holiday
 * thresholds. NiveauxService loads the nodes of one source. The thresholds and hours have getters
 * only, so they are read-only from the Java side.
 */
package com.torvavel.vtp.metier.stats;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Noeud de niveau 1 de l'annuaire : seuils de phreaking de jour, de nuit et des jours feries.
 */
@Entity
@Table(name = "niveau1", schema = "vtp_stats")
public class Niveau1 {

	/**
	 * No generator is declared, so this string key must be set before the object is saved.
	 */
	@Id
	private String idniv1;

	private String libelle;

	private Integer sourceacq;

	private int phreakingtype;

	/**
	 * Declared as Double rather than double, so a missing threshold reads back as null and callers
	 * must check for it.
	 */
	private Double seuiljour;

	private Double seuilnuit;

	private Double seuilferie;

	private String heuredebjour;

	private String heurefinjour;

	public String getIdniv1() {
		return idniv1;
	}

	public void setIdniv1(String idniv1) {
		this.idniv1 = idniv1;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public Integer getSourceacq() {
		return sourceacq;
	}

	public void setSourceacq(Integer sourceacq) {
		this.sourceacq = sourceacq;
	}

	public int getPhreakingtype() {
		return phreakingtype;
	}

	public Double getSeuiljour() {
		return seuiljour;
	}

	public Double getSeuilnuit() {
		return seuilnuit;
	}

	public Double getSeuilferie() {
		return seuilferie;
	}

	public String getHeuredebjour() {
		return heuredebjour;
	}

	public String getHeurefinjour() {
		return heurefinjour;
	}
}
