/*
 * Tests IEtablissementDao on two establishments and provides preparerRoom, which the other room
 * DAO tests use to reset the hotel tables. Establishment 1 has idniv1 N1, next invoice 10 and a
 * front office; establishment 2 has N2, invoice 1 and none. One test draws invoice numbers from
 * two transactions at once and expects no repeat. Another deletes establishment 1 and checks which
 * dependent rows are deleted and which are only detached.
 */
package com.torvavel.vtp.metier.room.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torvavel.collecteur.BaseDeTest;
import com.torvavel.collecteur.Contexte;
import com.torvavel.vtp.metier.Motpasse;
import com.torvavel.vtp.metier.room.Etablissement;

import org.junit.Before;
import org.junit.Test;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * EtablissementDao, par son bean transactionnel.
 */
public class EtablissementDaoTest {

	private IEtablissementDao dao = (IEtablissementDao) Contexte.getBean("etablissementDao");

	/**
	 * Tables emptied and then resequenced by preparerRoom, in this order.
	 */
	private static final String[] TABLES = ("caisse coutfixe famille parcoutfixe reservation facture sda etatsae majoration ticketroom"
			+ " chambre abonnesroom etablissement autocommande parsae devises editionfacture").split(" ");

	/**
	 * Vide les tables du module hotelier, puis y insere les lignes donnees en recalant leurs compteurs.
	 */
	static void preparerRoom(String... insertions) throws Exception {
		for (String table : TABLES) {
			BaseDeTest.executer("delete from vtp_room." + table);
		}
		// The insertions run only after every table is empty.
		BaseDeTest.executer(insertions);
		for (String table : TABLES) {
			// setval with false makes the next generated compteur max + 1. After caisse is seeded
			// up to 6, a new entry gets 7; an empty table restarts at 1. Rows inserted without a
			// compteur therefore never collide with seeded keys.
			BaseDeTest.executer("select setval(pg_get_serial_sequence('vtp_room." + table + "', 'compteur'),"
					+ " (select coalesce(max(compteur), 0) + 1 from vtp_room." + table + "), false)");
		}
	}

	@Before
	public void initialiser() throws Exception {
		preparerRoom("insert into vtp_room.etablissement (compteur, etablissement, idniv1, facture, frontoffice) values"
				+ " (1, 'Hotel du Port', 'N1', 10, 'FO'), (2, 'Auberge', 'N2', 1, null)");
	}

	@Test
	public void lectureEtEnregistrement() throws Exception {
		assertEquals("Hotel du Port", dao.getEtablissementParIdniv1("N1").getEtablissement());
		assertEquals(Integer.valueOf(2), dao.getEtablissementCompteurParIdniv1("N2"));
		assertEquals(2, dao.getEtablissements().size());
		assertEquals("Auberge", dao.getEtablissementParId(2).getEtablissement());
		// Only establishment 1 has a frontoffice value.
		assertEquals(1, dao.getEtablissementAvecFrontOffice().size());
		assertNull(dao.getEtablissementDesynchronise(null));
		Etablissement e = new Etablissement();
		e.setEtablissement("Relais");
		e.setIdniv1("N3");
		// The same object is saved, renamed and merged, then found again by its idniv1.
		dao.saveEtablissement(e);
		e.setEtablissement("Relais du Lac");
		dao.mergeEtablissement(e);
		assertEquals("Relais du Lac", dao.getEtablissementParIdniv1("N3").getEtablissement());
		dao.deleteEtablissement(dao.getEtablissementParIdniv1("N3"));
		assertEquals(2, dao.getEtablissements().size());
	}

	@Test
	public void lesEtablissementsDUnUtilisateurSuiventSonNiveau1() throws Exception {
		Motpasse tous = new Motpasse();
		tous.setIdniv1("*");
		// idniv1 "*" sees every establishment, with Auberge expected first.
		assertEquals("Auberge", dao.getEtablissementParUser(tous).get(0).getEtablissement());
		// A null user also gets both establishments.
		assertEquals(2, dao.getEtablissementParUser(null).size());
		Motpasse n1 = new Motpasse();
		n1.setIdniv1("N1");
		assertEquals("Hotel du Port", dao.getEtablissementParUser(n1).get(0).getEtablissement());
		assertEquals(1, dao.getEtablissementParUser(n1).size());
	}

	@Test
	public void lesNumerosDeFactureSeSuivent() throws Exception {
		// Returns the stored number and advances it: 10, then 11, leaving 12.
		assertEquals(10, dao.getProchainNumeroFacture(1));
		assertEquals(11, dao.getProchainNumeroFacture(1));
		assertEquals(12, dao.getEtablissementParId(1).getFacture());
	}

	@Test
	public void deuxFacturesEnMemeTempsNOntPasLeMemeNumero() throws Exception {
		int[] numeros = new int[2];
		// Runs on its own thread, outside the transaction opened below, and writes its result into
		// the shared array.
		Thread autre = new Thread(() -> numeros[1] = dao.getProchainNumeroFacture(1));
		// Takes the first number inside an open transaction, then gives the other thread up to 1 s
		// while it is still open. The expected "10 11" means the other call must not read 10, so
		// it gets 11 only after this transaction commits.
		new TransactionTemplate((PlatformTransactionManager) Contexte.getBean("transactionManager")).execute(statut -> {
			numeros[0] = dao.getProchainNumeroFacture(1);
			autre.start();
			try {
				autre.join(1000);
			} catch (InterruptedException e) {
			}
			return null;
		});
		// Waits for the other thread, wherever the timed join left it.
		autre.join();
		assertEquals("10 11", numeros[0] + " " + numeros[1]);
		// Two numbers drawn, so the next is 12.
		assertEquals(12, dao.getEtablissementParId(1).getFacture());
	}

	@Test
	public void laSuppressionEmporteLesDonneesDeLEtablissementEtDetacheSesFactures() throws Exception {
		// Each dependent table gets rows for both establishments. Sda 500 is unshared and 501
		// shared; facture 7 and the abonnesroom row with iddossier 3 belong to establishment 1.
		BaseDeTest.executer("insert into vtp_room.chambre (compteur, chambre, idetablissement) values (1, '101', 1), (2, '201', 2)",
				"insert into vtp_room.etatsae (idchambre, etat) values (1, '123'), (2, '456')",
				"insert into vtp_room.sda (numero, idetablissement, partage) values ('500', 1, 0), ('501', 1, 1)",
				"insert into vtp_room.majoration (idetablissement, typejour) values (1, 1), (2, 1)",
				"insert into vtp_room.reservation (idetablissement) values (1)",
				"insert into vtp_room.famille (compteur, idetablissement) values (1, 1), (2, 2)",
				"insert into vtp_room.coutfixe (idfamille) values (1), (2)",
				"insert into vtp_room.parcoutfixe (idetablissement) values (1)",
				"insert into vtp_room.caisse (idetablissement) values (1), (2)",
				"insert into vtp_room.facture (numero, idetablissement) values (7, 1)",
				"insert into vtp_room.abonnesroom (iddossier, idetablissement) values (3, 1)");
		dao.deleteEtablissementParId(1);
		assertEquals("Auberge", BaseDeTest.valeur("select string_agg(etablissement, ',') from vtp_room.etablissement"));
		// Of establishment 1's data only the shared sda 501 is kept. Room 101 and its state 123
		// are gone, along with its majoration, reservation, famille 1 and that family's coutfixe,
		// its parcoutfixe and its caisse entry.
		assertEquals("201|456|501|1|0|2|1|0|1", BaseDeTest.valeur("select (select string_agg(chambre, ',') from vtp_room.chambre)"
				+ "||'|'||(select string_agg(etat, ',') from vtp_room.etatsae)||'|'||(select string_agg(numero, ',') from vtp_room.sda)"
				+ "||'|'||(select count(*) from vtp_room.majoration)||'|'||(select count(*) from vtp_room.reservation)"
				+ "||'|'||(select string_agg(compteur::text, ',') from vtp_room.famille)||'|'||(select count(*) from vtp_room.coutfixe)"
				+ "||'|'||(select count(*) from vtp_room.parcoutfixe)||'|'||(select count(*) from vtp_room.caisse)"));
		// Invoice 7 remains, with no establishment.
		assertEquals("7|", BaseDeTest.valeur("select numero||'|'||coalesce(idetablissement::text, '') from vtp_room.facture"));
		// The client's iddossier reads back null.
		assertNull(BaseDeTest.valeur("select iddossier from vtp_room.abonnesroom"));
	}
}
