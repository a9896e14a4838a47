/*
 * Reads the room status code length configured for an acquisition source.
 */
package com.torvavel.vtp.metier.room.service.impl;

import com.torvavel.vtp.metier.room.service.IRoomstatusService;
import com.torvavel.vtp.metier.service.impl.ServiceHibernate;

/**
 * Service des codes room status.
 */
public class RoomstatusService extends ServiceHibernate implements IRoomstatusService {

	public int getLongueurCodeRoomStatusParSource(Integer sourceacq) {
		Integer longueur = premier("select longueurroomstatus from Parsae where sourceacq = ?", sourceacq);
		// premier gives null when no Parsae row matches, so such a source gets length 0.
		return longueur == null ? 0 : longueur;
	}
}
