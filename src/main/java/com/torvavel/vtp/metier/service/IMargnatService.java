package com.torvavel.vtp.metier.service;

import com.torvavel.vtp.metier.MargnatLight;
import com.torvavel.vtp.metier.ParopPK;

import java.util.Set;

/**
 * Plan de numerotation national.
 */
public interface IMargnatService {

	/**
	 * @return tous les prefixes nationaux connus
	 */
	Set<String> getListNumeros();

	/**
	 * @return le prefixe national de l'operateur et du site, null sinon
	 */
	MargnatLight getMargnatLightParNumeroEtParop(String numero, Integer site, Integer operateur);

	/**
	 * @return le nombre de prefixes nationaux de l'operateur et du site
	 */
	long getNombreMargnatParOpSite(ParopPK pk);
}
