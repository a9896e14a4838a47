/*
 * Reads the administrator addresses from the database and sends HTML mail over SMTP using settings
 * from ConfMetier.
 */
package com.torvavel.vtp.metier.service.impl;

import com.torvavel.vtp.metier.Paremail;
import com.torvavel.vtp.metier.service.IMailService;
import com.torvavel.vtp.metier.util.ConfMetier;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Envoi des e-mails par le serveur SMTP de conf.properties (mail.smtp.host, mail.smtp.port, mail.from).
 */
public class MailService extends ServiceHibernate implements IMailService {

	public Paremail getParemail() {
		// Keeps the row with the lowest compteur, or null when the table is empty.
		return premier("from Paremail order by compteur");
	}

	public void envoyerMail(String objet, String texte, String[] destinataires, String type) {
		Properties proprietes = new Properties();
		// Host and port fall back to localhost and 25 when the configuration leaves them unset.
		proprietes.put("mail.smtp.host", ConfMetier.instance.getProperty("mail.smtp.host", "localhost"));
		proprietes.put("mail.smtp.port", ConfMetier.instance.getProperty("mail.smtp.port", "25"));
		try {
			MimeMessage message = new MimeMessage(Session.getInstance(proprietes));
			message.setFrom(new InternetAddress(ConfMetier.instance.getProperty("mail.from", "collecteur@localhost")));
			// Null or blank entries are skipped and the others are trimmed, so an array with empty
			// slots still works.
			for (String destinataire : destinataires) {
				if (destinataire != null && destinataire.trim().length() > 0) {
					message.addRecipient(Message.RecipientType.TO, new InternetAddress(destinataire.trim()));
				}
			}
			message.setSubject(objet, "UTF-8");
			// The body is sent as UTF-8 HTML, so plain-text callers must escape their own markup.
			message.setContent(texte, "text/html; charset=UTF-8");
			Transport.send(message);
		} catch (MessagingException e) {
			// Mail errors are wrapped in an unchecked exception, so callers are not forced to
			// catch MessagingException.
			throw new IllegalStateException(e);
		}
	}
}
