package com.torvavel.collecteur.strategy;

import com.torvavel.vtp.metier.stats.Ticket;

/**
 * Single-method callback receiving an operation label, its ticket and a character buffer.
 */
public interface was {
    void Raised(String operation, Ticket tkt, String charBuff);
}
