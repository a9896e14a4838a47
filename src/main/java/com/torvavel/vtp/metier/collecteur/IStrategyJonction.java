package com.torvavel.vtp.metier.collecteur;

import com.torvavel.vtp.metier.Formats;
import com.torvavel.vtp.metier.Sourceacq;
import com.torvavel.vtp.metier.Ticketbrut;
import com.torvavel.vtp.metier.stats.Ticket;

/**
 * Jonction des jambes d'un meme appel.
 */
public interface IStrategyJonction {

	/**
	 * @return ce qu'il faut faire du ticket : l'enregistrer ou non, concatener son ticket brut a celui de la jambe retenue
	 */
	JonctionMetaData gestionJonction(Ticketbrut tbrut, Ticket t, Formats f, Sourceacq s, String chaine);
}
