package com.torvavel.collecteur.was;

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

	public void delClientConnection(Client client) {
	}

	public void newClientConnection(Client client) {
		client.addListener(new Project());
		client.addListener(new When());
		client.addListener(new StatusListener());
		client.addListener(new StartListener());
		client.addListener(new Raised());
		client.addListener(new MaxTicketListener());
		client.addListener(new SimulationListener());
		client.addListener(new SimuStatusListener());
	}

}
