package com.torvavel.vtp.metier.service;

import com.torvavel.vtp.metier.Parsite;

/**
 * Sites des sources.
 */
public interface IParsiteService {

	/**
	 * @return le site de la source, null sinon
	 */
	Parsite getParsiteParSourceEtNumSite(Integer source, String numsite);
}
