/*
 * Answers any control message beginning with "nbTicket" by writing back "nbTicket|" followed by
 * the count from LecteurData, ended by a carriage return.
 */
package com.torvavel.collecteur.listener;

import com.torvavel.collecteur.LecteurData;
import com.torvavel.serveur.IMessageListener;
import com.torvavel.serveur.MessageEvent;

/**
 * @description: Retourne le nombre de tickets présents en base
 *
 */
public class NbTicketListener implements IMessageListener {

	public void receivingMessage(MessageEvent m) {
		if (m.getMessage() != null && m.getMessage().startsWith("nbTicket")) {
			m.getSource().getOut().write("nbTicket|" + LecteurData.instance.getNbTicketsBase() + "\r");
			// The client writer does not flush by itself, so without this call the reply stays
			// buffered.
			m.getSource().getOut().flush();
		}
	}
}
