package com.torvavel.collecteur.strategy;

import com.torvavel.vtp.metier.stats.Ticket;

/**
 * Analyse d'un ticket d'une chambre : le ticket brut, le ticket et le numero compose.
 */
public interface IAnalyseurChambre {
    /**
     * numeroCourant may be null; AnalyseurChambre then records a room ticket.
     */
    void analyser(String chaine, Ticket t, String numeroCourant);
}
