/*
 * Queries the international numbering plan: every known code, one code per site and operator, and
 * the count for a site and operator.
 */
package com.torvavel.vtp.metier.service.impl;

import com.torvavel.vtp.metier.MargintLight;
import com.torvavel.vtp.metier.ParopPK;
import com.torvavel.vtp.metier.service.IMargintService;

import java.util.HashSet;
import java.util.Set;

/**
 * Service du plan de numerotation international.
 */
public class MargintService extends ServiceHibernate implements IMargintService {

	public Set<String> getListIndicatifs() {
		// Distinct codes of all sites and operators, gathered into a set for fast membership
		// tests.
		return new HashSet<String>(this.<String>liste("select distinct numero from MargintLight"));
	}

	public MargintLight getMargintLightParNumero(String numero, ParopPK pk) {
		// pk must not be null, since both of its parts are read.
		return premier("from MargintLight where numero = ? and sourceacqsite = ? and operateur = ?",
				numero, pk.getSourceacqsite(), pk.getOperateur());
	}

	public long getNombreMargintParOpSite(ParopPK pk) {
		// count(*) always yields one row, so longValue is safe to call.
		return this.<Number>premier("select count(*) from MargintLight where sourceacqsite = ? and operateur = ?",
				pk.getSourceacqsite(), pk.getOperateur()).longValue();
	}
}
