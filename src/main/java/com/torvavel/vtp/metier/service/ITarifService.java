package com.torvavel.vtp.metier.service;

import com.torvavel.vtp.metier.Tarif;

/**
 * Tarifs.
 */
public interface ITarifService {

	/**
	 * @return le tarif, null sinon
	 */
	Tarif getTarifParId(Integer id);

	/**
	 * @return le tarif de l'operateur pour cette zone, null sinon
	 */
	Tarif getTarifParOperateurZonet(Integer operateur, String zonet);
}
