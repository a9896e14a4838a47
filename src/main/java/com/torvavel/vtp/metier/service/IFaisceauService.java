package com.torvavel.vtp.metier.service;

import com.torvavel.vtp.metier.Faisceau;

/**
 * Faisceaux des sites.
 */
public interface IFaisceauService {

	/**
	 * @return le faisceau du site pour cette ligne, null sinon
	 */
	Faisceau getFaisceauParSourceacqSiteEtLigne(Integer site, String ligne);
}
