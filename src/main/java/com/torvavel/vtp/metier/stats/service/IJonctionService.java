package com.torvavel.vtp.metier.stats.service;

import com.torvavel.vtp.metier.stats.Jonction;

/**
 * Jambes d'appel retenues pour la jonction.
 */
public interface IJonctionService {

	/**
	 * @return la jambe retenue de la source avec cette reference, null sinon
	 */
	Jonction getJonctionParSourceReference(Integer sourceacq, String reference);

	/**
	 * Retient une jambe
	 */
	void saveJonction(Jonction jonction);

	/**
	 * Supprime une jambe retenue
	 */
	void deleteJonction(Jonction jonction);
}
