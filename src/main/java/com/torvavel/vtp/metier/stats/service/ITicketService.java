package com.torvavel.vtp.metier.stats.service;

import com.torvavel.vtp.metier.Periode;
import com.torvavel.vtp.metier.Sourceacq;
import com.torvavel.vtp.metier.service.IOperateursService;
import com.torvavel.vtp.metier.stats.General;
import com.torvavel.vtp.metier.stats.Ticket;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.List;
import java.util.Locale;

/**
 * Tickets.
 */
public interface ITicketService {

	/**
	 * @return le nombre de tickets en base
	 */
	long getNombreTicketEnBase();

	/**
	 * @return la date du plus vieux ticket, null si aucun
	 */
	Timestamp getDatePlusVieuxTicket();

	/**
	 * @return la date du plus jeune ticket, null si aucun
	 */
	Timestamp getDatePlusJeuneTicket();

	/**
	 * Enregistre un ticket
	 */
	void saveTicket(Ticket t);

	/**
	 * Supprime le plus vieux ticket puis enregistre le ticket
	 */
	void saveFifoTicket(Ticket t, int tailleFifo, int fifoMois);

	/**
	 * Supprime les tickets d'avant ce jour
	 * @return le nombre de tickets supprimes
	 */
	int deleteJoursTicket(Date jour);

	/**
	 * @return le cout des appels du poste de la source dans l'heure qui precede la date
	 */
	Double getCoutParPosteDerniereHeure(String poste, Date date, Integer source);

	/**
	 * @return le nombre de tickets sortants de la periode
	 */
	Long getNombreTicketPourSimulation(Timestamp debut, Timestamp fin);

	/**
	 * @return un bloc des tickets sortants de la periode
	 */
	List<Ticket> getTicketParPeriodeParBlock(Timestamp debut, Timestamp fin, int premier, int taille);

	/**
	 * @return un bloc des tickets de la source sur la periode
	 */
	List<Ticket> getTicketParPeriodeParSourceParBlock(Timestamp debut, Timestamp fin, Sourceacq source, int premier, int taille);

	/**
	 * Ecrit la carte JSON des appels de la periode par code ISO de pays
	 */
	void construitJsonPourMap(IOperateursService operateurs, General general, Periode periode, String filtre, int codeIsoNational, String nomFichier, String libelle, String repertoire, boolean simulation, String titre, Locale locale);
}
