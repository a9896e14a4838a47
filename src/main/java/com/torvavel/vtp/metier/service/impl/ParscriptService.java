/*
 * Loads a ticket format's rules and checks one rule against a raw ticket text.
 */
package com.torvavel.vtp.metier.service.impl;

import com.torvavel.vtp.metier.Parscript;
import com.torvavel.vtp.metier.service.IParscriptService;
import com.torvavel.vtp.metier.stats.Ticket;

import java.util.List;

/**
 * Service des regles des formats de ticket.
 */
public class ParscriptService extends ServiceHibernate implements IParscriptService {

	public List<Parscript> getParscriptParFormat(Integer numtype) {
		return liste("from Parscript where formatticket = ? order by compteur", numtype);
	}

	public void verifieParscript(Parscript p, Ticket t, String chaine, Integer source) {
		// A rule with no source applies to every source; otherwise it only applies to its own.
		if (p.getSourceacq() != null && !p.getSourceacq().equals(source)) {
			return;
		}
		// position is 1-based: position 3 and longueur 2 give fin 4, so substring(2, 4) reads
		// characters 3 and 4.
		int fin = p.getPosition() - 1 + p.getLongueur();
		// A position of 0 or less, or a text shorter than fin, leaves the ticket unchanged instead
		// of throwing.
		if (p.getPosition() > 0 && chaine.length() >= fin && chaine.substring(p.getPosition() - 1, fin).equals(p.getValeur())) {
			t.ajouterActionParscript(p.getAction());
		}
	}
}
