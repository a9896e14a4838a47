package com.torvavel.vtp.metier.service;

import com.torvavel.vtp.metier.Ticketbrut;

import java.sql.Date;

/**
 * Tickets bruts.
 */
public interface ITicketbrutService {

	/**
	 * Enregistre un ticket brut
	 */
	void saveTicketbrut(Ticketbrut ticketbrut);

	/**
	 * Supprime le plus vieux ticket brut puis enregistre le ticket brut
	 */
	void saveFifoTicketbrut(Ticketbrut ticketbrut, int tailleFifo);

	/**
	 * Supprime les tickets bruts d'avant ce jour
	 * @return le nombre de tickets bruts supprimes
	 */
	int deleteJoursTicket(Date jour);
}
