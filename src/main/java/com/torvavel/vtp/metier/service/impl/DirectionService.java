/*
 * Chooses the direction whose number is the longest prefix of a dialled number.
 */
package com.torvavel.vtp.metier.service.impl;

import com.torvavel.vtp.metier.Direction;
import com.torvavel.vtp.metier.service.IDirectionService;

/**
 * Service des directions.
 */
public class DirectionService extends ServiceHibernate implements IDirectionService {

	public Direction getDirectionParSourceacqSiteEtNComp(Integer site, String ncomp) {
		if (ncomp == null) {
			return null;
		}
		Direction retour = null;
		// For example, with directions "0" and "01", ncomp "0145" keeps "01". An equally long
		// later match does not replace the earlier one, since the comparison is strict.
		for (Object o : liste("from Direction where sourceacqsite = ?", site)) {
			Direction d = (Direction) o;
			if (ncomp.startsWith(d.getNumero()) && (retour == null || d.getNumero().length() > retour.getNumero().length())) {
				retour = d;
			}
		}
		return retour;
	}
}
