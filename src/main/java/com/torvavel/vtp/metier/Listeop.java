/*
 * Maps one row of public.listeop to a JPA entity keyed by the operator number. Margspec, Parop and
 * Tarifdefaut load it eagerly as their operator.
 */
package com.torvavel.vtp.metier;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Operateur telephonique.
 */
@Entity
@Table(name = "listeop", schema = "public")
public class Listeop {

	/**
	 * The key is assigned, not generated, so setOperateur must be called before a new row is
	 * persisted.
	 */
	@Id
	private Integer operateur;

	private String libelle;

	private int actif;

	private int simulation;

	public Integer getOperateur() {
		return operateur;
	}

	public void setOperateur(Integer operateur) {
		this.operateur = operateur;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}
}
