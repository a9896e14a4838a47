package com.torvavel.serveur;

/**
 * @description: Un message reçu d'un client, transmis aux IMessageListener
 *
 */
public class MessageEvent {

	/**
	 * Le client qui a envoyé le message
	 */
	private final Client source;

	/**
	 * Le texte du message, sans le caractère de fin de ligne
	 */
	private final String message;

	/**
	 * @param source le client qui a envoyé le message
	 * @param message le texte du message
	 */
	public MessageEvent(Client source, String message) {
		// When built by Client, message is non-empty and contains no '\r' or '\n'.
		this.source = source;
		this.message = message;
	}

	/**
	 * @return le client qui a envoyé le message (pour lui répondre via getOut())
	 */
	public Client getSource() {
		// All listeners replying to this client share this source's writer.
		return source;
	}

	/**
	 * @return le texte du message
	 */
	public String getMessage() {
		return message;
	}
}
