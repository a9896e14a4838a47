/*
 * Data-access contract for Editionfacture: full list, and lookups by id, invoice number or
 * customer. It also lists by customer or by group within an establishment, and saves, merges and
 * deletes.
 */
package com.torvavel.vtp.metier.room.dao;

import com.torvavel.vtp.metier.room.Editionfacture;

import java.util.List;

/**
 * Acces aux donnees : Editionfacture.
 */
public interface IEditionfactureDao {

	List<Editionfacture> getAllEditionsfacture();

	/**
	 * Single-result form of getListEditionFactureParAbonnes for the same customer id.
	 */
	Editionfacture getEditionFactureParAbonnes(Integer idAbn);

	List<Editionfacture> getListEditionFactureParAbonnes(Integer idAbn);

	List<Editionfacture> getListEditionFactureParGroupe(String groupe, Integer idEtablissement);

	Editionfacture getEditionFactureParFacture(Integer facture);

	Editionfacture getEditionFactureParId(Integer id);

	void supprimerEditionFacture(Editionfacture f);

	void saveEditionFacture(Editionfacture f);

	void mergeEditionFacture(Editionfacture f);
}
