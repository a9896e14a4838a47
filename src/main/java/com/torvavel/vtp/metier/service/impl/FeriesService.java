/*
 * Loads every public holiday row, unsorted.
 */
package com.torvavel.vtp.metier.service.impl;

import com.torvavel.vtp.metier.Feries;
import com.torvavel.vtp.metier.service.IFeriesService;

import java.util.List;

/**
 * Service des jours feries.
 */
public class FeriesService extends ServiceHibernate implements IFeriesService {

	public List<Feries> getFeries() {
		return liste("from Feries");
	}
}
