/*
 * Lists all default tariffs and inserts new ones.
 */
package com.torvavel.vtp.metier.service.impl;

import com.torvavel.vtp.metier.Tarifdefaut;
import com.torvavel.vtp.metier.service.ITarifdefautService;

import java.util.List;

/**
 * Service des tarifs par defaut.
 */
public class TarifdefautService extends ServiceHibernate implements ITarifdefautService {

	public List<Tarifdefaut> getTarifDefauts() {
		return liste("from Tarifdefaut");
	}

	public void saveTarifdefaut(Tarifdefaut tarifdefaut) {
		// save inserts a new row and does not update an existing one.
		getHibernateTemplate().save(tarifdefaut);
	}
}
