/*
 * Reads each column's maximum text length from information_schema, for a table named as
 * "schema.table".
 */
package com.torvavel.vtp.metier.service.impl;

import com.torvavel.vtp.metier.service.IJdbcService;
import com.torvavel.vtp.metier.util.Colonne;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lecture de la description des tables dans la base.
 */
public class JdbcService extends ServiceHibernate implements IJdbcService {

	@SuppressWarnings("unchecked")
	public Map<String, Colonne> getTableColonneStructure(String table) {
		// The name must contain a dot, for example "vtp_stats.ticketbrut" gives schema vtp_stats
		// and table ticketbrut. Without a dot nom[1] does not exist and an exception follows.
		String[] nom = table.split("\\.");
		// Columns without a character length, such as numbers or dates, get Integer.MAX_VALUE, so
		// any length check against them passes.
		List<Object[]> colonnes = session().createSQLQuery("select column_name, coalesce(character_maximum_length, "
				+ Integer.MAX_VALUE + ") from information_schema.columns where table_schema = :schema and table_name = :table")
				.setString("schema", nom[0]).setString("table", nom[1]).list();
		Map<String, Colonne> retour = new HashMap<String, Colonne>();
		for (Object[] c : colonnes) {
			retour.put((String) c[0], new Colonne(((Number) c[1]).intValue()));
		}
		return retour;
	}
}
