/*
 * Declares persistence operations on Etablissement rows: lookups by id, idniv1, user or
 * front-office presence, insert, merge and delete, plus per-establishment counters, the
 * desynchronised rows of a user and the next invoice number.
 */
package com.torvavel.vtp.metier.room.dao;

import com.torvavel.vtp.metier.Motpasse;
import com.torvavel.vtp.metier.room.Etablissement;

import java.util.List;

/**
 * Acces aux donnees : Etablissement.
 */
public interface IEtablissementDao {

	void deleteEtablissement(Etablissement entity);

	Etablissement getEtablissementParIdniv1(String idniv1);

	void mergeEtablissement(Etablissement entity);

	void saveEtablissement(Etablissement entity);

	List<Etablissement> getEtablissementParUser(Motpasse user);

	Integer getEtablissementCompteurParIdniv1(String idniv1);

	List<Etablissement> getEtablissements();

	Etablissement getEtablissementParId(Integer id);

	List<Etablissement> getEtablissementDesynchronise(Motpasse user);

	void deleteEtablissementParId(Integer idEtab);

	int getProchainNumeroFacture(Integer idEtablissement);

	List<Etablissement> getEtablissementAvecFrontOffice();
}
