/*
 * Maps public.plage: for one day type, up to three zones given as a start and end second of the
 * day, each with a tariff type. Tarif loads its Plage eagerly, so every loaded Tarif carries these
 * ranges. The zone bounds are primitives with getters only, filled from the row.
 */
package com.torvavel.vtp.metier;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Plage horaire d'un jour (1 semaine, 2 samedi, 3 dimanche ou ferie) : trois zones bornees en secondes depuis minuit.
 */
@Entity
@Table(name = "plage", schema = "public")
public class Plage {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	private String jour;

	private Integer plage;

	private int typeTarif;

	/**
	 * typetarif1 to typetarif3 pair by index with zones 1 to 3; they are strings, while typeTarif
	 * is an int.
	 */
	private String typetarif1;

	private String typetarif2;

	private String typetarif3;

	/**
	 * Bounds are seconds since midnight, so a zone from 08:00 to 12:30 reads 28800 to 45000.
	 */
	private int zonedeb1EnSeconde;

	private int zonefin1EnSeconde;

	private int zonedeb2EnSeconde;

	private int zonefin2EnSeconde;

	private int zonedeb3EnSeconde;

	private int zonefin3EnSeconde;

	public Integer getCompteur() {
		return compteur;
	}

	public void setCompteur(Integer compteur) {
		this.compteur = compteur;
	}

	public Integer getPlage() {
		return plage;
	}

	public void setPlage(Integer plage) {
		this.plage = plage;
	}

	public int getTypeTarif() {
		return typeTarif;
	}

	public String getTypetarif1() {
		return typetarif1;
	}

	public String getTypetarif2() {
		return typetarif2;
	}

	public String getTypetarif3() {
		return typetarif3;
	}

	public int getZonedeb1EnSeconde() {
		return zonedeb1EnSeconde;
	}

	public int getZonefin1EnSeconde() {
		return zonefin1EnSeconde;
	}

	public int getZonedeb2EnSeconde() {
		return zonedeb2EnSeconde;
	}

	public int getZonefin2EnSeconde() {
		return zonefin2EnSeconde;
	}

	public int getZonedeb3EnSeconde() {
		return zonedeb3EnSeconde;
	}

	public int getZonefin3EnSeconde() {
		return zonefin3EnSeconde;
	}
}
