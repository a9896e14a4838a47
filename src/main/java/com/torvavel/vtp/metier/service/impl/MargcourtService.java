/*
 * Finds a short number by exact number and operator.
 */
package com.torvavel.vtp.metier.service.impl;

import com.torvavel.vtp.metier.MargcourtLight;
import com.torvavel.vtp.metier.service.IMargcourtService;

/**
 * Service des numeros courts.
 */
public class MargcourtService extends ServiceHibernate implements IMargcourtService {

	public MargcourtLight getMargcourtLightParNumeroOperateur(String numero, Integer operateur) {
		// Both must match; a null parameter matches nothing.
		return premier("from MargcourtLight where numero = ? and operateur = ?", numero, operateur);
	}
}
