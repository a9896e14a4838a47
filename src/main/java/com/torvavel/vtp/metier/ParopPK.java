/*
 * Composite key of Parop, made of an operator id and a site id; it is Serializable, as JPA
 * requires of embedded ids.
 */
package com.torvavel.vtp.metier;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Cle d'un parametrage operateur : operateur et site.
 */
@Embeddable
public class ParopPK implements Serializable {

	@Column(name = "operateur")
	private Integer operateur;

	@Column(name = "sourceacqsite")
	private Integer sourceacqsite;

	@Override
	public boolean equals(Object o) {
		// This also returns false for null, since null is not an instance of ParopPK.
		if (!(o instanceof ParopPK)) {
			return false;
		}
		ParopPK pk = (ParopPK) o;
		// Comparing through String.valueOf makes nulls match: two keys that both have a null
		// operateur are equal, as "null" equals "null".
		return String.valueOf(operateur).equals(String.valueOf(pk.operateur)) && String.valueOf(sourceacqsite).equals(String.valueOf(pk.sourceacqsite));
	}

	@Override
	public int hashCode() {
		// The hash is built from the same values as equals; for example, operator 3 and site 12
		// hash as "3/12", so equal keys share a hash.
		return (operateur + "/" + sourceacqsite).hashCode();
	}

	public Integer getOperateur() {
		return operateur;
	}

	public void setOperateur(Integer operateur) {
		this.operateur = operateur;
	}

	public Integer getSourceacqsite() {
		return sourceacqsite;
	}

	public void setSourceacqsite(Integer sourceacqsite) {
		this.sourceacqsite = sourceacqsite;
	}
}
