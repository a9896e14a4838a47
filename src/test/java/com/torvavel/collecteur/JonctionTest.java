/*
 * Tests joining call legs that share a reference read from joker 1, set here to the 2-character
 * taxes zone at 42. The script row acts on extension 5000, read at position 19, and posdem points
 * at the same position. The incoming leg and the first outgoing leg both carry taxes 07. The third
 * line's taxes are replaced by spaces, so it has no reference. With ticspec 11 the incoming leg is
 * held and merged into the next one; with the default format each leg is stored on its own.
 */
package com.torvavel.collecteur;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

/**
 * Jonction des jambes d'un appel dont la reference est dans le joker 1 (ici la zone des taxes).
 */
public class JonctionTest {

	private String entrant = ImportTest.ticket(1, "5000", "0600000000", 30, 7);

	private String sortant = ImportTest.ticket(1, "1234", "0145678901", 60, 7);

	@Before
	public void initialiser() throws Exception {
		ImportTest.preparerBase();
		BaseDeTest.executer("delete from vtp_stats.jonction", "delete from public.parscript",
				"update public.formats set jocker1pos = 42, jocker1lon = 2, posdempos = 19, posdemlon = 4",
				"insert into public.parscript (formatticket, position, longueur, valeur, action) values (1, 19, 4, '5000', 2)",
				"insert into vtp_stats.abonnes (sourceacq, poste, nom) values (1, '5000', 'Accueil')");
		LecteurData.posteAuto = false;
	}

	private void importer() throws Exception {
		ImportTest.importer(BaseDeTest.repertoireInstallation(), "RemplitTicBrut=1\n", "1_j.txt",
				entrant + sortant + ImportTest.ticket(1, "1234", "0145678902", 60, 0).replace(" 00\n", "   \n"));
	}

	@Test
	public void laJambeEntranteEstRetenuePuisJointeALaSuivante() throws Exception {
		BaseDeTest.executer("update public.formats set ticspec = 11");
		importer();
		assertEquals("0145678901,0145678902", BaseDeTest.valeur("select string_agg(ncomp, ',' order by ncomp) from vtp_stats.ticket"));
		assertEquals(entrant + sortant, BaseDeTest.valeur("select ticketbrut from vtp_stats.ticketbrut t, vtp_stats.ticket k where t.idticket = k.compteur and k.ncomp = '0145678901'"));
		assertEquals(0L, BaseDeTest.valeur("select count(*) from vtp_stats.jonction"));
	}

	@Test
	public void unAutreTypeDeFormatEnregistreChaqueJambe() throws Exception {
		importer();
		assertEquals(3L, BaseDeTest.valeur("select count(*) from vtp_stats.ticket"));
		assertEquals(sortant, BaseDeTest.valeur("select ticketbrut from vtp_stats.ticketbrut t, vtp_stats.ticket k where t.idticket = k.compteur and k.ncomp = '0145678901'"));
	}
}
