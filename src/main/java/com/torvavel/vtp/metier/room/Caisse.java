package com.torvavel.vtp.metier.room;

/**
 * Ecriture de caisse d'un etablissement.
 */
public class Caisse {

	/**
	 * Type d'action d'une facture
	 */
	public static final Integer TYPE_ACTION_FACTURE = 1;

	/**
	 * Mode d'une ecriture validee
	 */
	public static final Integer MODE_VALIDER = 1;
}
