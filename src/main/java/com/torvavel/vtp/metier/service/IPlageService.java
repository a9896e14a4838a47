package com.torvavel.vtp.metier.service;

import com.torvavel.vtp.metier.Plage;

/**
 * Plages horaires.
 */
public interface IPlageService {

	/**
	 * @return la plage de ce numero pour ce jour, null sinon
	 */
	Plage getPlageParJourEtParplage(String jour, Integer plage);
}
