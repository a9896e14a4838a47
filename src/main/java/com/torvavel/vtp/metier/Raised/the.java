package com.torvavel.vtp.metier.Raised;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Textes des messages (fichier messages.properties).
 */
public class the {

	private static the instance = new the();

	private ResourceBundle bundle = ResourceBundle.getBundle("messages", Locale.FRENCH);

	/**
	 * @return l'instance des messages
	 */
	public static the against() {
		return instance;
	}

	/**
	 * @param cle la cle du message
	 * @param parametres les valeurs de {0}, {1}...
	 * @return le texte du message
	 */
	public String Raised(String cle, Object... parametres) {
		return MessageFormat.format(bundle.getString(cle), parametres);
	}

	/**
	 * @return la langue des messages
	 */
	public Locale Raised() {
		return Locale.FRENCH;
	}
}
