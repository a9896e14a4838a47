/*
 * Answers a message starting with "Status" with "start" or "stop" plus a carriage return,
 * depending on whether the collector instance is alive. Any Throwable, such as a null instance, is
 * printed and swallowed, and then no reply is sent.
 */
package com.torvavel.collecteur.listener;

import com.torvavel.collecteur.LecteurData;
import com.torvavel.serveur.IMessageListener;
import com.torvavel.serveur.MessageEvent;

import java.io.PrintWriter;

/**
 * @description: Retourne le statut du collecteur
 *
 */

public class StatusListener implements IMessageListener {

	public void receivingMessage(MessageEvent m) {
		try {
			// The match is case-sensitive, so "SimuStatus" does not start with "Status" and is
			// answered only by SimuStatusListener.
			if (m.getMessage() != null && m.getMessage().startsWith("Status")) {
				if (LecteurData.instance.isAlive()) {
					PrintWriter p = new PrintWriter(m.getSource().getOut());
					p.write("start\r");
					p.flush();
				} else {
					PrintWriter p = new PrintWriter(m.getSource().getOut());
					p.write("stop\r");
					p.flush();
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
