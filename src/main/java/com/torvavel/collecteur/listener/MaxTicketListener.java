/*
 * Answers a message starting with "maxTicket" with "maxTicket|", then the collector's FIFO
 * threshold from LecteurData.instance, then a carriage return, written to the sender's output.
 */
package com.torvavel.collecteur.listener;

import com.torvavel.collecteur.LecteurData;
import com.torvavel.serveur.IMessageListener;
import com.torvavel.serveur.MessageEvent;

/**
 * 
 * @description : Retourne le dernier compteur du collecteur
 *
 */
public class MaxTicketListener implements IMessageListener {

	public void receivingMessage(MessageEvent m) {
		if (m.getMessage() != null && m.getMessage().startsWith("maxTicket")) {
			m.getSource().getOut().write("maxTicket|" + LecteurData.instance.getSeuilFifo() + "\r");
			// Flushing makes the reply go out at once rather than staying buffered.
			m.getSource().getOut().flush();
		}
	}
}
