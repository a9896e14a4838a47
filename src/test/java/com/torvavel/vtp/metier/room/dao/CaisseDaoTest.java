/*
 * Tests ICaisseDao through the caisseDao bean on six cash entries reset before each test. Entry 3
 * is the only one with typeaction 2 and no facture. Client 1 owns entries 1 to 3 and client 2 owns
 * 4 and 5; fixed cost 1 is on entries 1 and 3. ecritures lists compteur values in result order, so
 * each expected string shows both the filter and the sort.
 */
package com.torvavel.vtp.metier.room.dao;

import static org.junit.Assert.assertEquals;

import com.torvavel.collecteur.BaseDeTest;
import com.torvavel.collecteur.Contexte;
import com.torvavel.vtp.metier.room.AbonnesRoom;
import com.torvavel.vtp.metier.room.Caisse;
import com.torvavel.vtp.metier.room.Chambre;

import java.sql.Timestamp;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * CaisseDao, par son bean transactionnel. Les ecritures 1 a 5 sont de l'etablissement 1 ; 4 n'est pas validee.
 */
public class CaisseDaoTest {

	private ICaisseDao dao = (ICaisseDao) Contexte.getBean("caisseDao");

	@Before
	public void initialiser() throws Exception {
		EtablissementDaoTest.preparerRoom("insert into vtp_room.abonnesroom (compteur, nom) values (1, 'Martin'), (2, 'Durand')",
				"insert into vtp_room.coutfixe (compteur, libelle) values (1, 'Minibar')",
				"insert into vtp_room.caisse (compteur, date1, nom, montant, mode1, typeaction, idetablissement, facture, ordre, idcoutfixe, idabonne) values"
						+ " (1, '2026-03-01 10:00', 'Martin', 10, 1, 1, 1, 100, 2, 1, 1),"
						+ " (2, '2026-03-02 10:00', 'Martel', 20, 1, 1, 1, 101, 1, null, 1),"
						+ " (3, '2026-03-03 10:00', 'Durand', 5, 1, 2, 1, null, 3, 1, 1),"
						+ " (4, '2026-03-04 10:00', 'Martin', 40, 0, 1, 1, 100, 4, null, 2),"
						+ " (5, '2026-03-02 10:00', 'Martin', 7, 1, 1, 1, 100, 5, null, 2),"
						+ " (6, '2026-03-05 10:00', 'Autre', 1, 1, 1, 2, 100, 6, null, null)");
	}

	private static String ecritures(List<Caisse> l) {
		StringBuilder sb = new StringBuilder();
		for (Caisse c : l) {
			sb.append(c.getCompteur()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void lectureEtEnregistrement() throws Exception {
		// Oldest and newest by date: entry 1 on the 1st, entry 6 on the 5th.
		assertEquals(Integer.valueOf(1), dao.getPlusVieuxCaisse().getCompteur());
		assertEquals(Integer.valueOf(6), dao.getPlusRecentCaisse().getCompteur());
		Caisse c = dao.getCaisseParId(3);
		c.setNom("Durand-Roux");
		dao.mergeCaisse(c);
		// Entry 3 is reloaded and changed again so one check below covers both the merge and the
		// saveOrUpdate.
		c = dao.getCaisseParId(3);
		c.setOrdre(8);
		dao.saveOrUpdateCaisse(c);
		Caisse nouvelle = new Caisse();
		nouvelle.setNom("Neuf");
		dao.saveCaisse(nouvelle);
		assertEquals("Durand-Roux|8", BaseDeTest.valeur("select nom||'|'||ordre from vtp_room.caisse where compteur = 3"));
		// The save gives the new entry its compteur, taken from the sequence preparerRoom set past
		// 6.
		dao.deleteCaisse(dao.getCaisseParId(nouvelle.getCompteur()));
		dao.purgerCaisse(dao.getCaisseParId(6));
		// Six seeded, one added then deleted, and entry 6 purged: five left.
		assertEquals(5L, BaseDeTest.valeur("select count(*) from vtp_room.caisse"));
	}

	@Test
	public void lesEcrituresDUnCoutFixeOuDUnClient() throws Exception {
		// Entries 3 and 1 carry fixed cost 1 and mode1 1, listed newest first.
		assertEquals("3 1", ecritures(dao.getCaisseParIdCoutfixeEtMode1(1, 1)));
		// Entry 3 has typeaction 2, so client 1 with type 1 gives 2 then 1, again newest first.
		assertEquals("2 1", ecritures(dao.getCaisseParAbonneRoomIdEtMode1EtTypeAction(1, 1, 1)));
		// 10 + 20 from entries 1 and 2; entry 3 has the other action type.
		assertEquals(30d, dao.getCaisseSommeMontantParAbonneIdEtTypeAction(1, 1), 1e-9);
		// Sums the rows of the given query: 40 + 7 for client 2, entry 4 included even though its
		// mode1 is 0.
		assertEquals(47d, dao.calculTotalAcompte("select montant from vtp_room.caisse where idabonne = 2"), 1e-9);
	}

	@Test
	public void lesFacturesEtLesNomsSontFiltresEtTriesCommeDemande() throws Exception {
		// Invoice 100 in establishment 1 matches entries 1, 4 and 5. With the last flag false,
		// entry 4 (mode1 0) is dropped; true before it sorts ascending by date: 1 then 5.
		assertEquals("1 5", ecritures(dao.getCaisseParFacture(100, 1, null, null, "date1", true, false)));
		// With both flags reversed, entry 4 is kept and dates descend: 4, 5, 1.
		assertEquals("4 5 1", ecritures(dao.getCaisseParFacture(100, 1, null, null, "date1", false, true)));
		// No invoice filter, dates from the 1st to midnight on the 3rd: entries 1, 2 and 5, not 3
		// at 10 h on the 3rd. Descending ordre 5, 2, 1 gives 5 1 2.
		assertEquals("5 1 2", ecritures(dao.getCaisseParFacture(null, 1, Timestamp.valueOf("2026-03-01 00:00:00"), Timestamp.valueOf("2026-03-03 00:00:00"), "ordre", false, false)));
		// Descending montant would put entry 3 (5) after entry 5 (7), but entry 3, with no facture
		// and typeaction 2, is not returned.
		assertEquals("2 1 5", ecritures(dao.getCaisseParFacture(null, 1, null, null, "montant", false, false)));
		// "Mart" matches both Martin and Martel. Without entry 4, ascending montant 7, 10, 20
		// gives 5 1 2.
		assertEquals("5 1 2", ecritures(dao.getCaisseParNom("Mart", 1, null, null, "montant", true, false)));
		// Entry 4, dated exactly at the end bound, is included; entries 2 and 5 share a date and
		// come in that order.
		assertEquals("1 2 5 4", ecritures(dao.getCaisseParNom("Mart", 1, null, Timestamp.valueOf("2026-03-04 10:00:00"), "date1", true, true)));
		// With no name, all five entries of establishment 1 come back, entry 3 included, by
		// descending ordre.
		assertEquals("5 4 3 1 2", ecritures(dao.getCaisseParNom(null, 1, null, null, "ordre", false, true)));
	}

	@Test
	public void purgeEtDepartDesClients() throws Exception {
		// Removes establishment 1's entries from the 2nd to 23 h on the 3rd: 2, 3 and 5. Entry 4
		// on the 4th and entry 6 in establishment 2 stay.
		dao.purgerCaisseParDate(Timestamp.valueOf("2026-03-02 00:00:00"), Timestamp.valueOf("2026-03-03 23:00:00"), 1);
		assertEquals("1,4,6", BaseDeTest.valeur("select string_agg(compteur::text, ',' order by compteur) from vtp_room.caisse"));
		// With last argument 2, client 1 still has only entry 1, because client 2's remaining
		// entry, 4, has typeaction 1.
		dao.mergeCaisseParIdAbonnesEtTypeAction(2, 1, 2);
		assertEquals("1", BaseDeTest.valeur("select string_agg(compteur::text, ',' order by compteur) from vtp_room.caisse where idabonne = 1"));
		// With last argument 1, entry 4 joins client 1.
		dao.mergeCaisseParIdAbonnesEtTypeAction(2, 1, 1);
		assertEquals("1,4", BaseDeTest.valeur("select string_agg(compteur::text, ',' order by compteur) from vtp_room.caisse where idabonne = 1"));
		AbonnesRoom client = new AbonnesRoom();
		client.setCompteur(1);
		Chambre chambre = new Chambre();
		chambre.setAbonnes(client);
		// Client 1's departure, given through a room, clears idabonne and idcoutfixe; afterwards
		// no entry has either.
		dao.updaterCaisseDepartAbonne(chambre);
		assertEquals(0L, BaseDeTest.valeur("select count(*) from vtp_room.caisse where idabonne is not null or idcoutfixe is not null"));
		// Sets client 1's acompte to 50 and credit to 20.
		dao.updaterAbonnesAcompteEtCredit(1, 50, 20);
		assertEquals("50|20", BaseDeTest.valeur("select acompte||'|'||credit from vtp_room.abonnesroom where compteur = 1"));
	}
}
