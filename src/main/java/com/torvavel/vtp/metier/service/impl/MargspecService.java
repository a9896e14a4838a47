/*
 * Finds special numbers by exact number and counts them.
 */
package com.torvavel.vtp.metier.service.impl;

import com.torvavel.vtp.metier.Margspec;
import com.torvavel.vtp.metier.service.IMargspecService;

/**
 * Service des numeros speciaux.
 */
public class MargspecService extends ServiceHibernate implements IMargspecService {

	public Margspec getMargspecParNumeroSite(String numero) {
		// The site is not part of the filter, so the first row with this number is returned.
		return premier("from Margspec where numero = ?", numero);
	}

	public long getNombreMargspecEnBase() {
		return this.<Number>premier("select count(*) from Margspec").longValue();
	}
}
