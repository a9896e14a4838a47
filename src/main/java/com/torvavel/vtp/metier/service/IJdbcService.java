package com.torvavel.vtp.metier.service;

import com.torvavel.vtp.metier.util.Colonne;

import java.util.Map;

/**
 * Acces direct a la description de la base.
 */
public interface IJdbcService {

	/**
	 * @param table schema.table
	 * @return les colonnes de la table et leur longueur, lues dans la description de la base
	 */
	Map<String, Colonne> getTableColonneStructure(String table);
}
