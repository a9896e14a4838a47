package com.torvavel.vtp.metier.stats.service;

import com.torvavel.vtp.metier.stats.Niveau1;

import java.util.Set;

/**
 * Noeuds de l'annuaire.
 */
public interface INiveauxService {

	/**
	 * @return les noeuds de niveau 1 de la source
	 */
	Set<Niveau1> getNiveau1ParSourceacq(Integer sourceacq);
}
