/*
 * Integration tests for pricing outgoing calls with operator tariffs. preparerTarifs builds two
 * operators, their time bands, tariffs, numbering plans, trunk and duration discounts on top of
 * ImportTest.preparerBase. Each test then imports one ticket file and reads the priced ticket back
 * by its called number. Calls are dated on a recent weekday, Sunday or holiday at 10:00, so the
 * band that applies is known. Expected costs are written as formulas, so each part of the price
 * stays visible.
 */
package com.torvavel.collecteur;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

/**
 * Calcul du cout des appels sortants par les tarifs des operateurs (pargen.modetaxe = 1).
 * Le site principal de la source 1 est le 10 ; l'operateur 1 est celui du faisceau '1' (remise 10 %),
 * avec une remise de 5 % des 120 secondes ; le coefficient prive de la source est 2.
 */
public class CoutTest {

	/**
	 * 0.9 × 0.95 × 2 = 1.71. This is the 10 % trunk discount, then the 5 % duration discount
	 * listed for 120 seconds, then the source coefficient 2. The 20 % entry for 600 seconds is not
	 * part of it, since test calls last 180 seconds.
	 */
	private static final double REMISES = 0.9 * 0.95 * 2;

	@Before
	public void initialiser() throws Exception {
		preparerTarifs();
	}

	/**
	 * Les operateurs 1 et 2 et leurs tarifs sur le site 10 de la source 1.
	 */
	static void preparerTarifs() throws Exception {
		ImportTest.preparerBase();
		// All tariff tables are emptied first, so rows left by another test cannot match. lignpos
		// 19 with length 1 reads the trunk from the first digit of the extension field, so
		// extension 1234 gives trunk '1' and 9123 gives trunk '9'. Band zones are in seconds of
		// the day: 28800 to 71940 is 08:00 to 19:59, so a 10:00 call falls in the second zone.
		BaseDeTest.executer("delete from public.faisceau", "delete from public.direction", "delete from public.margspec",
				"delete from public.margnat", "delete from public.margint", "delete from public.margcourt", "delete from public.tarifdefaut",
				"delete from public.remiseduree", "delete from public.parop", "delete from public.tarif", "delete from public.plage",
				"delete from public.listeop", "delete from public.feries",
				"update public.pargen set modetaxe = 1", "update public.parsite set compteur = 10",
				"update public.formats set lignpos = 19, lignlon = 1",
				"insert into vtp_stats.abonnes (sourceacq, poste, nom) values (1, '9123', 'Atelier')",
				"insert into public.listeop (operateur, libelle) values (1, 'Operateur 1'), (2, 'Operateur 2')",
				"insert into public.parop (operateur, sourceacqsite, parinter, faisceau) values (1, 10, '00', 1), (2, 10, '00', 0)",
				"insert into public.plage (compteur, jour, plage, typetarif, typetarif1, typetarif2, typetarif3, zonedeb1enseconde, zonefin1enseconde,"
						+ " zonedeb2enseconde, zonefin2enseconde, zonedeb3enseconde, zonefin3enseconde) values"
						+ " (1, '1', 1, 2, '1', '1', '1', 0, 28740, 28800, 71940, 72000, 86340),"
						+ " (2, '2', 1, 2, '1', '1', '1', 0, 28740, 28800, 71940, 72000, 86340),"
						+ " (3, '3', 1, 0, '1', '1', '1', 0, 28740, 28800, 71940, 72000, 86340)",
				"insert into public.tarif (compteur, libelle, operateur, idplage, credit, creditprix, tarifn, tarifr, modet) values"
						+ " (1, 'National', 1, 1, 60, 0.10, 0.60, 0.30, 0), (2, 'International', 1, 1, 60, 0.10, 1.20, 1.20, 0),"
						+ " (3, 'Convention', 2, 1, 0, 0, 0.20, 0.20, 1), (4, 'Defaut', 1, 1, 60, 1.00, 0, 0, 0)",
				"insert into public.faisceau (sourceacqsite, ligne, operateur, remise) values (10, '1', 1, 10)",
				"insert into public.remiseduree (operateur, duree, remise) values (1, 120, 5), (1, 600, 20)",
				"insert into public.margnat (numero, sourceacqsite, operateur, typetarif) values ('01', 10, 1, 1)",
				"insert into public.margint (numero, sourceacqsite, operateur, typetarif, pays, codeiso) values ('44', 10, 1, 2, 'Royaume-Uni', 44)",
				"insert into public.margspec (numero, operateur, tarif) values ('3646', 2, 3)",
				"insert into public.tarifdefaut (operateur, sourceacqsite, nat, internat) values (1, 10, 4, 4)");
	}

	/**
	 * @return le dernier jour de la semaine donne avant aujourd'hui, a 10 heures
	 */
	private static Date dernier(int jourSemaine) {
		// The time is fixed at 10:00:00 before stepping back. Milliseconds keep their current
		// value.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 10);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		// The loop steps back at least one day, so today is never returned. For example, run on a
		// Tuesday, dernier(TUESDAY) gives the Tuesday a week earlier.
		do {
			c.add(Calendar.DAY_OF_MONTH, -1);
		} while (c.get(Calendar.DAY_OF_WEEK) != jourSemaine);
		return c.getTime();
	}

	private static void importer(String tickets) throws Exception {
		// Each import gets a fresh install directory and an empty conf.properties.
		ImportTest.importer(BaseDeTest.repertoireInstallation(), "", "1_c.txt", tickets);
	}

	private static Object champ(String champ, String ncomp) throws Exception {
		// Only the first matching row is read, so the tickets in one test use distinct called
		// numbers.
		return BaseDeTest.valeur("select " + champ + " from vtp_stats.ticket where ncomp = '" + ncomp + "'");
	}

	@Test
	public void unAppelNationalDuFaisceauEstPriceParSonTarif() throws Exception {
		importer(ImportTest.ticket(dernier(Calendar.TUESDAY), "1234", "0145678901", 180, 3));
		assertEquals("1|National|33", champ("operateur||'|'||destination||'|'||codeiso", "0145678901"));
		// For 180 seconds on the national tariff, the cost is the 0.10 credit price plus twice the
		// normal rate 0.60, then the three discounts.
		assertEquals((0.10 + 2 * 0.60) * REMISES, (Double) champ("cout", "0145678901"), 1e-6);
	}

	@Test
	public void lesPlansInternationalEtSpecialDonnentTarifPaysEtOperateur() throws Exception {
		Date mardi = dernier(Calendar.TUESDAY);
		importer(ImportTest.ticket(mardi, "1234", "0044207946", 180, 3) + ImportTest.ticket(mardi, "1234", "3646", 180, 3));
		assertEquals("1|Royaume-Uni|44", champ("operateur||'|'||destination||'|'||codeiso", "0044207946"));
		assertEquals((0.10 + 2 * 1.20) * REMISES, (Double) champ("cout", "0044207946"), 1e-6);
		assertEquals("2|Convention", champ("operateur||'|'||destination", "3646"));
		// The special number belongs to operator 2, which has no trunk or duration discount. The
		// cost is 3 taxes × 0.20 × coefficient 2 = 1.2.
		assertEquals(3 * 0.20 * 2, (Double) champ("cout", "3646"), 1e-6);
	}

	@Test
	public void unNumeroInconnuPrendLeTarifParDefautEtUnFaisceauInconnuLOperateur100() throws Exception {
		Date mardi = dernier(Calendar.TUESDAY);
		importer(ImportTest.ticket(mardi, "1234", "0899000000", 180, 3) + ImportTest.ticket(mardi, "9123", "0145678901", 180, 3));
		assertEquals("1|Defaut", champ("operateur||'|'||destination", "0899000000"));
		// tarifdefaut sends numbers of operator 1 that match no plan to tariff 4, whose only price
		// is the 1.00 credit.
		assertEquals(1.00 * REMISES, (Double) champ("cout", "0899000000"), 1e-6);
		// Trunk '9' has no faisceau row, so this ticket gets operator 100 and a zero cost. It also
		// gets a LOG_15 entry that carries the number and trunk '9'.
		assertEquals(100, champ("operateur", "0145678901"));
		assertEquals(0d, (Double) champ("cout", "0145678901"), 1e-6);
		assertEquals(1L, BaseDeTest.valeur("select count(*) from vtp_stats.journal where information like 'LOG_15##0145678901@@9@@1@@%'"));
	}

	@Test
	public void sansFaisceauDansLeFormatLOperateurVientDeLaDirection() throws Exception {
		// lignpos 0 takes the trunk out of the format, so operator 1 is found through its
		// direction row instead. That row's 20 % discount replaces the trunk's 10 %, which shows
		// as 0.8 in the expected cost.
		BaseDeTest.executer("update public.formats set lignpos = 0", "update public.parop set direction = 1 where operateur = 1",
				"insert into public.direction (sourceacqsite, numero, operateur, remise) values (10, '0', 1, 20)");
		importer(ImportTest.ticket(dernier(Calendar.TUESDAY), "1234", "0145678901", 180, 3));
		assertEquals(1, champ("operateur", "0145678901"));
		assertEquals((0.10 + 2 * 0.60) * 0.8 * 0.95 * 2, (Double) champ("cout", "0145678901"), 1e-6);
		assertEquals(0L, BaseDeTest.valeur("select count(*) from vtp_stats.journal where information like 'LOG_13%'"));
	}

	@Test
	public void unDimancheOuUnJourFerieEstPriceAvecLaPlageDuJour3() throws Exception {
		Date jeudi = dernier(Calendar.THURSDAY);
		// The holiday row is stamped with the Thursday's 10:00 timestamp.
		BaseDeTest.executer("insert into public.feries (libelle, date2, exceptionnelle) values ('Pont', '"
				+ new java.sql.Timestamp(jeudi.getTime()) + "', 1)");
		importer(ImportTest.ticket(dernier(Calendar.SUNDAY), "1234", "0145678901", 180, 3) + ImportTest.ticket(jeudi, "1234", "0145678902", 180, 3));
		// Both calls are priced at the reduced rate 0.30 instead of 0.60, the rate band 3 gives.
		assertEquals((0.10 + 2 * 0.30) * REMISES, (Double) champ("cout", "0145678901"), 1e-6);
		assertEquals((0.10 + 2 * 0.30) * REMISES, (Double) champ("cout", "0145678902"), 1e-6);
	}

	@Test
	public void unTarifSansPlageEstPriceAvecLaPlageParDefaut() throws Exception {
		// With no idplage, tariff 2 must still give the same weekday price as in the international
		// test.
		BaseDeTest.executer("update public.tarif set idplage = null where compteur = 2");
		importer(ImportTest.ticket(dernier(Calendar.TUESDAY), "1234", "0044207946", 180, 3));
		assertEquals((0.10 + 2 * 1.20) * REMISES, (Double) champ("cout", "0044207946"), 1e-6);
	}
}
