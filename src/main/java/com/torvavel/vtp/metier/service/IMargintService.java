package com.torvavel.vtp.metier.service;

import com.torvavel.vtp.metier.MargintLight;
import com.torvavel.vtp.metier.ParopPK;

import java.util.Set;

/**
 * Plan de numerotation international.
 */
public interface IMargintService {

	/**
	 * @return tous les indicatifs connus
	 */
	Set<String> getListIndicatifs();

	/**
	 * @return l'indicatif de l'operateur et du site, null sinon
	 */
	MargintLight getMargintLightParNumero(String numero, ParopPK pk);

	/**
	 * @return le nombre d'indicatifs de l'operateur et du site
	 */
	long getNombreMargintParOpSite(ParopPK pk);
}
