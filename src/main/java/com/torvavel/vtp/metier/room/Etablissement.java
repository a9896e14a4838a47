package com.torvavel.vtp.metier.room;

/**
 * Etablissement hotelier.
 */
public class Etablissement {

	private Integer compteur;

	/**
	 * Prochain numero de facture
	 */
	private int facture;

	public Integer getCompteur() {
		return compteur;
	}

	public int getFacture() {
		return facture;
	}

	public void setFacture(int facture) {
		this.facture = facture;
	}
}
