/*
 * Maps public.pargen, the general settings couttaxe, durzero, taxezero, modetaxe and
 * optionPhreaking, plus a recalculation window. Only the two recalculation timestamps have
 * setters. They are therefore the only settings this entity lets the application change.
 */
package com.torvavel.vtp.metier;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Parametres generaux de la taxation (premiere ligne de la table pargen).
 */
@Entity
@Table(name = "pargen", schema = "public")
public class Pargen {

	/**
	 * The key is assigned, not generated, so an insert needs setCompteur first.
	 */
	@Id
	private Integer compteur;

	/**
	 * couttaxe and modetaxe are primitives, while durzero and taxezero are Integer, so only the
	 * last two can come back null.
	 */
	private double couttaxe;

	private Integer durzero;

	private Integer taxezero;

	private int modetaxe;

	private boolean optionPhreaking;

	/**
	 * This is set alongside datefinrecalcul; java.sql.Timestamp keeps sub-second precision.
	 */
	private Timestamp datedebrecalcul;

	private Timestamp datefinrecalcul;

	public Integer getCompteur() {
		return compteur;
	}

	public void setCompteur(Integer compteur) {
		this.compteur = compteur;
	}

	public double getCouttaxe() {
		return couttaxe;
	}

	public Integer getDurzero() {
		return durzero;
	}

	public Integer getTaxezero() {
		return taxezero;
	}

	public int getModetaxe() {
		return modetaxe;
	}

	public boolean isOptionPhreaking() {
		return optionPhreaking;
	}

	public void setDatedebrecalcul(Timestamp datedebrecalcul) {
		this.datedebrecalcul = datedebrecalcul;
	}

	public void setDatefinrecalcul(Timestamp datefinrecalcul) {
		this.datefinrecalcul = datefinrecalcul;
	}
}
