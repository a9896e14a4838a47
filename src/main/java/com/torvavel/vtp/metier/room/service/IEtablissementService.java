package com.torvavel.vtp.metier.room.service;

import com.torvavel.vtp.metier.room.Etablissement;

import java.util.List;

/**
 * Etablissements.
 */
public interface IEtablissementService {

	/**
	 * @return tous les etablissements
	 */
	List<Etablissement> getEtablissements();
}
