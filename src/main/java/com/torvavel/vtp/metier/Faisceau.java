/*
 * JPA entity for the public.faisceau table: one line (ligne) of a site, with its remise and its
 * operator settings row loaded eagerly through a two-column join. compteur stays null until the
 * database assigns it on insert.
 */
package com.torvavel.vtp.metier;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Faisceau (ligne) d'un site et son operateur, avec sa remise.
 */
@Entity
@Table(name = "faisceau", schema = "public")
public class Faisceau {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	private Integer sourceacqsite;

	private String ligne;

	/**
	 * The operateur column has no field of its own here, and both join columns are non-insertable
	 * and non-updatable, so the operator link can only be read; setParop alone does not change it
	 * in the table.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumns({
		@JoinColumn(name = "operateur", referencedColumnName = "operateur", insertable = false, updatable = false),
		@JoinColumn(name = "sourceacqsite", referencedColumnName = "sourceacqsite", insertable = false, updatable = false)})
	private Parop parop;

	/**
	 * Integer, so a missing remise stays null rather than 0.
	 */
	private Integer remise;

	public Integer getCompteur() {
		return compteur;
	}

	public void setCompteur(Integer compteur) {
		this.compteur = compteur;
	}

	public Integer getSourceacqsite() {
		return sourceacqsite;
	}

	public void setSourceacqsite(Integer sourceacqsite) {
		this.sourceacqsite = sourceacqsite;
	}

	public String getLigne() {
		return ligne;
	}

	public void setLigne(String ligne) {
		this.ligne = ligne;
	}

	public Parop getParop() {
		return parop;
	}

	public void setParop(Parop parop) {
		this.parop = parop;
	}

	public Integer getRemise() {
		return remise;
	}

	public void setRemise(Integer remise) {
		this.remise = remise;
	}
}
