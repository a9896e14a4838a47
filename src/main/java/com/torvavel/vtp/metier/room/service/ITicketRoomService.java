package com.torvavel.vtp.metier.room.service;

import com.torvavel.vtp.metier.room.TicketRoom;

/**
 * Tickets des chambres.
 */
public interface ITicketRoomService {

	/**
	 * @return le nombre de tickets des chambres
	 */
	long getNombreTicketEnBase();

	/**
	 * Enregistre un ticket de chambre
	 */
	void saveTicketRoom(TicketRoom ticket);

	/**
	 * Supprime le plus vieux ticket des chambres
	 */
	void deletePlusVieuxTicketRoom();
}
