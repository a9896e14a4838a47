/*
 * Adds eight message listeners to each newly connected client, a new instance of each per client,
 * and does nothing on disconnection. Each listener checks the message prefix itself and ignores
 * anything else.
 */
package com.torvavel.collecteur.listener;

import com.torvavel.serveur.Client;
import com.torvavel.serveur.INewClientListener;

/**
 * 
 * @description: Enregistre les différents listeners des messages echangés avec
 *               les clients
 * 
 *
 */
public class ClientConnectionListener implements INewClientListener {

	/**
	 * Listeners added in newClientConnection are not removed here.
	 */
	public void delClientConnection(Client client) {
	}

	public void newClientConnection(Client client) {
		client.addListener(new StopListener());
		client.addListener(new DateTicketListener());
		client.addListener(new StatusListener());
		client.addListener(new StartListener());
		client.addListener(new NbTicketListener());
		client.addListener(new MaxTicketListener());
		client.addListener(new SimulationListener());
		client.addListener(new SimuStatusListener());
	}

}
