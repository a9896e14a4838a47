/*
 * Finds an operator's settings on a site by its composite key.
 */
package com.torvavel.vtp.metier.service.impl;

import com.torvavel.vtp.metier.Parop;
import com.torvavel.vtp.metier.service.IParopService;

/**
 * Service du parametrage des operateurs par site.
 */
public class ParopService extends ServiceHibernate implements IParopService {

	public Parop getListParopParSiteOperateur(Integer site, Integer operateur) {
		// First match, or null.
		return premier("from Parop where pk.sourceacqsite = ? and pk.operateur = ?", site, operateur);
	}
}
