/*
 * Finds a source's site by its site number.
 */
package com.torvavel.vtp.metier.service.impl;

import com.torvavel.vtp.metier.Parsite;
import com.torvavel.vtp.metier.service.IParsiteService;

/**
 * Service des sites.
 */
public class ParsiteService extends ServiceHibernate implements IParsiteService {

	public Parsite getParsiteParSourceEtNumSite(Integer source, String numsite) {
		// First match, or null.
		return premier("from Parsite where sourceacq.sourceacq = ? and numsite = ?", source, numsite);
	}
}
