package com.torvavel.vtp.metier.service;

import com.torvavel.vtp.metier.Margspec;

/**
 * Numeros speciaux des conventions.
 */
public interface IMargspecService {

	/**
	 * @return la convention de ce numero, null sinon
	 */
	Margspec getMargspecParNumeroSite(String numero);

	/**
	 * @return le nombre de numeros speciaux
	 */
	long getNombreMargspecEnBase();
}
