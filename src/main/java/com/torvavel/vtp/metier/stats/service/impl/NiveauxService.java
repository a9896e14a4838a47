/*
 * Loads the level-1 nodes of one source.
 */
package com.torvavel.vtp.metier.stats.service.impl;

import com.torvavel.vtp.metier.service.impl.ServiceHibernate;
import com.torvavel.vtp.metier.stats.Niveau1;
import com.torvavel.vtp.metier.stats.service.INiveauxService;

import java.util.HashSet;
import java.util.Set;

/**
 * Service des noeuds de l'annuaire.
 */
public class NiveauxService extends ServiceHibernate implements INiveauxService {

	public Set<Niveau1> getNiveau1ParSourceacq(Integer sourceacq) {
		// The query's list is copied into a HashSet, so callers get the nodes in no particular
		// order.
		return new HashSet<Niveau1>(this.<Niveau1>liste("from Niveau1 where sourceacq = ?", sourceacq));
	}
}
