package com.torvavel.vtp.metier.service;

import com.torvavel.vtp.metier.Pargen;
import com.torvavel.vtp.metier.PargenComplet;

import java.util.List;

/**
 * Parametres generaux.
 */
public interface IPargenService {

	/**
	 * @return les parametres generaux
	 */
	List<Pargen> getPargens();

	/**
	 * @return la premiere ligne des parametres generaux
	 */
	Pargen getFirstPargen();

	/**
	 * @return la premiere ligne complete des parametres generaux
	 */
	PargenComplet getFirstPargenComplet();

	/**
	 * Enregistre les parametres generaux
	 */
	void savePargen(Pargen pargen);
}
