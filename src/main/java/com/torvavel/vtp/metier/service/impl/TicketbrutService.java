/*
 * Stores raw tickets, either freely or after dropping the oldest one, and purges those before a
 * date.
 */
package com.torvavel.vtp.metier.service.impl;

import com.torvavel.vtp.metier.Ticketbrut;
import com.torvavel.vtp.metier.service.ITicketbrutService;

import java.sql.Date;

/**
 * Service des tickets bruts.
 */
public class TicketbrutService extends ServiceHibernate implements ITicketbrutService {

	public void saveTicketbrut(Ticketbrut ticketbrut) {
		getHibernateTemplate().save(ticketbrut);
	}

	public void saveFifoTicketbrut(Ticketbrut ticketbrut, int tailleFifo) {
		// Exactly one row is deleted, the oldest by date1 then compteur, before the insert.
		supprimerPlusVieux("vtp_stats.ticketbrut", 1);
		saveTicketbrut(ticketbrut);
	}

	public int deleteJoursTicket(Date jour) {
		// Deletes rows strictly before the given instant and returns how many were removed.
		return session().createQuery("delete from Ticketbrut where date1 < :jour")
				.setTimestamp("jour", jour).executeUpdate();
	}
}
