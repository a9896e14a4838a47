package com.torvavel.collecteur;

import com.torvavel.vtp.metier.datasource.BDDContextHolder;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Acces direct aux bases de test (chargees par scripts/installer-bdd.sh) et repertoires d'installation.
 */
public class BaseDeTest {

	/**
	 * Execute des ordres SQL sur la base donnee.
	 */
	public static void executerSur(String url, String... ordres) throws Exception {
		// One connection per call. With JDBC's default auto-commit each ordre commits as it runs,
		// and the first failing ordre stops the rest.
		Connection c = DriverManager.getConnection(url, "postgres", "postgres");
		try {
			Statement s = c.createStatement();
			for (String ordre : ordres) {
				s.execute(ordre);
			}
		} finally {
			c.close();
		}
	}

	/**
	 * Execute des ordres SQL sur la base courante.
	 */
	public static void executer(String... ordres) throws Exception {
		executerSur(BDDContextHolder.URL_BDD_COURANTE, ordres);
	}

	/**
	 * @return la premiere colonne de la premiere ligne de la requete sur la base courante, null si aucune
	 */
	public static Object valeur(String requete) throws Exception {
		Connection c = DriverManager.getConnection(BDDContextHolder.URL_BDD_COURANTE, "postgres", "postgres");
		try {
			ResultSet rs = c.createStatement().executeQuery(requete);
			// Only the first column of the first row is returned. A PostgreSQL count(*) comes back
			// as a Long, hence 1L in the tests.
			return rs.next() ? rs.getObject(1) : null;
		} finally {
			c.close();
		}
	}

	/**
	 * @return un nouveau repertoire d'installation avec ses dossiers conf et data
	 */
	public static File repertoireInstallation() throws Exception {
		// A fresh temporary directory on each call, so tests never share conf or data files.
		File rep = Files.createTempDirectory("collecteur").toFile();
		new File(rep, "conf").mkdir();
		new File(rep, "data").mkdir();
		return rep;
	}
}
