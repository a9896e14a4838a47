/*
 * Holds the period of an edition: start and end timestamps plus an hour range given as text. It is
 * a plain bean, not an entity, so nothing is persisted from it directly.
 */
package com.torvavel.vtp.metier;

import java.sql.Timestamp;

/**
 * Periode d'une edition : dates et plage horaire.
 */
public class Periode {

	private Timestamp debut;

	private Timestamp fin;

	/**
	 * Both bounds are stored as given, without parsing or ordering, so callers decide their
	 * format.
	 */
	private String plageHoraireDebut;

	private String plageHoraireFin;

	public Timestamp getDebut() {
		return debut;
	}

	public void setDebut(Timestamp debut) {
		this.debut = debut;
	}

	public Timestamp getFin() {
		return fin;
	}

	public void setFin(Timestamp fin) {
		this.fin = fin;
	}

	public String getPlageHoraireDebut() {
		return plageHoraireDebut;
	}

	public void setPlageHoraireDebut(String plageHoraireDebut) {
		this.plageHoraireDebut = plageHoraireDebut;
	}

	public String getPlageHoraireFin() {
		return plageHoraireFin;
	}

	public void setPlageHoraireFin(String plageHoraireFin) {
		this.plageHoraireFin = plageHoraireFin;
	}
}
