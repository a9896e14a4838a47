/*
 * Phreaking detection tests. A Python smtpd DebuggingServer, started once for the class on
 * localhost:2526, prints each mail it receives, and a reader thread collects them into messages.
 * Each test resets the base, enables phreaking and attaches every subscriber to level N1: day
 * threshold 1.0 from 08:00 to 20:00, night threshold 0.5. It then imports calls from the last
 * Tuesday through CONF and checks the phreaking rows, the journal and the captured mails.
 */
package com.torvavel.collecteur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Detection du phreaking a l'import, avec un serveur SMTP de Python (module smtpd) sur cette machine.
 */
public class PhreakingTest {

	/**
	 * Points the mail settings at the local debugging server. ImportTest.importer writes this text
	 * as conf.properties.
	 */
	private static final String CONF = "mail.smtp.host=localhost\nmail.smtp.port=2526\nmail.from=collecteur@exemple.fr\n";

	private static Process smtp;

	/**
	 * The reader thread fills this list and the tests read it, so every access locks on the list.
	 */
	private static final List<String> messages = new ArrayList<String>();

	@BeforeClass
	public static void demarrerSmtp() throws Exception {
		// -u keeps Python's output unbuffered, so each printed line reaches the reader thread at
		// once.
		smtp = new ProcessBuilder("python3", "-u", "-W", "ignore", "-m", "smtpd", "-n", "-c", "DebuggingServer", "localhost:2526").start();
		final BufferedReader sortie = new BufferedReader(new InputStreamReader(smtp.getInputStream(), "UTF-8"));
		new Thread() {
			public void run() {
				try {
					StringBuilder message = null;
					String ligne;
					while ((ligne = sortie.readLine()) != null) {
						// Lines between the MESSAGE FOLLOWS and END MESSAGE markers make up one
						// raw mail.
						if (ligne.contains("MESSAGE FOLLOWS")) {
							message = new StringBuilder();
						} else if (ligne.contains("END MESSAGE")) {
							synchronized (messages) {
								messages.add(message.toString());
							}
						} else if (message != null) {
							// chaque ligne est affichee sous la forme b'...'
							message.append(ligne.substring(2, ligne.length() - 1)).append("\r\n");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		// Waits up to 100 × 100 ms for the server to accept connections and returns at the first
		// success. After the last attempt it returns without raising.
		for (int i = 0; i < 100; i++) {
			try {
				new Socket("localhost", 2526).close();
				return;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
	}

	@AfterClass
	public static void arreterSmtp() {
		smtp.destroy();
	}

	@Before
	public void initialiser() throws Exception {
		ImportTest.preparerBase();
		BaseDeTest.executer("delete from vtp_stats.phreaking", "delete from vtp_stats.niveau1", "delete from public.paremail",
				"update vtp_stats.general set optionphreaking = true", "update public.pargen set optionphreaking = true, emailproductname = 'VTP'",
				"update vtp_stats.abonnes set idniv1 = 'N1'",
				"insert into vtp_stats.niveau1 (idniv1, sourceacq, phreakingtype, seuiljour, seuilnuit, heuredebjour, heurefinjour)"
						+ " values ('N1', 1, 0, 1.0, 0.5, '08:00', '20:00')");
		// Mails from an earlier test are dropped, so counts start at zero.
		synchronized (messages) {
			messages.clear();
		}
	}

	/**
	 * @return le dernier mardi a l'heure donnee
	 */
	private static Date mardi(int heure, int minute) {
		// Steps back at least one day, so today is never picked, then sets the time. Milliseconds
		// keep their current value.
		Calendar c = Calendar.getInstance();
		do {
			c.add(Calendar.DAY_OF_MONTH, -1);
		} while (c.get(Calendar.DAY_OF_WEEK) != Calendar.TUESDAY);
		c.set(Calendar.HOUR_OF_DAY, heure);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		return c.getTime();
	}

	private static String appel(int heure, int minute, int taxes) {
		// Each tax costs 0.15 × 2.0 = 0.3, from preparerBase in modetaxe 0.
		return ImportTest.ticket(mardi(heure, minute), "1234", "0145678901", 60, taxes);
	}

	@Test
	public void leDepassementDuSeuilDuPosteEnregistreLePhreakingEtPrevientLesAdministrateurs() throws Exception {
		BaseDeTest.executer("insert into public.paremail (administrateur1) values ('admin@exemple.fr')");
		// couts 0,3 puis 0,9 (seuil de jour 1 depasse a 10:10), 0,3 dans la meme heure, 1,2 a 11:30, 0,6 de nuit (seuil 0,5)
		ImportTest.importer(BaseDeTest.repertoireInstallation(), CONF, "1_p.txt",
				appel(10, 0, 1) + appel(10, 10, 3) + appel(10, 20, 1) + appel(11, 30, 4) + appel(21, 0, 2));
		// The server prints mails on its own schedule, so this pause lets the reader thread
		// receive them before they are counted.
		Thread.sleep(500);
		synchronized (messages) {
			// The three threshold crossings described above give three mails and three journal
			// entries. The first mail is parsed as MIME to check its subject, recipient and body.
			assertEquals(3, messages.size());
			MimeMessage mail = new MimeMessage(null, new ByteArrayInputStream(messages.get(0).getBytes("UTF-8")));
			assertEquals("PHREAKING VTP", mail.getSubject());
			assertEquals("admin@exemple.fr", mail.getAllRecipients()[0].toString());
			String corps = (String) mail.getContent();
			assertTrue(corps, corps.contains("1234") && corps.contains("10:10"));
		}
		assertEquals(1L, BaseDeTest.valeur("select count(*) from vtp_stats.phreaking where poste = '1234' and to_char(date1, 'HH24:MI') = '21:00'"));
		assertEquals(3L, BaseDeTest.valeur("select count(*) from vtp_stats.journal where messageid = 'PHREAKING' and information like 'EMAIL_ANNONCE_PHREAKING##1234@@%'"));
	}

	@Test
	public void enMode1OuSansAdresseAucunMailNePart() throws Exception {
		// With phreakingtype 1 the call is recorded as phreaking but no mail is sent.
		BaseDeTest.executer("update vtp_stats.niveau1 set phreakingtype = 1");
		ImportTest.importer(BaseDeTest.repertoireInstallation(), CONF, "1_p.txt", appel(10, 0, 4));
		assertEquals(1L, BaseDeTest.valeur("select count(*) from vtp_stats.phreaking"));
		// Back in type 0 but with no paremail row, the call is still recorded and LOG_17## is
		// journaled instead of a mail.
		BaseDeTest.executer("delete from vtp_stats.phreaking", "update vtp_stats.niveau1 set phreakingtype = 0");
		ImportTest.importer(BaseDeTest.repertoireInstallation(), CONF, "1_q.txt", appel(10, 0, 4));
		assertEquals(1L, BaseDeTest.valeur("select count(*) from vtp_stats.phreaking"));
		assertEquals(1L, BaseDeTest.valeur("select count(*) from vtp_stats.journal where information = 'LOG_17##'"));
		// The pause gives any mail time to arrive before the check that none did.
		Thread.sleep(500);
		synchronized (messages) {
			assertEquals(0, messages.size());
		}
	}
}
