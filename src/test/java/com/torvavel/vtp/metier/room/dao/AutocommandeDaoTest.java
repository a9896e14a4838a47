/*
 * Tests IAutocommandeDao through the autocommandeDao bean on five commands reset before each test
 * by EtablissementDaoTest.preparerRoom. Commands 1 to 4 belong to parsae 1; command 5 has none.
 * States are 0 for 1 and 3, -1 for 2, and 1 for 4 and 5; priorities are 1, 5, 5, 9 and 0.
 * commandes turns a result list into its compteur values in list order, so each expected string
 * checks both membership and order.
 */
package com.torvavel.vtp.metier.room.dao;

import static org.junit.Assert.assertEquals;

import com.torvavel.collecteur.BaseDeTest;
import com.torvavel.collecteur.Contexte;
import com.torvavel.vtp.metier.room.Autocommande;
import com.torvavel.vtp.metier.room.Chambre;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * AutocommandeDao, par son bean transactionnel.
 */
public class AutocommandeDaoTest {

	/**
	 * Fetched per test instance, as JUnit creates a new instance for each test.
	 */
	private IAutocommandeDao dao = (IAutocommandeDao) Contexte.getBean("autocommandeDao");

	@Before
	public void initialiser() throws Exception {
		EtablissementDaoTest.preparerRoom("insert into vtp_room.parsae (compteur, sourceacq) values (1, 1), (2, 1)",
				"insert into vtp_room.autocommande (compteur, idparsae, commande, chambre, idchambre, poste, sourceacq, etatcommande, priorite) values"
						+ " (1, 1, 'OPR', '101', 11, '1234', 1, 0, 1), (2, 1, 'REV', '101', 11, '1234', 1, -1, 5),"
						+ " (3, 1, 'OPR', '102', 12, '1235', 1, 0, 5), (4, 1, 'OUV', '101', 11, '1234', 1, 1, 9), (5, null, 'OUV', '101', 11, '1234', 1, 1, 0)");
	}

	private static String commandes(List<Autocommande> l) {
		StringBuilder sb = new StringBuilder();
		for (Autocommande a : l) {
			sb.append(a.getCompteur()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void lectureEtEnregistrement() throws Exception {
		Autocommande a = dao.getAutocommandeParId(1);
		assertEquals("OPR", a.getCommande());
		a.setPriorite(7);
		dao.mergeAutocommande(a);
		Autocommande nouvelle = new Autocommande();
		nouvelle.setCommande("REV");
		assertEquals("REV", dao.saveAutocommande(nouvelle).getCommande());
		// Five seeded rows plus the one just saved.
		assertEquals(6, dao.getAutocommande().size());
		dao.deleteAutocommande(nouvelle);
		// The priority set before the merge is the one stored.
		assertEquals(7, dao.getAutocommandeParId(1).getPriorite());
		// Parsae 1 has commands 1 to 4; parsae 2 has none.
		assertEquals(4, dao.getAutocommandeParIdParsae(1).size());
		assertEquals(0, dao.getAutocommandeParIdParsae(2).size());
		// One parsae is reported with commands pending.
		assertEquals(1, dao.getParsaeEnAttente().size());
	}

	@Test
	public void lesCommandesEnAttenteSontRenduesParPriorite() throws Exception {
		// Command 4, in state 1, is left out; 2 and 3, at priority 5, come before 1, at priority
		// 1.
		assertEquals("2 3 1", commandes(dao.getAutocommandeActiveParIdParsae(1)));
		// Room 11 has commands 1, 2, 4 and 5; the two in state 1 are left out.
		assertEquals("1 2", commandes(dao.getAutocommandeParIdChambre(11)));
		// Afterwards command 1, the OPR of room 101 at extension 1234 on source 1, is no longer
		// active, while the REV command 2 of the same room still is.
		dao.mergeAutocommandePourFermetureReveilParChambreLibelle("101", "1234", 1);
		assertEquals("2 3", commandes(dao.getAutocommandeActiveParIdParsae(1)));
	}

	@Test
	public void lesCommandesTermineesOuEnEchecSontPurgees() throws Exception {
		// Command 4, in state 1, is purged; command 5, also in state 1 but with no parsae, stays.
		dao.deleteAutocommandeTerminer();
		assertEquals("1 2 3 5", BaseDeTest.valeur("select string_agg(compteur::text, ' ' order by compteur) from vtp_room.autocommande"));
		Chambre chambre = new Chambre();
		chambre.setCompteur(12);
		// Command 3 belongs to room 12; it is put in state -2 so the purge scoped to that room
		// removes it.
		BaseDeTest.executer("update vtp_room.autocommande set etatcommande = -2 where compteur = 3");
		dao.deleteAutocommandeTerminerOuEnEchec(chambre);
		assertEquals("1 2 5", BaseDeTest.valeur("select string_agg(compteur::text, ' ' order by compteur) from vtp_room.autocommande"));
		// Without a room, command 2, in state -1, goes as well; 1 in state 0 and 5 remain.
		dao.deleteAutocommandeTerminerOuEnEchec();
		assertEquals("1 5", BaseDeTest.valeur("select string_agg(compteur::text, ' ' order by compteur) from vtp_room.autocommande"));
	}

	@Test
	public void lesChambresDuReveilDeGroupe() throws Exception {
		// Client 1 is in group G; client 2 is also in G but has reveilhorsgrp 1; client 3 is in
		// group H. Room 201 has client 1 but sits in establishment 2.
		BaseDeTest.executer("insert into vtp_room.etablissement (compteur) values (1), (2)",
				"insert into vtp_room.abonnesroom (compteur, groupe, reveilhorsgrp) values (1, 'G', 0), (2, 'G', 1), (3, 'H', 0)",
				"insert into vtp_room.chambre (chambre, idetablissement, idabonnes) values ('101', 1, 1), ('102', 1, 2), ('103', 1, 3), ('201', 2, 1)");
		List<Chambre> chambres = dao.getChambreReveilGrp("G", 1);
		// Only room 101 qualifies: 102 is excluded by reveilhorsgrp, 103 by group and 201 by
		// establishment.
		assertEquals(1, chambres.size());
		assertEquals("101", chambres.get(0).getChambre());
	}
}
