package com.torvavel.collecteur;

import java.io.File;

/**
 * L'objet s'occupant de traiter un fichier en specifique
 */
public interface Traitement {

	/**
	 * La methode permettant de manipuler un ficheir
	 * @param f le fichier a lire
	 */
	public void traiter(File f);
}
