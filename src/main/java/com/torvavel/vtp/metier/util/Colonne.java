package com.torvavel.vtp.metier.util;

/**
 * Colonne d'une table de la base : sa longueur.
 */
public class Colonne {

	/**
	 * Fixed at construction; there is no setter.
	 */
	private int longueur;

	public Colonne(int longueur) {
		this.longueur = longueur;
	}

	/**
	 * @return la longueur de la colonne
	 */
	public int getLongueur() {
		return longueur;
	}
}
