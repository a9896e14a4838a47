/*
 * Starts a real LecteurData on a scratch install directory with the control port set to 18123,
 * lets it import one ticket, then talks to it over two TCP connections. Commands and replies are
 * text ended by a carriage return. demander sends a command and reads its reply; envoyer only
 * sends. Both connections act on one collector state, so a stop sent on one and a start sent on
 * the other show in later Status replies on either.
 */
package com.torvavel.collecteur;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.text.SimpleDateFormat;

import org.junit.Test;

/**
 * Protocole de controle du collecteur, par un client TCP.
 */
public class ServeurTest {

	/**
	 * Reads byte by byte up to the first \r, which is dropped. Each byte is cast to a char, so
	 * only single-byte text reads back intact. Use it only for commands that answer, or the read
	 * waits until the socket timeout.
	 */
	private static String demander(Socket s, String commande) throws Exception {
		envoyer(s, commande);
		InputStream in = s.getInputStream();
		StringBuilder reponse = new StringBuilder();
		int c;
		while ((c = in.read()) != '\r') {
			reponse.append((char) c);
		}
		return reponse.toString();
	}

	private static void envoyer(Socket s, String commande) throws Exception {
		OutputStream out = s.getOutputStream();
		// Appends the \r terminator the server splits commands on, and flushes so the command
		// isn't left in the buffer.
		out.write((commande + "\r").getBytes("UTF-8"));
		out.flush();
	}

	@Test
	public void leProtocoleDeControleRepondAuxClients() throws Exception {
		ImportTest.preparerBase();
		File rep = BaseDeTest.repertoireInstallation();
		// The first 17 characters of this ticket line hold its date as dd/MM/yy HH:mm:ss, which
		// the dateTicket check below relies on.
		String ticket = ImportTest.ticket(1, "1234", "0145678901", 125, 3);
		// The port must be in the config before the reader starts; the ticket file is placed in
		// data for it to pick up.
		ImportTest.ecrire(new File(rep, "conf/conf.properties"), "port.collecteur=18123\n");
		ImportTest.ecrire(new File(rep, "data/1_s.txt"), ticket);
		// LecteurData.instance is static and shared with other tests, so it is replaced here and
		// stopped at the end.
		LecteurData.instance = new LecteurData(rep.getPath(), 100);
		LecteurData.instance.start();
		LecteurData.instance.demarrer(rep.getPath());
		// The import is done once the file is gone and the pool has no active task; only then do
		// the counters asked below include the ticket.
		while (new File(rep, "data/1_s.txt").exists() || PoolTraitement.getInstance().hasActive()) {
			Thread.sleep(100);
		}
		Socket a = new Socket("localhost", 18123);
		Socket b = new Socket("localhost", 18123);
		// A 20 s read timeout makes a missing reply fail the test instead of hanging it.
		a.setSoTimeout(20000);
		b.setSoTimeout(20000);
		assertEquals("start", demander(a, "Status"));
		// The second connection sees the same count of one imported ticket.
		assertEquals("nbTicket|1", demander(b, "nbTicket"));
		assertEquals("maxTicket|100000", demander(a, "maxTicket"));
		assertEquals("nbTicket|1", demander(a, "nbTicket"));
		// dateTicket gives the last ticket's date with a four-digit year, so the expected value
		// re-parses the line's dd/MM/yy prefix and formats it as dd/MM/yyyy.
		assertEquals("dateTicket|" + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new SimpleDateFormat("dd/MM/yy HH:mm:ss").parse(ticket.substring(0, 17))),
				demander(a, "dateTicket"));
		// An unknown command gets no reply; if it answered, the next demander would read that line
		// instead of "start".
		envoyer(a, "inconnue");
		assertEquals("start", demander(a, "Status"));
		// stop is sent without reading, as it gets no reply either; Status then reports it.
		envoyer(a, "stop");
		assertEquals("stop", demander(a, "Status"));
		// A start from the other connection undoes the stop made on the first.
		envoyer(b, "start");
		assertEquals("start", demander(b, "Status"));
		// le lecteur relance scrute toutes les 10 secondes : il est reveille pour finir avant le test suivant
		LecteurData.instance.arreter();
		LecteurData.instance.interrupt();
		LecteurData.instance.join();
		a.close();
		b.close();
	}
}
