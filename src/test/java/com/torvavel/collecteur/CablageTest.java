/*
 * Integration tests that run the collector against the test databases. They cover the startup
 * checks on licence and schema version, the configuration a new reader creates, the per-thread
 * choice between the current base and archive 1, and the licence date and machine checks. Each
 * test starts from an empty journal, schema version 4.80 and a general row reset by GENERAL. The
 * @After step restores both bases and clears the database choice, so later tests read the current
 * base again.
 */
package com.torvavel.collecteur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torvavel.vtp.metier.datasource.BDDContextHolder;
import com.torvavel.vtp.metier.datasource.BDDType;
import com.torvavel.vtp.metier.stats.General;
import com.torvavel.vtp.metier.stats.service.Raised;

import java.io.File;
import java.sql.Timestamp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Demarrage du collecteur, version du schema, routage des bases et licence.
 */
public class CablageTest {

	/**
	 * Puts the general row back to product 'Collecteur' with no end date and no disk number. The
	 * routing test relies on 'Collecteur' to tell the current base from archive 1.
	 */
	private static final String GENERAL = "update vtp_stats.general set produit = 'Collecteur', datefin = null, numdisque = null";

	@Before
	public void initialiser() throws Exception {
		BaseDeTest.executer("delete from vtp_stats.journal", "update public.versionbase set version = '4.80'", GENERAL);
	}

	@After
	public void nettoyer() throws Exception {
		BDDContextHolder.clearBDDType();
		BaseDeTest.executer("update public.versionbase set version = '4.80'", GENERAL);
		// Archive 1 is reset too, because leServiceLitLaBaseChoisiePourLeFil renames its product.
		BaseDeTest.executerSur(BDDContextHolder.URL_BDD_ARCHIVE1, GENERAL);
	}

	@Test
	public void leDemarrageSArreteALaLicenceDUneAutreMachine() throws Exception {
		File rep = BaseDeTest.repertoireInstallation();
		LecteurData.main(new String[] { rep.getPath() });
		// count(*) comes back from PostgreSQL as a bigint, hence the Long expectations. The start
		// message carries the install path after the LOG_31## key.
		assertEquals(1L, BaseDeTest.valeur("select count(*) from vtp_stats.journal where messageid = 'CONNEXION_START_COL' and information = 'LOG_31##" + rep.getPath() + "'"));
		assertEquals(1L, BaseDeTest.valeur("select count(*) from vtp_stats.journal where messageid = 'ARRET_DU_PROCESSUS' and information = 'LOG_32##'"));
	}

	@Test
	public void leDemarrageSArreteSurUnSchemaDUneAutreVersion() throws Exception {
		BaseDeTest.executer("update public.versionbase set version = '4.70'");
		LecteurData.main(new String[] { BaseDeTest.repertoireInstallation().getPath() });
		// niveau is compared with an Integer, unlike the counts. No start connection is logged
		// once the version check has stopped the process.
		assertEquals(3, BaseDeTest.valeur("select niveau from vtp_stats.journal where information = 'LOG_30##'"));
		assertEquals(0L, BaseDeTest.valeur("select count(*) from vtp_stats.journal where messageid = 'CONNEXION_START_COL'"));
	}

	@Test
	public void leLecteurCreeSaConfigurationEtConnaitLesColonnesDuTicket() throws Exception {
		File rep = BaseDeTest.repertoireInstallation();
		LecteurData lecteur = new LecteurData(rep.getPath(), 1000);
		assertTrue(new File(rep, "conf/conf.properties").exists());
		assertEquals(26, lecteur.getStructureTicket().get("ncomp").getLongueur());
		assertEquals(50, lecteur.getStructureTicket().get("destination").getLongueur());
	}

	@Test
	public void leServiceLitLaBaseChoisiePourLeFil() throws Exception {
		BaseDeTest.executerSur(BDDContextHolder.URL_BDD_ARCHIVE1, "update vtp_stats.general set produit = 'Archive 1'");
		Raised service = (Raised) Contexte.getBean("generalService");
		// The choice made here routes the same service bean to archive 1. Clearing it sends the
		// next read back to the current base.
		BDDContextHolder.setCustomerType(BDDType.ARCHIVE1);
		assertEquals("Archive 1", service.Raised().getProduit());
		BDDContextHolder.clearBDDType();
		assertEquals("Collecteur", service.Raised().getProduit());
	}

	@Test
	public void laLicenceBorneLesDatesEtLaMachine() throws Exception {
		Raised service = (Raised) Contexte.getBean("generalService");
		// With datefin null, two() is null and the() is true. against() is already false while
		// numdisque is null.
		assertNull(service.Raised().two());
		assertTrue(service.the());
		assertFalse("licence delivree pour une autre machine", service.against());
		// A set end date and another disk number make both checks fail. The two-argument Raised
		// still compares the given instant with datefin: one second before passes and one second
		// after fails.
		BaseDeTest.executer("update vtp_stats.general set datefin = '2020-01-01', numdisque = 'AUTRE-MACHINE'");
		General licence = service.Raised();
		assertNotNull(licence.two());
		assertFalse(service.the());
		assertFalse(service.against());
		assertTrue(service.Raised(licence, Timestamp.valueOf("2019-12-31 23:59:59")));
		assertFalse(service.Raised(licence, Timestamp.valueOf("2020-01-01 00:00:01")));
	}
}
