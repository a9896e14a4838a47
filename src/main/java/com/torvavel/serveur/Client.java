package com.torvavel.serveur;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @description: Un client connecté au serveur : lit ses messages (terminés par
 *               '\r' ou '\n') dans son propre thread et les transmet à ses
 *               IMessageListener. Les réponses s'écrivent via getOut().
 *
 */
public class Client {

	/**
	 * La socket du client
	 */
	private final Socket socket;

	/**
	 * Le serveur à prévenir lors de la déconnexion
	 */
	private final Serveur serveur;

	/**
	 * Le flux de réponse vers le client (UTF-8, sans vidage automatique)
	 */
	private final PrintWriter out;

	/**
	 * Les écouteurs des messages reçus
	 */
	private final List<IMessageListener> listeners = new CopyOnWriteArrayList<IMessageListener>();

	/**
	 * @param socket la socket acceptée par le serveur
	 * @param serveur le serveur à prévenir lors de la déconnexion
	 * @throws IOException si le flux de sortie de la socket n'est pas disponible
	 */
	Client(Socket socket, Serveur serveur) throws IOException {
		this.socket = socket;
		this.serveur = serveur;
		// Auto-flush is off, so each reply must call flush() or it stays buffered.
		this.out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
	}

	/**
	 * @param listener un écouteur des messages reçus de ce client
	 */
	public void addListener(IMessageListener listener) {
		// The copy-on-write list lets listeners be added while distribuer iterates. A listener
		// added during a message is not called for that message.
		listeners.add(listener);
	}

	/**
	 * @return le flux de réponse vers le client ; penser à appeler flush() après l'écriture
	 */
	public PrintWriter getOut() {
		return out;
	}

	/**
	 * Lance le thread de lecture des messages du client.
	 */
	void demarrer() {
		// There is one reading thread per client, so a slow or blocking listener delays only this
		// client's messages.
		Thread lecture = new Thread(new Runnable() {
			public void run() {
				lireMessages();
			}
		}, "client-" + socket.getRemoteSocketAddress());
		lecture.start();
	}

	/**
	 * Boucle de lecture : découpe le flux en messages et les distribue, jusqu'à la
	 * fin du flux. Ferme alors la socket et prévient le serveur.
	 */
	private void lireMessages() {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			StringBuilder message = new StringBuilder();
			int c;
			// The stream is read character by character so that either '\r' or '\n' ends a
			// message. For example, 'a\r\nb\r' gives 'a' then 'b'.
			while ((c = in.read()) != -1) {
				if (c == '\r' || c == '\n') {
					// les messages vides (entre '\r' et '\n' par exemple) sont ignorés
					if (message.length() > 0) {
						distribuer(message.toString());
						message.setLength(0);
					}
				} else {
					// Characters left without a line ending when the stream ends are dropped.
					message.append((char) c);
				}
			}
		} catch (IOException e) {
			// connexion coupée par le client : traitée comme une fin de flux
		} finally {
			try {
				// The socket is closed before the server is told, so delClientConnection always
				// sees it closed.
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			serveur.clientDeconnecte(this);
		}
	}

	/**
	 * Transmet un message à tous les écouteurs ; l'erreur d'un écouteur
	 * n'interrompt ni les autres ni la lecture.
	 * @param message le message reçu
	 */
	private void distribuer(String message) {
		// One event is shared by every listener for this message, and all replies go through the
		// same writer.
		MessageEvent evenement = new MessageEvent(this, message);
		for (IMessageListener listener : listeners) {
			try {
				listener.receivingMessage(evenement);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
}
