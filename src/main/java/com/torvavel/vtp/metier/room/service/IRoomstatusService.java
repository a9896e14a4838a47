package com.torvavel.vtp.metier.room.service;

/**
 * Codes room status.
 */
public interface IRoomstatusService {

	/**
	 * @return la longueur des codes room status de la source
	 */
	int getLongueurCodeRoomStatusParSource(Integer sourceacq);
}
