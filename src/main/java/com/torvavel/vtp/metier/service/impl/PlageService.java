/*
 * Finds a time slot by day and slot number.
 */
package com.torvavel.vtp.metier.service.impl;

import com.torvavel.vtp.metier.Plage;
import com.torvavel.vtp.metier.service.IPlageService;

/**
 * Service des plages horaires.
 */
public class PlageService extends ServiceHibernate implements IPlageService {

	public Plage getPlageParJourEtParplage(String jour, Integer plage) {
		// Null when no row matches.
		return premier("from Plage where jour = ? and plage = ?", jour, plage);
	}
}
