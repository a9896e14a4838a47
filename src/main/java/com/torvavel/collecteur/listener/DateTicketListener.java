package com.torvavel.collecteur.listener;

import com.torvavel.collecteur.LecteurData;
import com.torvavel.serveur.IMessageListener;
import com.torvavel.serveur.MessageEvent;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

/**
 * @description: Retourne la date du dernier ticket traité par le collecteur
 *               (format dd/MM/yyyy HH:mm:ss, vide si aucune)
 *
 */
public class DateTicketListener implements IMessageListener {

	public void receivingMessage(MessageEvent m) {
		if (m.getMessage() != null && m.getMessage().startsWith("dateTicket")) {
			Timestamp dateTicket = LecteurData.instance.getDateTicket();
			// An empty value after '|' means no ticket date is known.
			String date = "";
			if (dateTicket != null) {
				date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(dateTicket);
			}
			// Replies end with '\r'. The flush is required because the client's writer does not
			// flush automatically.
			m.getSource().getOut().write("dateTicket|" + date + "\r");
			m.getSource().getOut().flush();
		}
	}
}
