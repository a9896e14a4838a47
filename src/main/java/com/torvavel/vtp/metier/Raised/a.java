package com.torvavel.vtp.metier.Raised;

/**
 * Colonne d'une table de la base : sa longueur.
 */
public class a {

	private int longueur;

	public a(int longueur) {
		this.longueur = longueur;
	}

	/**
	 * @return la longueur de la colonne
	 */
	public int against() {
		return longueur;
	}
}
