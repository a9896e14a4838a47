package com.torvavel.vtp.metier.service;

/**
 * Version du schema de la base.
 */
public interface IMoulinetteService {

	/**
	 * @return vrai si la version du schema est celle qu'attend le code
	 */
	boolean isBasesAjour();
}
