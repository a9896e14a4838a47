package com.torvavel.vtp.metier.service;

import com.torvavel.vtp.metier.Parop;

/**
 * Parametrage des operateurs par site.
 */
public interface IParopService {

	/**
	 * @return le parametrage de l'operateur sur le site, null sinon
	 */
	Parop getListParopParSiteOperateur(Integer site, Integer operateur);
}
