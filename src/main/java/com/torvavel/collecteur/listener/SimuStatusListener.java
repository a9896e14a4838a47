/*
 * Answers "SimuStatus" with "start" only when the collector instance and the simulation thread
 * held in LecteurData.simulationCout are both alive. It answers "stop" in every other case,
 * including when no simulation was ever launched and the field is still null.
 */
package com.torvavel.collecteur.listener;

import com.torvavel.collecteur.LecteurData;
import com.torvavel.serveur.IMessageListener;
import com.torvavel.serveur.MessageEvent;

import java.io.PrintWriter;

    /**
     * @description: Retourne le statut d'execution d'une simulation
     *
     */
    public class SimuStatusListener implements IMessageListener {

	public void receivingMessage(MessageEvent m) {
	    if (m.getMessage() != null && m.getMessage().startsWith("SimuStatus")) {
		// A stopped collector answers "stop" even if a simulation thread is still running.
		if (LecteurData.instance.isAlive()) {
		    if (LecteurData.simulationCout != null && LecteurData.simulationCout.isAlive()) {
			PrintWriter p = new PrintWriter(m.getSource().getOut());
			p.write("start\r");
			p.flush();
		    } else {
			PrintWriter p = new PrintWriter(m.getSource().getOut());
			p.write("stop\r");
			p.flush();
		    }
		} else {
		    PrintWriter p = new PrintWriter(m.getSource().getOut());
		    p.write("stop\r");
		    p.flush();
		}
	    }
	}
    }
