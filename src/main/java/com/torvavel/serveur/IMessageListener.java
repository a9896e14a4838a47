package com.torvavel.serveur;

/**
 * @description: Ecouteur des messages reçus d'un client connecté au serveur
 *
 */
public interface IMessageListener {

	/**
	 * Appelé pour chaque message reçu du client (sans le caractère de fin de ligne).
	 * @param m le message et le client qui l'a envoyé
	 */
	void receivingMessage(MessageEvent m);
}
