package com.torvavel.serveur;

/**
 * @description: Ecouteur des connexions et déconnexions des clients du serveur
 *
 */
public interface INewClientListener {

	/**
	 * Appelé quand un client vient de se connecter, avant la lecture de ses messages.
	 * @param client le nouveau client
	 */
	void newClientConnection(Client client);

	/**
	 * Appelé quand un client s'est déconnecté (sa socket est déjà fermée).
	 * @param client le client déconnecté
	 */
	void delClientConnection(Client client);
}
