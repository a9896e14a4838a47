package com.torvavel.vtp.metier.room;

/**
 * Client (abonne) d'une chambre.
 */
public class AbonnesRoom {

	private Integer compteur;

	public Integer getCompteur() {
		return compteur;
	}
}
