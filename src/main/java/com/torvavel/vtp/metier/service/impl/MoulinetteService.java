package com.torvavel.vtp.metier.service.impl;

import com.torvavel.vtp.metier.service.IMoulinetteService;

/**
 * Controle de la version du schema de la base.
 */
public class MoulinetteService extends ServiceHibernate implements IMoulinetteService {

	/**
	 * La version du schema qu'attend le code
	 */
	public static final String VERSION_BASE = "4.80";

	public boolean isBasesAjour() {
		Object version = session().createSQLQuery("select version from public.versionbase").uniqueResult();
		// False when the table is empty or the value is not exactly this String; more than one row
		// throws.
		return VERSION_BASE.equals(version);
	}
}
