/*
 * Runs cost simulations by handing SimulationListener a MessageEvent built by hand, against a base
 * where every operator is marked for simulation. initialiser sets up tariffs, a second operator
 * with its own tariff, an earlier edition entry and two tickets, one in March 2026 and one in
 * February. It then starts LecteurData, whose static simulationCout holds the running simulation
 * thread. The first test checks the results of a March run; the second checks that a running
 * simulation or unreadable dates start nothing.
 */
package com.torvavel.collecteur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvavel.collecteur.listener.SimulationListener;
import com.torvavel.serveur.MessageEvent;
import com.torvavel.simulation.SimulationCoutThread;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

/**
 * Simulation du cout des tickets d'une periode avec les operateurs marques pour la simulation.
 */
public class SimulationTest {

	/**
	 * Install directory, also written to general.repinstall; the map is expected under it at
	 * scripts/map/Simulation.json.
	 */
	private File rep;

	@Before
	public void initialiser() throws Exception {
		CoutTest.preparerTarifs();
		rep = BaseDeTest.repertoireInstallation();
		// Tariff 5 and the margnat row for '01' at site 10 give operator 2 its own price. The
		// editiontb row is an earlier simulation that a new run replaces. Both tickets last 180 s
		// with 3 taxes, recorded costs 9.99 and 8.88, one inside March and one before it.
		BaseDeTest.executer("delete from vtp_stats.editiontb", "update public.listeop set simulation = 1",
				"update vtp_stats.general set repinstall = '" + rep.getPath() + "'",
				"insert into public.tarif (compteur, libelle, operateur, idplage, credit, creditprix, tarifn, tarifr) values (5, 'National 2', 2, 1, 60, 0.20, 0.30, 0.30)",
				"insert into public.margnat (numero, sourceacqsite, operateur, typetarif) values ('01', 10, 2, 5)",
				"insert into vtp_stats.editiontb (libelle, idateliertb, fichier) values ('Ancienne simulation', -1, 'Simulation.json')",
				"insert into vtp_stats.ticket (date1, heure, sourceacqtic, numsite, es, operateur, ncomp, conversation, taxes, cout, codeiso) values"
						+ " ('2026-03-10 10:00:00', '2000-01-01 10:00:00', 1, '0', 0, 1, '0145678901', 180, 3, 9.99, 33),"
						+ " ('2026-02-10 10:00:00', '2000-01-01 10:00:00', 1, '0', 0, 1, '0145678902', 180, 3, 8.88, 33)");
		// Started here; each test calls arreter once its simulation has ended.
		LecteurData.instance = new LecteurData(rep.getPath(), 100);
		LecteurData.instance.start();
	}

	/**
	 * Polls every 100 ms until no simulation thread is set or the set one has ended; a message
	 * that starts nothing returns at once.
	 */
	private static void simuler(String message) throws Exception {
		new SimulationListener().receivingMessage(new MessageEvent(null, message));
		while (LecteurData.simulationCout != null && LecteurData.simulationCout.isAlive()) {
			Thread.sleep(100);
		}
	}

	@Test
	public void laSimulationRecalculeLesCoutsDeLaPeriodeParOperateur() throws Exception {
		// An incoming call (es 1) in March with no taxes and zero cost.
		BaseDeTest.executer("insert into vtp_stats.ticket (date1, heure, sourceacqtic, numsite, es, operateur, ncomp, conversation, taxes, cout, codeiso) values"
				+ " ('2026-03-11 10:00:00', '2000-01-01 10:00:00', 1, '0', 1, 1, '0145678903', 180, 0, 0, 33)");
		// Message format: the keyword, then start and end as dd/MM/yyyy HH:mm:ss, joined by &&.
		simuler("simulation&&01/03/2026 00:00:00&&31/03/2026 23:59:59");
		LecteurData.instance.arreter();
		// cout keeps its recorded 9.99, while cout1 and cout2 hold the cost recomputed under
		// operators 1 and 2: 2.47 and 1.52.
		assertEquals("9.99|2.47|1.52", BaseDeTest.valeur("select cout||'|'||round(cout1::numeric, 2)||'|'||round(cout2::numeric, 2) from vtp_stats.ticket where ncomp = '0145678901'"));
		// The February ticket lies outside the period, so both simulated costs stay null.
		assertEquals("8.88||", BaseDeTest.valeur("select cout||'|'||coalesce(cout1::text, '')||'|'||coalesce(cout2::text, '') from vtp_stats.ticket where ncomp = '0145678902'"));
		// The incoming zero-tax call gets no simulated cost.
		assertEquals("|", BaseDeTest.valeur("select coalesce(cout1::text, '')||'|'||coalesce(cout2::text, '') from vtp_stats.ticket where ncomp = '0145678903'"));
		String carte = new String(Files.readAllBytes(new File(rep, "scripts/map/Simulation.json").toPath()), "UTF-8");
		assertTrue(carte, carte.startsWith("{\"titre\":\"Simulation\",\"libelle\":\"Du "));
		// Totals for country code 33 count one call, the outgoing March one. The operator costs
		// are written unrounded, such as 2.4699..., which rounds to the 2.47 above.
		assertTrue(carte, carte.matches(".*\"pays\":\\{\"33\":\\{\"appels\":1,\"cout\":9.99,\"Operateur 1\":2.4699\\d*,\"Operateur 2\":1.5199\\d*}}}"));
		// The earlier entry is gone; only the new Simulation entry remains.
		assertEquals("Simulation", BaseDeTest.valeur("select string_agg(libelle, ',') from vtp_stats.editiontb"));
		// The run logs exactly one start entry and one end entry.
		assertEquals(2L, BaseDeTest.valeur("select count(*) from vtp_stats.journal where messageid in ('DEBUT_SIMULATION', 'FIN_SIMULATION')"));
		// The simulated period is stored in pargen.
		assertEquals("2026-03-01 00:00:00|2026-03-31 23:59:59", BaseDeTest.valeur("select datedebrecalcul||'|'||datefinrecalcul from public.pargen"));
	}

	@Test
	public void uneSimulationEnCoursOuUneDateMalFormeeNeLanceRien() throws Exception {
		// A SimulationCoutThread that only sleeps 2 s, occupying LecteurData.simulationCout. Every
		// constructor argument is null because the overriding run uses none of them.
		SimulationCoutThread enCours = new SimulationCoutThread(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null) {
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
				}
			}
		};
		enCours.start();
		LecteurData.simulationCout = enCours;
		// The dates are valid, but a simulation is running, so the listener must leave the current
		// thread in place.
		new SimulationListener().receivingMessage(new MessageEvent(null, "simulation&&01/03/2026 00:00:00&&31/03/2026 23:59:59"));
		assertEquals(enCours, LecteurData.simulationCout);
		// Waits for it to end, so the next refusal can only come from the dates.
		enCours.join();
		// hier and demain don't parse as dates, so nothing starts and simuler returns at once.
		simuler("simulation&&hier&&demain");
		LecteurData.instance.arreter();
		assertEquals(enCours, LecteurData.simulationCout);
		// Neither message logged a start entry.
		assertEquals(0L, BaseDeTest.valeur("select count(*) from vtp_stats.journal where messageid = 'DEBUT_SIMULATION'"));
	}
}
