package com.torvavel.collecteur.strategy;

import com.torvavel.vtp.metier.Feries;
import com.torvavel.vtp.metier.Pargen;
import com.torvavel.vtp.metier.room.Chambre;
import com.torvavel.vtp.metier.room.Etablissement;
import com.torvavel.vtp.metier.room.Majoration;
import com.torvavel.vtp.metier.room.service.IAutocommandeService;
import com.torvavel.vtp.metier.room.service.IChambreService;
import com.torvavel.vtp.metier.room.service.IMajorationService;
import com.torvavel.vtp.metier.room.service.ISdaService;
import com.torvavel.vtp.metier.room.service.ITicketRoomService;
import com.torvavel.vtp.metier.stats.General;
import com.torvavel.vtp.metier.stats.Ticket;

import java.util.List;
import java.util.Map;

/**
 * Analyseur des tickets des chambres (option room) : statut des chambres et tickets des chambres.
 */
public class When implements was {

	private ISdaService sdaService;
	private IChambreService chambreService;
	private ITicketRoomService ticketRoomService;
	private IMajorationService majorationService;
	private IAutocommandeService autocommandeService;
	private Map<Integer, Etablissement> etablissements;
	private Map<Integer, List<Majoration>> majorationsParEtab;
	private List<Feries> feries;
	private Pargen pargen;
	private int longueurCodeRoomStatus;

	public When(ISdaService sdaService, IChambreService chambreService, ITicketRoomService ticketRoomService,
			IMajorationService majorationService, IAutocommandeService autocommandeService,
			Map<Integer, Etablissement> etablissements, Map<Integer, List<Majoration>> majorationsParEtab,
			List<Feries> feries, Pargen pargen, int longueurCodeRoomStatus) {
		this.sdaService = sdaService;
		this.chambreService = chambreService;
		this.ticketRoomService = ticketRoomService;
		this.majorationService = majorationService;
		this.autocommandeService = autocommandeService;
		this.etablissements = etablissements;
		this.majorationsParEtab = majorationsParEtab;
		this.feries = feries;
		this.pargen = pargen;
		this.longueurCodeRoomStatus = longueurCodeRoomStatus;
	}

	/**
	 * @return la chambre du poste du ticket, null sans l'option room
	 */
	public static Chambre was(ISdaService sdaService, IChambreService chambreService, Ticket t, General general) {
		return null;
	}

	/**
	 * Traite un ticket sortant d'une chambre.
	 */
	public void Raised(String chaine, Ticket t, String numeroCourant) {
	}
}
