/*
 * Reads an establishment's surcharges with one HQL query sorted by compteur.
 */
package com.torvavel.vtp.metier.room.service.impl;

import com.torvavel.vtp.metier.room.Majoration;
import com.torvavel.vtp.metier.room.service.IMajorationService;
import com.torvavel.vtp.metier.service.impl.ServiceHibernate;

import java.util.List;

/**
 * Service des majorations des etablissements.
 */
public class MajorationService extends ServiceHibernate implements IMajorationService {

	public List<Majoration> getMajorationParEtablissement(Integer etablissement) {
		// A null id matches no row, because liste binds a null parameter and x = null finds
		// nothing, so the result is an empty list.
		return liste("from Majoration where idetablissement = ? order by compteur", etablissement);
	}
}
