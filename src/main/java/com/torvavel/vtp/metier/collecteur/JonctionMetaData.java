package com.torvavel.vtp.metier.collecteur;

import com.torvavel.vtp.metier.stats.Jonction;
import com.torvavel.vtp.metier.stats.Ticket;

/**
 * Decision de la jonction pour un ticket : l'enregistrer ou non, concatener son ticket brut
 * a celui de la jambe retenue, et la tache a faire apres l'enregistrement.
 */
public class JonctionMetaData {

	private boolean saveTicket = true;

	private boolean saveTicketBrutConcatene = false;

	/**
	 * La jambe retenue de meme reference, null si aucune
	 */
	private Jonction jonction;

	public boolean isSaveTicket() {
		return saveTicket;
	}

	public boolean isSaveTicketBrutConcatene() {
		return saveTicketBrutConcatene;
	}

	public Jonction getJonction() {
		return jonction;
	}

	/**
	 * Tache executee apres l'enregistrement du ticket.
	 * @param t le ticket enregistre
	 */
	public void executeTacheApresSauvegardeTicket(Ticket t) {
	}
}
