/*
 * Reads operators: the active ones, the ones flagged for simulation, or one by id.
 */
package com.torvavel.vtp.metier.service.impl;

import com.torvavel.vtp.metier.Listeop;
import com.torvavel.vtp.metier.service.IOperateursService;

import java.util.List;

/**
 * Service des operateurs.
 */
public class OperateursService extends ServiceHibernate implements IOperateursService {

	public List<Listeop> getListeopActif() {
		// Only rows with actif = 1, in operateur order.
		return liste("from Listeop where actif = 1 order by operateur");
	}

	public List<Listeop> getListeopSimulationParametre() {
		return liste("from Listeop where simulation = 1 order by operateur");
	}

	public Listeop getOperateurParId(int operateur) {
		// get returns null when no operator has this id.
		return getHibernateTemplate().get(Listeop.class, operateur);
	}
}
