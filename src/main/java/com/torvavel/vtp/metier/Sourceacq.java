/*
 * Maps public.sourceacq, a source of tickets keyed by an assigned number. It carries a label, its
 * ticket format loaded eagerly as Formats, a codeaffaire, a coefprive and a prefixepabx.
 */
package com.torvavel.vtp.metier;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Source d'acquisition des tickets, avec son format de ticket.
 */
@Entity
@Table(name = "sourceacq", schema = "public")
public class Sourceacq {

	/**
	 * The key is not generated, so setSourceacq must be called before a new row is persisted.
	 */
	@Id
	private Integer sourceacq;

	private String libelle;

	/**
	 * This is an eager join on formatticket, so loading a source, or a Parsite, also loads its
	 * format.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "formatticket")
	private Formats formatticket;

	private int codeaffaire;

	/**
	 * A double that defaults to 0.0 on a new instance.
	 */
	private double coefprive;

	/**
	 * prefixepabx has only a getter, so it is read from the row and not changed through this
	 * class.
	 */
	private int prefixepabx;

	public Integer getSourceacq() {
		return sourceacq;
	}

	public void setSourceacq(Integer sourceacq) {
		this.sourceacq = sourceacq;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public Formats getFormatticket() {
		return formatticket;
	}

	public void setFormatticket(Formats formatticket) {
		this.formatticket = formatticket;
	}

	public int getCodeaffaire() {
		return codeaffaire;
	}

	public void setCodeaffaire(int codeaffaire) {
		this.codeaffaire = codeaffaire;
	}

	public double getCoefprive() {
		return coefprive;
	}

	public void setCoefprive(double coefprive) {
		this.coefprive = coefprive;
	}

	public int getPrefixepabx() {
		return prefixepabx;
	}
}
