package com.torvavel.vtp.metier.room.service;

/**
 * Tickets des chambres.
 */
public interface ITicketRoomService {

	/**
	 * @return le nombre de tickets des chambres
	 */
	long getNombreTicketEnBase();
}
