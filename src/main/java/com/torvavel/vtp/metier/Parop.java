/*
 * Maps public.parop, one row per operator and site, keyed by the composite ParopPK. The operator
 * number lives in the key, and the Listeop relation reads the same operateur column. Because that
 * relation is read-only, changing a row's operator means changing pk, not calling setOperateur.
 */
package com.torvavel.vtp.metier;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Parametrage d'un operateur sur un site : prefixe operateur, prefixe international, mode de calcul.
 */
@Entity
@Table(name = "parop", schema = "public")
public class Parop {

	@EmbeddedId
	private ParopPK pk;

	/**
	 * insertable and updatable are false because pk.operateur already maps this column, and JPA
	 * allows only one writable mapping per column.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "operateur", insertable = false, updatable = false)
	private Listeop operateur;

	private Integer lgop;

	private int mode1;

	private String parinter;

	private int faisceau;

	private int direction;

	public ParopPK getPk() {
		return pk;
	}

	public Listeop getOperateur() {
		return operateur;
	}

	public void setOperateur(Listeop operateur) {
		this.operateur = operateur;
	}

	public Integer getLgop() {
		return lgop;
	}

	public int getMode1() {
		return mode1;
	}

	public String getParinter() {
		return parinter;
	}

	public int getFaisceau() {
		return faisceau;
	}

	public int getDirection() {
		return direction;
	}
}
