package com.torvavel.vtp.metier.stats.service;

import com.torvavel.vtp.metier.stats.Abonnes;

/**
 * Abonnes.
 */
public interface IAbonnesService {

	/**
	 * @return l'abonne de la source dont le numero GSM finit par ces chiffres, null sinon
	 */
	Abonnes getAbonnesParSourceGSM(Integer source, String gsm);

	/**
	 * @return l'abonne de ce poste sur la source, null sinon
	 */
	Abonnes getAbonnesParSourcePoste(Integer source, String poste);

	/**
	 * Enregistre un abonne
	 */
	void saveAbonnes(Abonnes abonnes);
}
