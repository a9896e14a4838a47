package com.torvavel.serveur;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @description: Petit serveur TCP de contrôle : accepte les clients sur un port
 *               dans un thread dédié et prévient les INewClientListener de
 *               chaque connexion et déconnexion
 *
 */
public class Serveur {

	/**
	 * Le port d'écoute
	 */
	private final int port;

	/**
	 * Les écouteurs des connexions et déconnexions
	 */
	private final List<INewClientListener> listeners = new CopyOnWriteArrayList<INewClientListener>();

	/**
	 * @param port le port d'écoute du serveur
	 */
	public Serveur(int port) {
		this.port = port;
	}

	/**
	 * @param listener un écouteur des connexions et déconnexions des clients
	 */
	public void addListener(INewClientListener listener) {
		listeners.add(listener);
	}

	/**
	 * Ouvre le port puis accepte les clients dans un thread dédié (rend la main aussitôt).
	 * @param nom le nom du service, pour le message de démarrage
	 * @param chemin le dossier d'installation, pour le message de démarrage
	 * @throws IOException si le port ne peut pas être ouvert
	 */
	public void lancerServeur(String nom, String chemin) throws IOException {
		// The port is opened on the caller's thread, so a bind failure throws IOException to the
		// caller instead of in the background.
		final ServerSocket serverSocket = new ServerSocket(port);
		System.out.println("Serveur " + nom + " en ecoute sur le port " + port + ", dossier d'installation : " + chemin);
		Thread attente = new Thread(new Runnable() {
			public void run() {
				accepterClients(serverSocket);
			}
		}, "serveur-" + nom);
		attente.start();
	}

	/**
	 * Boucle d'acceptation : pour chaque socket, crée le Client, prévient les
	 * écouteurs puis lance la lecture de ses messages.
	 * @param serverSocket la socket d'écoute
	 */
	private void accepterClients(ServerSocket serverSocket) {
		// The ServerSocket is not closed anywhere in this class, so the loop runs until the
		// process ends.
		while (!serverSocket.isClosed()) {
			Socket socket = null;
			try {
				socket = serverSocket.accept();
				Client client = new Client(socket, this);
				// Listeners run before demarrer, so message listeners are attached before any
				// message is read. A failing listener does not stop the others.
				for (INewClientListener listener : listeners) {
					try {
						listener.newClientConnection(client);
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
				client.demarrer();
			} catch (IOException e) {
				// A failed accept or Client creation is printed, the socket is closed if one was
				// obtained, and accepting continues.
				e.printStackTrace();
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Appelé par le client quand sa connexion est terminée.
	 * @param client le client déconnecté
	 */
	void clientDeconnecte(Client client) {
		// This runs on the disconnected client's reading thread, after its socket is closed.
		for (INewClientListener listener : listeners) {
			try {
				listener.delClientConnection(client);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
}
