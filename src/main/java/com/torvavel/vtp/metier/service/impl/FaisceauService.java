/*
 * Finds the trunk group of a site for a given line.
 */
package com.torvavel.vtp.metier.service.impl;

import com.torvavel.vtp.metier.Faisceau;
import com.torvavel.vtp.metier.service.IFaisceauService;

/**
 * Service des faisceaux.
 */
public class FaisceauService extends ServiceHibernate implements IFaisceauService {

	public Faisceau getFaisceauParSourceacqSiteEtLigne(Integer site, String ligne) {
		// First match on both site and line, or null.
		return premier("from Faisceau where sourceacqsite = ? and ligne = ?", site, ligne);
	}
}
