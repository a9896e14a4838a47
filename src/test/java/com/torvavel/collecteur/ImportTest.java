/*
 * Integration tests for importing ticket files. preparerBase resets the current base to one source
 * with a fixed-column format, ticket() writes lines in that format, and importer() runs a reader
 * pass until the data file is consumed. The other test classes of the package use these three
 * helpers as well. The tests cover valid lines, an impossible date and an unknown extension,
 * automatic subscriber creation, resuming from a position file, history purge, FIFO limits, the
 * format with a trailing called extension, and slot reservation in the thread pool.
 */
package com.torvavel.collecteur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

/**
 * Import d'un fichier de tickets du dossier data par une passe du lecteur.
 */
public class ImportTest {

	/**
	 * Milliseconds in one day, used to date tickets a given number of days back.
	 */
	private static final long JOUR = 86400000L;

	private File rep;

	@Before
	public void initialiser() throws Exception {
		preparerBase();
		rep = BaseDeTest.repertoireInstallation();
		// posteAuto is static and outlives each test, so it is cleared before every one.
		LecteurData.posteAuto = false;
	}

	/**
	 * Base vide, avec la source 1 au format de test, son site principal, l'abonne du poste 1234 et une licence de 100000 tickets.
	 */
	static void preparerBase() throws Exception {
		// The format row's 1-based positions match ticket(): day at 1, month at 4, year at 7, hour
		// at 10, minute at 13, second at 16, the 4-digit extension at 19, the 10-character number
		// at 24, the 6-digit duration at 35 and 2-digit taxes at 42. The source row carries
		// coefficient 2.0 and pargen carries the tax price 0.15.
		BaseDeTest.executer("delete from vtp_stats.ticket", "delete from vtp_stats.ticketbrut", "delete from vtp_stats.journal",
				"delete from vtp_stats.abonnes", "delete from vtp_stats.globaltic", "delete from public.parsite",
				"delete from public.sourceacq", "delete from public.formats", "delete from public.pargen",
				"insert into public.formats (numtype, long1, fin, jourpos, jourlon, moispos, moislon, anneepos, anneelon,"
						+ " heurepos, heurelon, minutepos, minutelon, secondepos, secondelon, postepos, postelon, numpos, numlon,"
						+ " dursecpos, durseclon, taxepos, taxelon) values (1, 44, 10, 1, 2, 4, 2, 7, 2, 10, 2, 13, 2, 16, 2, 19, 4, 24, 10, 35, 6, 42, 2)",
				"insert into public.sourceacq values (1, 'PABX', 1, 0, 2.0, 0)",
				"insert into public.parsite (sourceacq, numsite) values (1, '0')",
				"insert into public.pargen (compteur, couttaxe, modetaxe) values (1, 0.15, 0)",
				"insert into vtp_stats.abonnes (sourceacq, poste, nom) values (1, '1234', 'Dupont')",
				"update vtp_stats.general set nbticket = 100000, fifomois = 0");
	}

	/**
	 * @return une ligne de ticket du format de test, datee de maintenant moins joursAvant jours
	 */
	static String ticket(double joursAvant, String poste, String numero, int duree, int taxes) {
		// Fractional days are accepted. For example, 1.5 dates the ticket 36 hours ago.
		return ticket(new Date(System.currentTimeMillis() - (long) (joursAvant * JOUR)), poste, numero, duree, taxes);
	}

	static String ticket(Date d, String poste, String numero, int duree, int taxes) {
		// With a 4-digit extension the line is 43 characters before the newline: date, extension,
		// number left-aligned on 10, zero-padded 6-digit duration and 2-digit taxes, separated by
		// spaces.
		return String.format("%s %s %-10s %06d %02d\n", new SimpleDateFormat("dd/MM/yy HH:mm:ss").format(d), poste, numero, duree, taxes);
	}

	static void ecrire(File f, String texte) throws Exception {
		FileWriter w = new FileWriter(f);
		w.write(texte);
		w.close();
	}

	/**
	 * Une passe du lecteur sur le dossier data, jusqu'a ce que le fichier ait ete traite.
	 */
	static void importer(File rep, String conf, String fichier, String contenu) throws Exception {
		// conf.properties is overwritten, so each import runs with exactly the settings given.
		ecrire(new File(rep, "conf/conf.properties"), conf);
		File f = new File(rep, "data/" + fichier);
		ecrire(f, contenu);
		LecteurData lecteur = new LecteurData(rep.getPath(), 100);
		lecteur.start();
		// The pass is over once the file has been deleted and the pool has no active worker. After
		// 30 seconds the loop gives up, and the final assertion then fails.
		long limite = System.currentTimeMillis() + 30000;
		while ((f.exists() || PoolTraitement.getInstance().hasActive()) && System.currentTimeMillis() < limite) {
			Thread.sleep(100);
		}
		// The reader is stopped and joined before returning, so its threads cannot overlap the
		// next test's database reset.
		lecteur.arreter();
		lecteur.join();
		assertFalse("fichier traite", f.exists());
	}

	@Test
	public void unFichierEstImporteEtSupprime() throws Exception {
		String valide = ticket(1, "1234", "0145678901", 125, 3);
		// Only the first of the three lines is imported. The second has an impossible date and is
		// journaled as DATE_INCOHERENTE. The third uses extension 9999, which has no subscriber
		// while posteAuto is off.
		importer(rep, "RemplitTicBrut=1\n", "1_a.txt", valide + "31/02/26 10:00:00 1234 0145678901 000060 01\n" + ticket(1, "9999", "0145678901", 60, 1));
		assertEquals(1L, BaseDeTest.valeur("select count(*) from vtp_stats.ticket"));
		assertEquals("1234|0145678901|125|3|0|0|0", BaseDeTest.valeur("select postetic||'|'||ncomp||'|'||conversation||'|'||taxes||'|'||numsite||'|'||es||'|'||operateur from vtp_stats.ticket"));
		// In modetaxe 0 the cost is 3 taxes × 0.15 × 2.0 = 0.9.
		assertEquals(0.9, (Double) BaseDeTest.valeur("select cout from vtp_stats.ticket"), 1e-9);
		assertEquals(BaseDeTest.valeur("select idcle from vtp_stats.abonnes"), BaseDeTest.valeur("select idcle from vtp_stats.ticket"));
		// Only the first 17 characters are compared, that is the date and time down to the second.
		assertEquals(new SimpleDateFormat("dd/MM/yy HH:mm:ss").format((Timestamp) BaseDeTest.valeur("select date1 from vtp_stats.ticket")), valide.substring(0, 17));
		// RemplitTicBrut=1 keeps the raw line, newline included.
		assertEquals(valide, BaseDeTest.valeur("select ticketbrut from vtp_stats.ticketbrut"));
		assertEquals(1L, BaseDeTest.valeur("select count(*) from vtp_stats.journal where messageid = 'DATE_INCOHERENTE'"));
	}

	@Test
	public void unPosteInconnuCreeSonAbonneAvecPlagePosteAuto() throws Exception {
		importer(rep, "plageposteauto=true\n", "1_a.txt", ticket(1, "9999", "0145678901", 60, 1));
		assertEquals("9999", BaseDeTest.valeur("select postetic from vtp_stats.ticket"));
		assertEquals(BaseDeTest.valeur("select idcle from vtp_stats.abonnes where poste = '9999'"), BaseDeTest.valeur("select idcle from vtp_stats.ticket"));
	}

	@Test
	public void uneRepriseNImportequeLaSuiteDuFichier() throws Exception {
		// The .info file holds 2, so the first two lines are skipped and only the third is
		// imported. The file is gone once the import ends.
		ecrire(new File(rep, "conf/1_b.txt.info"), "2");
		importer(rep, "", "1_b.txt", ticket(3, "1234", "0100000001", 10, 1) + ticket(2, "1234", "0100000002", 10, 1) + ticket(1, "1234", "0100000003", 10, 1));
		assertEquals("0100000003", BaseDeTest.valeur("select string_agg(ncomp, ',') from vtp_stats.ticket"));
		assertFalse(new File(rep, "conf/1_b.txt.info").exists());
	}

	@Test
	public void enModeHistoriqueLesTicketsTropVieuxSontPurgesOuRefuses() throws Exception {
		// With fifomois 1, the 100-day-old row is purged and the 50-day-old ticket is refused. The
		// 2-day ticket and the 1-day row remain.
		BaseDeTest.executer("update vtp_stats.general set fifomois = 1",
				"insert into vtp_stats.ticket (date1, ncomp) values (now() - interval '100 days', 'ANCIEN'), (now() - interval '1 day', 'RECENT')");
		importer(rep, "", "1_c.txt", ticket(2, "1234", "0100000002", 10, 1) + ticket(50, "1234", "0100000050", 10, 1));
		assertNull(BaseDeTest.valeur("select ncomp from vtp_stats.ticket where ncomp = 'ANCIEN'"));
		assertEquals("0100000002,RECENT", BaseDeTest.valeur("select string_agg(ncomp, ',' order by ncomp) from vtp_stats.ticket"));
	}

	@Test
	public void enFifoLeTicketLePlusVieuxFaitDeLaPlace() throws Exception {
		// With room for 2 tickets, importing a third removes the oldest one, ANCIEN.
		BaseDeTest.executer("update vtp_stats.general set nbticket = 2",
				"insert into vtp_stats.ticket (date1, ncomp) values (now() - interval '10 days', 'ANCIEN'), (now() - interval '5 days', 'RECENT')");
		importer(rep, "", "1_d.txt", ticket(1, "1234", "0100000001", 10, 1));
		assertEquals("0100000001,RECENT", BaseDeTest.valeur("select string_agg(ncomp, ',' order by ncomp) from vtp_stats.ticket"));
	}

	@Test
	public void enFifoLaTailleDeListeNeChangePasLeNombreDeTicketsGardes() throws Exception {
		// Ten tickets aged 2 to 11 days fill the limit of 10. The three new ones push out the
		// three oldest, ANCIEN9 to ANCIEN11, despite the list size of 5. ticketbrut ends with 7
		// old rows plus the 3 new raw lines.
		BaseDeTest.executer("update vtp_stats.general set nbticket = 10",
				"insert into vtp_stats.ticket (date1, ncomp) select now() - (n || ' days')::interval, 'ANCIEN' || n from generate_series(2, 11) n",
				"insert into vtp_stats.ticketbrut (date1, ticketbrut) select now() - (n || ' days')::interval, 'ANCIEN' || n from generate_series(2, 11) n");
		importer(rep, "optimisation.fifo.list.size=5\nRemplitTicBrut=1\n", "1_e.txt",
				ticket(1, "1234", "0100000001", 10, 1) + ticket(1, "1234", "0100000002", 10, 1) + ticket(1, "1234", "0100000003", 10, 1));
		assertEquals(10L, BaseDeTest.valeur("select count(*) from vtp_stats.ticket"));
		assertEquals(0L, BaseDeTest.valeur("select count(*) from vtp_stats.ticket where ncomp in ('ANCIEN9', 'ANCIEN10', 'ANCIEN11')"));
		assertEquals(7L, BaseDeTest.valeur("select count(*) from vtp_stats.ticketbrut where ticketbrut like 'ANCIEN%'"));
		assertEquals(10L, BaseDeTest.valeur("select count(*) from vtp_stats.ticketbrut"));
	}

	@Test
	public void auFormat10LePosteAppeleDecaleSeLitJusquALaFinDuTicket() throws Exception {
		// The line is 43 characters, a space at 44, then the 4-character called extension at 45 to
		// 48, hence long1 49.
		BaseDeTest.executer("update public.formats set long1 = 49, ticspec = 10, papppos = 45, papplon = 4");
		importer(rep, "", "1_f.txt", ticket(1, "1234", "0100000001", 10, 1).replace("\n", " 2*12\n") + ticket(1, "1234", "0100000002", 10, 1).replace("\n", " 1234\n"));
		assertEquals("0100000001|12,0100000002|1234", BaseDeTest.valeur("select string_agg(ncomp||'|'||pappele, ',' order by ncomp) from vtp_stats.ticket"));
	}

	@Test
	public void unTraitementCreeMaisPasEncoreDemarreGardeSaPlaceDansLePool() throws Exception {
		// taille is static, so the saved value is restored in finally and other tests keep their
		// pool size.
		int taille = PoolTraitement.taille;
		PoolTraitement.taille = 1;
		try {
			// creer returns a thread that has not been started, yet it already holds the only
			// slot, so the second call gets null.
			Thread reserve = PoolTraitement.getInstance().creer(() -> { });
			assertNull(PoolTraitement.getInstance().creer(() -> { }));
			// The reserved thread is run to its end, so no pending thread is left behind.
			reserve.start();
			reserve.join();
		} finally {
			PoolTraitement.taille = taille;
		}
	}
}
