/*
 * Pages through a period's tickets with the ticket service, one block per call. The offset is
 * blockNumber * blockSize. Each call advances the counter, which is never reset, so a reader
 * serves one pass only. Both overloads share that counter.
 */
package com.torvavel.collecteur.util;

import com.torvavel.vtp.metier.Sourceacq;
import com.torvavel.vtp.metier.stats.Ticket;
import com.torvavel.vtp.metier.stats.service.ITicketService;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * @description : Remonte les tickets périodiquement par block
 *
 */

public class TicketBlockReader {

	/**
	 * Static and mutable, so it is shared by every reader. Changing it between calls shifts the
	 * offsets of readers already in use.
	 */
	public static int blockSize = 50000;
	private int blockNumber = 0;
	private ITicketService ticketService;

	public TicketBlockReader(ITicketService ticketService) {
		this.ticketService = ticketService;
	}

	public List<Ticket> nextBlock(Timestamp deb, Timestamp fin) {
		// Third call example: blockNumber 2 gives offset 100000 and limit 50000.
		List<Ticket> tickets = ticketService.getTicketParPeriodeParBlock(deb, fin, blockNumber * blockSize, blockSize);
		blockNumber++;
		// The counter is already incremented here, so the printed number is one-based.
		System.out.println("Remont\ufffd du block numero:" + (blockNumber));
		// A null result becomes an empty list, so a caller looping while size() > 0 stops instead
		// of throwing.
		if (tickets == null) {
			tickets = new ArrayList<Ticket>();
		}
		return tickets;
	}

	/**
	 * Same paging as above, restricted to one acquisition source, and advancing the same counter.
	 */
	public List<Ticket> nextBlock(Timestamp deb, Timestamp fin,Sourceacq sourceacq) {
		List<Ticket> tickets = ticketService.getTicketParPeriodeParSourceParBlock(deb, fin, sourceacq,blockNumber * blockSize, blockSize);
		blockNumber++;
		System.out.println("Remont\ufffd du block numero:" + (blockNumber));
		if (tickets == null) {
			tickets = new ArrayList<Ticket>();
		}
		return tickets;
	}

}
