package com.torvavel.vtp.metier.service;

import com.torvavel.vtp.metier.MargcourtLight;

/**
 * Numeros courts.
 */
public interface IMargcourtService {

	/**
	 * @return le numero court de l'operateur, null sinon
	 */
	MargcourtLight getMargcourtLightParNumeroOperateur(String numero, Integer operateur);
}
