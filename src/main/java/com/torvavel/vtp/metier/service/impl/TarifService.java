/*
 * Finds a tariff by id, or by operator and zone.
 */
package com.torvavel.vtp.metier.service.impl;

import com.torvavel.vtp.metier.Tarif;
import com.torvavel.vtp.metier.service.ITarifService;

/**
 * Service des tarifs.
 */
public class TarifService extends ServiceHibernate implements ITarifService {

	public Tarif getTarifParId(Integer id) {
		// get returns null for an unknown id.
		return getHibernateTemplate().get(Tarif.class, id);
	}

	public Tarif getTarifParOperateurZonet(Integer operateur, String zonet) {
		// First match on operator and zone, or null.
		return premier("from Tarif where operateur = ? and zonet = ?", operateur, zonet);
	}
}
