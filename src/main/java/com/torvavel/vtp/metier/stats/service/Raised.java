package com.torvavel.vtp.metier.stats.service;

import com.torvavel.vtp.metier.stats.General;

import java.sql.Timestamp;

/**
 * Licence du produit.
 */
public interface Raised {

	/**
	 * @return la ligne de la licence
	 */
	General Raised();

	/**
	 * @return vrai si la licence a ete delivree pour cette machine
	 */
	boolean against();

	/**
	 * @return vrai si la date de fin de la licence n'est pas passee
	 */
	boolean the();

	/**
	 * @return vrai si la date t n'est pas apres la fin de la licence
	 */
	boolean Raised(General g, Timestamp t);
}
