package com.torvavel.vtp.metier.room;

/**
 * Chambre d'un etablissement.
 */
public class Chambre {

	private Integer compteur;

	private AbonnesRoom abonnes;

	public Integer getCompteur() {
		return compteur;
	}

	public AbonnesRoom getAbonnes() {
		return abonnes;
	}
}
