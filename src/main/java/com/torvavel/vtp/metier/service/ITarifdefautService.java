package com.torvavel.vtp.metier.service;

import com.torvavel.vtp.metier.Tarifdefaut;

import java.util.List;

/**
 * Tarifs par defaut.
 */
public interface ITarifdefautService {

	/**
	 * @return les tarifs par defaut
	 */
	List<Tarifdefaut> getTarifDefauts();

	/**
	 * Enregistre un tarif par defaut
	 */
	void saveTarifdefaut(Tarifdefaut tarifdefaut);
}
