/*
 * Maps public.parsite, a site number under a source of acquisition. The Sourceacq is loaded
 * eagerly with it, and through it the Formats of that source.
 */
package com.torvavel.vtp.metier;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Site d'une source d'acquisition.
 */
@Entity
@Table(name = "parsite", schema = "public")
public class Parsite {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	/**
	 * Join on sourceacq; the setter replaces the foreign key written on flush.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "sourceacq")
	private Sourceacq sourceacq;

	/**
	 * numsite is text, so site numbers keep their exact digits.
	 */
	private String numsite;

	public Integer getCompteur() {
		return compteur;
	}

	public void setCompteur(Integer compteur) {
		this.compteur = compteur;
	}

	public Sourceacq getSourceacq() {
		return sourceacq;
	}

	public void setSourceacq(Sourceacq sourceacq) {
		this.sourceacq = sourceacq;
	}

	public String getNumsite() {
		return numsite;
	}

	public void setNumsite(String numsite) {
		this.numsite = numsite;
	}
}
