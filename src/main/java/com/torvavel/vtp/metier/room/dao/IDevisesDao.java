/*
 * Data-access contract for Devises: full list, lookup by id, save, merge and delete.
 */
package com.torvavel.vtp.metier.room.dao;

import com.torvavel.vtp.metier.room.Devises;

import java.util.List;

/**
 * Acces aux donnees : Devises.
 */
public interface IDevisesDao {

	void deleteDevises(Devises devises);

	List<Devises> getDevises();

	void mergeDevises(Devises devises);

	void saveDevises(Devises devises);

	Devises getDeviseParId(Integer id);
}
