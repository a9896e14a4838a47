package com.torvavel.vtp.metier.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Textes des messages (fichier messages.properties).
 */
public class Messages {

	private static Messages instance = new Messages();

	/**
	 * Always French whatever the JVM default locale; getLocale returns the same. Loaded when the
	 * class loads, so a missing bundle fails on the first use of Messages.
	 */
	private ResourceBundle bundle = ResourceBundle.getBundle("messages", Locale.FRENCH);

	/**
	 * @return l'instance des messages
	 */
	public static Messages getInstance() {
		return instance;
	}

	/**
	 * @param cle la cle du message
	 * @param parametres les valeurs de {0}, {1}...
	 * @return le texte du message
	 */
	public String getMessage(String cle, Object... parametres) {
		// An unknown cle throws MissingResourceException. A single quote in a message must be
		// doubled for MessageFormat.
		return MessageFormat.format(bundle.getString(cle), parametres);
	}

	/**
	 * @return la langue des messages
	 */
	public Locale getLocale() {
		return Locale.FRENCH;
	}
}
