package com.torvavel.vtp.metier.room.service.impl;

import com.torvavel.vtp.metier.room.service.ITicketRoomService;
import com.torvavel.vtp.metier.service.impl.ServiceHibernate;

/**
 * Service des tickets des chambres.
 */
public class TicketRoomService extends ServiceHibernate implements ITicketRoomService {

	public long getNombreTicketEnBase() {
		return this.<Number>premier("select count(*) from TicketRoom").longValue();
	}
}
