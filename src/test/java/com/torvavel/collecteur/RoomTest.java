/*
 * Tests room billing on import. Each test resets the base with ImportTest.preparerBase and
 * preparerChambres, then passes ticket lines from ImportTest.ticket to ImportTest.importer as a
 * file named 1_r.txt. It then reads the results back with SQL. Dates come from jour, so each call
 * falls on a chosen weekday and hour within the past week, and that decides which surcharge row
 * applies. prix reads one room ticket by its ncomp, so every call in a test uses a distinct ncomp.
 */
package com.torvavel.collecteur;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

/**
 * Option room : tickets et statuts des chambres a l'import. Un appel coute 0,30 par taxe ; la chambre 101
 * (poste 1234) est a l'etablissement 1, majore de 50 % + 1 en semaine de 8 h a 20 h et de 100 % le dimanche
 * et les jours feries ; la chambre 201 (poste 2000) est a l'etablissement 2, sans majoration.
 */
public class RoomTest {

	@Before
	public void initialiser() throws Exception {
		ImportTest.preparerBase();
		preparerChambres();
	}

	private static void preparerChambres() throws Exception {
		// Empties the room tables and the holidays and turns optionroom on. It adds extensions
		// 2000 and 9123 on source 1, the two establishments, rooms 101 and 201, the two surcharge
		// rows of establishment 1, and a parsae row with longueurroomstatus 3. Extension 9123 gets
		// no room, so its calls stay ordinary tickets.
		BaseDeTest.executer("delete from vtp_room.ticketroom", "delete from vtp_room.etatsae", "delete from vtp_room.chambre",
				"delete from vtp_room.majoration", "delete from vtp_room.etablissement", "delete from vtp_room.parsae", "delete from public.feries",
				"update vtp_stats.general set optionroom = true",
				"insert into vtp_stats.abonnes (sourceacq, poste, nom) values (1, '2000', 'Chambre 201'), (1, '9123', 'Atelier')",
				"insert into vtp_room.etablissement (compteur, etablissement) values (1, 'Hotel du Port'), (2, 'Hotel de la Gare')",
				"insert into vtp_room.chambre (chambre, poste, idetablissement) values ('101', '1234', 1), ('201', '2000', 2)",
				"insert into vtp_room.majoration (idetablissement, typejour, heuredeb, heurefin, taux, montant) values"
						+ " (1, 1, '08:00', '20:00', 50, 1), (1, 3, '00:00', '23:59', 100, 0)",
				"insert into vtp_room.parsae (sourceacq, longueurroomstatus) values (1, 3)");
	}

	/**
	 * Steps back one day before checking the weekday, so the result is 1 to 7 days before today
	 * and never today. For example, asking for TUESDAY on a Tuesday gives last week's Tuesday.
	 * Milliseconds keep their current value.
	 */
	private static Date jour(int jourSemaine, int heure) {
		Calendar c = Calendar.getInstance();
		do {
			c.add(Calendar.DAY_OF_MONTH, -1);
		} while (c.get(Calendar.DAY_OF_WEEK) != jourSemaine);
		c.set(Calendar.HOUR_OF_DAY, heure);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		return c.getTime();
	}

	private static Object prix(String ncomp) throws Exception {
		// Rounds cost and sale price to 2 decimals each and joins them as "cost|price", so one
		// assertion checks both.
		return BaseDeTest.valeur("select round(cout::numeric, 2)||'|'||round(prixvente::numeric, 2) from vtp_room.ticketroom where ncomp = '" + ncomp + "'");
	}

	@Test
	public void lesAppelsDesChambresDonnentLeursTicketsEtLeursStatuts() throws Exception {
		Date mardi = jour(Calendar.TUESDAY, 10);
		// Four calls on a Tuesday at 10 h: two taxes from room 101, one tax from room 201, a 5 s
		// single-tax call from 1234 to 123, and one call from the non-room extension 9123.
		ImportTest.importer(BaseDeTest.repertoireInstallation(), "", "1_r.txt", ImportTest.ticket(mardi, "1234", "0100000001", 60, 2)
				+ ImportTest.ticket(mardi, "2000", "0100000002", 60, 1) + ImportTest.ticket(mardi, "1234", "123", 5, 1)
				+ ImportTest.ticket(mardi, "9123", "0100000003", 60, 1));
		// Room 101 on a weekday at 10 h: cost 2 x 0.30 = 0.60, price 0.60 x 1.5 + 1 = 1.90.
		assertEquals("0.60|1.90", prix("0100000001"));
		// Establishment 2 has no surcharge row, so the price equals the 0.30 cost.
		assertEquals("0.30|0.30", prix("0100000002"));
		// Only the two room calls to full numbers become room tickets; the call to 123 and the one
		// from 9123 do not.
		assertEquals(2L, BaseDeTest.valeur("select count(*) from vtp_room.ticketroom"));
		// The 3-digit number 123, matching longueurroomstatus 3, is stored instead as the status
		// of room 101.
		assertEquals("101|123", BaseDeTest.valeur("select c.chambre||'|'||e.etat from vtp_room.etatsae e, vtp_room.chambre c where e.idchambre = c.compteur"));
		// All four calls still reach the general ticket table.
		assertEquals(4L, BaseDeTest.valeur("select count(*) from vtp_stats.ticket"));
	}

	@Test
	public void laMajorationSuitLeTypeDeJourEtLHeure() throws Exception {
		Date jeudi = jour(Calendar.THURSDAY, 10);
		// Marks that Thursday as a holiday, so it is priced like a Sunday.
		BaseDeTest.executer("insert into public.feries (libelle, date2, exceptionnelle) values ('Pont', '" + new java.sql.Timestamp(jeudi.getTime()) + "', 1)");
		ImportTest.importer(BaseDeTest.repertoireInstallation(), "", "1_r.txt", ImportTest.ticket(jour(Calendar.TUESDAY, 21), "1234", "0100000001", 60, 2)
				+ ImportTest.ticket(jour(Calendar.SUNDAY, 10), "1234", "0100000002", 60, 2) + ImportTest.ticket(jeudi, "1234", "0100000003", 60, 2)
				+ ImportTest.ticket(jour(Calendar.SATURDAY, 10), "1234", "0100000004", 60, 2));
		// Tuesday at 21 h is outside the 8 h to 20 h window, so the price stays 0.60.
		assertEquals("0.60|0.60", prix("0100000001"));
		// Sunday: 0.60 + 100 % = 1.20; the row's montant of 0 adds nothing.
		assertEquals("0.60|1.20", prix("0100000002"));
		// The holiday Thursday gets the same 100 % as the Sunday, not the weekday rate.
		assertEquals("0.60|1.20", prix("0100000003"));
		// Saturday matches neither surcharge row, so price equals cost.
		assertEquals("0.60|0.60", prix("0100000004"));
	}

	@Test
	public void sansLOptionRoomAucunTicketDeChambre() throws Exception {
		BaseDeTest.executer("update vtp_stats.general set optionroom = false");
		// With optionroom off, a call from room 101's extension is imported as a plain ticket
		// only.
		ImportTest.importer(BaseDeTest.repertoireInstallation(), "", "1_r.txt", ImportTest.ticket(jour(Calendar.TUESDAY, 10), "1234", "0100000001", 60, 2));
		assertEquals(0L, BaseDeTest.valeur("select count(*) from vtp_room.ticketroom"));
		assertEquals(1L, BaseDeTest.valeur("select count(*) from vtp_stats.ticket"));
	}

	@Test
	public void leFaisceauDesChambresPriceLeursAppels() throws Exception {
		CoutTest.preparerTarifs();
		// Runs again after the tariff setup, so the room rows and optionroom are as in the other
		// tests whatever that setup changed.
		preparerChambres();
		BaseDeTest.executer("insert into public.faisceau (sourceacqsite, ligne, operateur, remise) values (10, '7', 1, 50)");
		ImportTest.importer(BaseDeTest.repertoireInstallation(), "collecteur.faisceau.gdc=7\n", "1_r.txt",
				ImportTest.ticket(jour(Calendar.TUESDAY, 10), "1234", "0145678901", 180, 3) + ImportTest.ticket(jour(Calendar.TUESDAY, 10), "9123", "0145678902", 180, 3));
		assertEquals("7|1.235", BaseDeTest.valeur("select ligne||'|'||round(cout::numeric, 3) from vtp_stats.ticket where ncomp = '0145678901'"));
		assertEquals("9", BaseDeTest.valeur("select ligne from vtp_stats.ticket where ncomp = '0145678902'"));
	}
}
