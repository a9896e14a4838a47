/*
 * JPA entity for the public.codeaffaire table: one business-code rule per row, tied to a source by
 * its plain integer id rather than by a relation.
 */
package com.torvavel.vtp.metier;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Code affaire d'une source : prefixe pcode apres lpabx chiffres, suivi d'un code de lcode chiffres.
 */
@Entity
@Table(name = "codeaffaire", schema = "public")
public class Codeaffaire {

	/**
	 * Null on a new instance; the database assigns it when the row is inserted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	private Integer sourceacq;

	private String pcode;

	/**
	 * lpabx and lcode are primitive, so they read 0 on a new instance; they and pcode have getters
	 * only.
	 */
	private int lpabx;

	private int lcode;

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

	public String getPcode() {
		return pcode;
	}

	public int getLpabx() {
		return lpabx;
	}

	public int getLcode() {
		return lcode;
	}
}
