package com.torvavel.vtp.metier.service;

import com.torvavel.vtp.metier.Paremail;

/**
 * Envoi des e-mails.
 */
public interface IMailService {

	/**
	 * @return les adresses des administrateurs, null si aucune
	 */
	Paremail getParemail();

	/**
	 * Envoie un e-mail HTML aux destinataires renseignes
	 */
	void envoyerMail(String objet, String texte, String[] destinataires, String type);
}
