package com.torvavel.vtp.metier.service;

import com.torvavel.vtp.metier.Parscript;
import com.torvavel.vtp.metier.stats.Ticket;

import java.util.List;

/**
 * Regles des formats de ticket.
 */
public interface IParscriptService {

	/**
	 * @return les regles du format
	 */
	List<Parscript> getParscriptParFormat(Integer numtype);

	/**
	 * Note l'action de la regle sur le ticket quand le texte a sa position vaut sa valeur
	 */
	void verifieParscript(Parscript p, Ticket t, String chaine, Integer source);
}
