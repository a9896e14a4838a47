/*
 * Data-access contract for Autocommande rows: save, merge, delete, and lookups by id, by Parsae
 * and by room. It also covers Parsae with waiting commands, the rooms of a wake-up group, closing
 * a room's wake-up, and bulk removal of finished or failed commands.
 */
package com.torvavel.vtp.metier.room.dao;

import com.torvavel.vtp.metier.room.Autocommande;
import com.torvavel.vtp.metier.room.Chambre;
import com.torvavel.vtp.metier.room.Parsae;

import java.util.List;

/**
 * Acces aux donnees : Autocommande.
 */
public interface IAutocommandeDao {

	void deleteAutocommande(Autocommande entity);

	Autocommande saveAutocommande(Autocommande entity);

	void mergeAutocommande(Autocommande entity);

	Autocommande getAutocommandeParId(Integer id);

	List<Autocommande> getAutocommande();

	List<Autocommande> getAutocommandeParIdParsae(Integer idParsae);

	List<Parsae> getParsaeEnAttente();

	List<Chambre> getChambreReveilGrp(String groupe,Integer idEtb);

	void mergeAutocommandePourFermetureReveilParChambreLibelle(String chambre, String poste,Integer sourceacq);

	void deleteAutocommandeTerminer();

	void deleteAutocommandeTerminerOuEnEchec();

	/**
	 * Overload that limits the finished-or-failed removal to one room's commands.
	 */
	void deleteAutocommandeTerminerOuEnEchec(Chambre chambre);

	List<Autocommande> getAutocommandeParIdChambre(Integer idChambre);

	List<Autocommande> getAutocommandeActiveParIdParsae(Integer idParsae);
}
