package com.torvavel.vtp.metier.room.service;

import com.torvavel.vtp.metier.room.Majoration;

import java.util.List;

/**
 * Majorations des etablissements.
 */
public interface IMajorationService {

	/**
	 * @return les majorations de l'etablissement
	 */
	List<Majoration> getMajorationParEtablissement(Integer etablissement);
}
