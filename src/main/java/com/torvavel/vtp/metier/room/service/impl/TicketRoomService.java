/*
 * Counts, inserts and prunes room tickets, letting callers bound the table's size.
 */
package com.torvavel.vtp.metier.room.service.impl;

import com.torvavel.vtp.metier.room.TicketRoom;
import com.torvavel.vtp.metier.room.service.ITicketRoomService;
import com.torvavel.vtp.metier.service.impl.ServiceHibernate;

/**
 * Service des tickets des chambres.
 */
public class TicketRoomService extends ServiceHibernate implements ITicketRoomService {

	public long getNombreTicketEnBase() {
		// count(*) always returns one row, so premier never gives null here.
		return this.<Number>premier("select count(*) from TicketRoom").longValue();
	}

	public void saveTicketRoom(TicketRoom ticket) {
		getHibernateTemplate().save(ticket);
	}

	public void deletePlusVieuxTicketRoom() {
		// Removes one row: the oldest by date1, ties broken by the lowest compteur.
		supprimerPlusVieux("vtp_room.ticketroom", 1);
	}
}
