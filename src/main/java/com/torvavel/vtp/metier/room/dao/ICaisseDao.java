/*
 * Data-access contract for Caisse entries: oldest and newest entry, save, merge and delete, and
 * lists filtered by fixed cost, by customer, or by invoice or name within a date range. It also
 * sums a customer's amounts by action type. It covers purges, moving entries between customers,
 * and writing a customer's deposit and credit.
 */
package com.torvavel.vtp.metier.room.dao;

import com.torvavel.vtp.metier.room.Caisse;
import com.torvavel.vtp.metier.room.Chambre;

import java.sql.Timestamp;
import java.util.List;

/**
 * Acces aux donnees : Caisse.
 */
public interface ICaisseDao {

	Caisse getPlusVieuxCaisse();

	Caisse getPlusRecentCaisse();

	void deleteCaisse(Caisse caisse);

	Caisse getCaisseParId(Integer id);

	void mergeCaisse(Caisse caisse);

	void saveOrUpdateCaisse(Caisse caisse);

	void saveCaisse(Caisse caisse);

	List<Caisse> getCaisseParIdCoutfixeEtMode1(Integer idcoutfixe, Integer mode1);

	List<Caisse> getCaisseParAbonneRoomIdEtMode1EtTypeAction(Integer idabonne, Integer mode1, Integer typeaction);

	/**
	 * Returns a boxed Double, which allows a null result where a primitive could not.
	 */
	Double getCaisseSommeMontantParAbonneIdEtTypeAction(Integer abonneid, Integer typeaction );

	List<Caisse> getCaisseParFacture(Integer facture, Integer idEtablissement, Timestamp dateDeb, Timestamp dateFin,String orderBy,boolean asc,boolean tracabilite);

	List<Caisse> getCaisseParNom(String nom, Integer idEtablissement, Timestamp dateDeb, Timestamp dateFin,String orderBy,boolean asc,boolean tracabilite);

	void purgerCaisse(Caisse caisse);

	void purgerCaisseParDate(Timestamp deb, Timestamp fin,Integer idEtablissement);

	void updaterCaisseDepartAbonne(Chambre chambre);

	void mergeCaisseParIdAbonnesEtTypeAction(Integer idAbonnesOld,Integer idAbonnesNew,Integer typeAction);

	/**
	 * Takes the query text itself as a String, so the caller builds the query whose total is
	 * returned as a primitive double.
	 */
	double calculTotalAcompte(String requete);

	void updaterAbonnesAcompteEtCredit(Integer idabonne, double acompte, double credit);
}
