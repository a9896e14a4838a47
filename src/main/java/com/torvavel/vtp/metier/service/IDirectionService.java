package com.torvavel.vtp.metier.service;

import com.torvavel.vtp.metier.Direction;

/**
 * Directions des sites.
 */
public interface IDirectionService {

	/**
	 * @return la direction du site dont le numero est le plus long prefixe du numero compose, null sinon
	 */
	Direction getDirectionParSourceacqSiteEtNComp(Integer site, String ncomp);
}
