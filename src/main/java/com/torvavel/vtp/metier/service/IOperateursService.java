package com.torvavel.vtp.metier.service;

import com.torvavel.vtp.metier.Listeop;

import java.util.List;

/**
 * Operateurs.
 */
public interface IOperateursService {

	/**
	 * @return les operateurs actifs
	 */
	List<Listeop> getListeopActif();

	/**
	 * @return les operateurs marques pour la simulation
	 */
	List<Listeop> getListeopSimulationParametre();

	/**
	 * @return l'operateur, null sinon
	 */
	Listeop getOperateurParId(int operateur);
}
