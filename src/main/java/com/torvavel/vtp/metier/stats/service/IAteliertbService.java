package com.torvavel.vtp.metier.stats.service;

import com.torvavel.vtp.metier.stats.Editiontb;

/**
 * Editions des tableaux de bord.
 */
public interface IAteliertbService {

	/**
	 * Supprime les editions de ce tableau dans ce mode
	 */
	void deleteAllEditiontbByIdTbAndMode(int idateliertb, int mode);

	/**
	 * Enregistre une edition
	 */
	void saveEditiontb(Editiontb edition);
}
