package com.torvavel.vtp.metier.collecteur;

import com.torvavel.vtp.metier.stats.Jonction;
import com.torvavel.vtp.metier.stats.Ticket;
import com.torvavel.vtp.metier.stats.service.IJonctionService;

/**
 * Decision de la jonction pour un ticket : l'enregistrer ou non, concatener son ticket brut
 * a celui de la jambe retenue, et la tache a faire apres l'enregistrement.
 */
public class JonctionMetaData {

	/**
	 * StrategyJonction passes false only when it holds back an incoming leg.
	 */
	private boolean saveTicket;

	/**
	 * La jambe retenue de meme reference, null si aucune
	 */
	private Jonction jonction;

	private IJonctionService jonctionService;

	/**
	 * @param saveTicket vrai si le ticket est enregistre
	 * @param jonction la jambe retenue de meme reference, null si aucune
	 * @param jonctionService le service des jambes retenues
	 */
	public JonctionMetaData(boolean saveTicket, Jonction jonction, IJonctionService jonctionService) {
		this.saveTicket = saveTicket;
		this.jonction = jonction;
		this.jonctionService = jonctionService;
	}

	public boolean isSaveTicket() {
		return saveTicket;
	}

	/**
	 * @return vrai si le ticket brut est precede de celui de la jambe retenue
	 */
	public boolean isSaveTicketBrutConcatene() {
		// Depends only on a retained leg being present, not on saveTicket.
		return jonction != null;
	}

	public Jonction getJonction() {
		return jonction;
	}

	/**
	 * Apres l'enregistrement du ticket, la jambe retenue est supprimee.
	 * @param t le ticket enregistre
	 */
	public void executeTacheApresSauvegardeTicket(Ticket t) {
		// Call only after the ticket is saved: deleting first would lose the retained raw text if
		// the save then failed. t is not used.
		if (jonction != null) {
			jonctionService.deleteJonction(jonction);
		}
	}
}
