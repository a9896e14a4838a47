package com.torvavel.vtp.metier.stats.service;

import com.torvavel.vtp.metier.stats.Ticket;

/**
 * Totaux journaliers des sources.
 */
public interface IGlobalticService {

	/**
	 * Ajoute le ticket aux totaux du jour de sa source
	 */
	void fifoGlobaltic(Ticket t);
}
