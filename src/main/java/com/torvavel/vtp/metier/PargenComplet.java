package com.torvavel.vtp.metier;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Vue complete des parametres generaux (table pargen), avec le nom de produit des e-mails.
 */
@Entity
@Table(name = "pargen", schema = "public")
public class PargenComplet {

	/**
	 * Same table as Pargen, so both entities map the one parameters row.
	 */
	@Id
	private Integer compteur;

	private String emailproductname;

	/**
	 * @return vrai si un nom de produit est defini pour les e-mails
	 */
	public boolean hasEmailProductName() {
		// A null, empty or whitespace-only name counts as absent, so "  " gives false.
		return emailproductname != null && emailproductname.trim().length() > 0;
	}

	public Integer getCompteur() {
		return compteur;
	}

	public void setCompteur(Integer compteur) {
		this.compteur = compteur;
	}

	public String getEmailproductname() {
		return emailproductname;
	}
}
