package com.torvavel.collecteur;

import com.torvavel.vtp.metier.service.IJournalService;
import com.torvavel.vtp.metier.stats.Journal;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Journal des evenements du collecteur : chaque evenement est affiche sur une ligne
 * et enregistre dans la table vtp_stats.journal.
 */
public class JournalCollecteur {

	/**
	 * Niveau d'une information
	 */
	public static final int NIVEAU_INFORMATION = 1;

	/**
	 * Niveau d'une erreur
	 */
	public static final int NIVEAU_ERREUR = 3;

	/**
	 * Enregistre une information.
	 * @param information le texte de l'evenement (par exemple LOG_26##fichier)
	 * @param messageId l'identifiant du message
	 */
	public static void enregistrer(String information, String messageId) {
		enregistrer(information, messageId, NIVEAU_INFORMATION);
	}

	/**
	 * Enregistre un evenement du niveau donne.
	 */
	public static void enregistrer(String information, String messageId, int niveau) {
		enregistrer(information, messageId, niveau, null);
	}

	/**
	 * Enregistre une information accompagnee de son exception eventuelle.
	 */
	public static void enregistrer(String information, String messageId, Throwable t) {
		enregistrer(information, messageId, NIVEAU_INFORMATION, t);
	}

	/**
	 * Enregistre une erreur.
	 */
	public static void erreur(String information, String messageId, Throwable t) {
		enregistrer(information, messageId, NIVEAU_ERREUR, t);
	}

	/**
	 * Every public overload ends here. The console line is printed first, so the event shows even
	 * when the database save fails.
	 */
	private static void enregistrer(String information, String messageId, int niveau, Throwable t) {
		String texte = information;
		if (t != null) {
			// The exception's toString is appended to the text, so it is printed and also stored
			// in the journal row.
			texte = texte + " (" + t + ")";
		}
		System.out.println(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()) + " [" + niveau + "] " + messageId + " " + texte);
		try {
			Journal journal = new Journal();
			// The stored time is taken separately from the printed one, so the two can differ
			// slightly.
			journal.setDate1(new Timestamp(System.currentTimeMillis()));
			journal.setInformation(texte);
			journal.setMessageid(messageId);
			journal.setNiveau(niveau);
			((IJournalService) Contexte.getBean("journalService")).saveJournal(journal);
		} catch (Throwable erreur) {
			// Any failure while saving, including loading the Spring context, is only printed.
			// Logging never throws to the caller.
			System.out.println("Journal non enregistre : " + erreur);
		}
	}
}
