package com.torvavel.collecteur;

import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

/**
 * Permet de lire les proprietes du fichier de configuration.
 */
public class ConfProperties extends Properties {

	private String chemin;
	
	/**
	 * Créée l'objet Properties en s'aidant du chemin donné.
	 * @param cheminFichier Le chemin vers le fichier contenant les propriétés du collecteur
	 */
	public ConfProperties(String cheminFichier) {
		this.chemin = cheminFichier;
		// Kept null until the reader opens, so the finally block closes only a file that was
		// actually opened.
		FileReader fr = null;
		try {
			fr = new FileReader(this.chemin);
			this.load(fr);
		}
		catch (Exception e) {
			// A missing or unreadable file is only logged. The object then stays empty and every
			// getProperty returns null.
			JournalCollecteur.erreur("LOG_1##"+cheminFichier, "ERREUR_INTERNE", e);
			e.printStackTrace();
		}
		finally {
			if (fr != null) {
				try {
					fr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
