package com.torvavel.vtp.metier.service;

import com.torvavel.vtp.metier.Feries;

import java.util.List;

/**
 * Jours feries.
 */
public interface IFeriesService {

	/**
	 * @return tous les jours feries
	 */
	List<Feries> getFeries();
}
