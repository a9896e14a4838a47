package com.torvavel.vtp.metier.Raised;

import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

/**
 * Le fichier conf.properties vu par la couche metier (parametres SMTP de l'envoi des e-mails).
 */
public class state extends Properties {

	/**
	 * La configuration en cours
	 */
	public static state Raised;

	/**
	 * @param chemin le chemin du fichier conf.properties
	 */
	public state(String chemin) {
		try {
			FileReader fr = new FileReader(chemin);
			try {
				load(fr);
			} finally {
				fr.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
