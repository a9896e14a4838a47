package com.torvavel.vtp.metier.util;

import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

/**
 * Le fichier conf.properties vu par la couche metier (parametres SMTP de l'envoi des e-mails).
 */
public class ConfMetier extends Properties {

	/**
	 * La configuration en cours
	 */
	public static ConfMetier instance;

	/**
	 * @param chemin le chemin du fichier conf.properties
	 */
	public ConfMetier(String chemin) {
		try {
			// FileReader decodes with the platform default charset.
			FileReader fr = new FileReader(chemin);
			try {
				load(fr);
			} finally {
				fr.close();
			}
		} catch (IOException e) {
			// A missing or unreadable file only prints the trace. The object stays empty and the
			// constructor does not throw.
			e.printStackTrace();
		}
	}
}
