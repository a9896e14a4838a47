/*
 * Queries the national numbering plan: all prefixes, one prefix per site and operator, and the
 * count for a site and operator.
 */
package com.torvavel.vtp.metier.service.impl;

import com.torvavel.vtp.metier.MargnatLight;
import com.torvavel.vtp.metier.ParopPK;
import com.torvavel.vtp.metier.service.IMargnatService;

import java.util.HashSet;
import java.util.Set;

/**
 * Service du plan de numerotation national.
 */
public class MargnatService extends ServiceHibernate implements IMargnatService {

	public Set<String> getListNumeros() {
		// Codes of every site and operator, without duplicates.
		return new HashSet<String>(this.<String>liste("select distinct numero from MargnatLight"));
	}

	public MargnatLight getMargnatLightParNumeroEtParop(String numero, Integer site, Integer operateur) {
		// Exact number match, or null when absent.
		return premier("from MargnatLight where numero = ? and sourceacqsite = ? and operateur = ?", numero, site, operateur);
	}

	public long getNombreMargnatParOpSite(ParopPK pk) {
		// A site and operator with no prefixes gives 0.
		return this.<Number>premier("select count(*) from MargnatLight where sourceacqsite = ? and operateur = ?",
				pk.getSourceacqsite(), pk.getOperateur()).longValue();
	}
}
