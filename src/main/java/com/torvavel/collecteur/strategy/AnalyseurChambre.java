package com.torvavel.collecteur.strategy;

import com.torvavel.collecteur.LecteurData;
import com.torvavel.vtp.metier.Feries;
import com.torvavel.vtp.metier.Pargen;
import com.torvavel.vtp.metier.room.Chambre;
import com.torvavel.vtp.metier.room.Etablissement;
import com.torvavel.vtp.metier.room.Etatsae;
import com.torvavel.vtp.metier.room.Majoration;
import com.torvavel.vtp.metier.room.Sda;
import com.torvavel.vtp.metier.room.TicketRoom;
import com.torvavel.vtp.metier.room.service.IAutocommandeService;
import com.torvavel.vtp.metier.room.service.IChambreService;
import com.torvavel.vtp.metier.room.service.IMajorationService;
import com.torvavel.vtp.metier.room.service.ISdaService;
import com.torvavel.vtp.metier.room.service.ITicketRoomService;
import com.torvavel.vtp.metier.stats.General;
import com.torvavel.vtp.metier.stats.Ticket;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Analyseur des tickets des chambres (option room) : statut des chambres et tickets des chambres.
 */
public class AnalyseurChambre implements IAnalyseurChambre {

	private ISdaService sdaService;
	private IChambreService chambreService;
	private ITicketRoomService ticketRoomService;
	private Map<Integer, List<Majoration>> majorationsParEtab;
	private List<Feries> feries;
	private int longueurCodeRoomStatus;

	/**
	 * Le service des majorations, celui des commandes automatiques, les etablissements et les parametres
	 * generaux sont donnes par le decoupage ; l'analyseur n'en a pas besoin.
	 */
	public AnalyseurChambre(ISdaService sdaService, IChambreService chambreService, ITicketRoomService ticketRoomService,
			IMajorationService majorationService, IAutocommandeService autocommandeService,
			Map<Integer, Etablissement> etablissements, Map<Integer, List<Majoration>> majorationsParEtab,
			List<Feries> feries, Pargen pargen, int longueurCodeRoomStatus) {
		this.sdaService = sdaService;
		this.chambreService = chambreService;
		this.ticketRoomService = ticketRoomService;
		this.majorationsParEtab = majorationsParEtab;
		this.feries = feries;
		this.longueurCodeRoomStatus = longueurCodeRoomStatus;
	}

	/**
	 * @return la chambre dont le poste est celui du ticket, sinon celle du numero SDA egal a ce poste ;
	 * null sans l'option room
	 */
	public static Chambre getChambre(ISdaService sdaService, IChambreService chambreService, Ticket t, General general) {
		// Returns null whenever general.The() is false; otherwise it does the same lookup as
		// analyser.
		return general.The() ? chambreDuPoste(sdaService, chambreService, t) : null;
	}

	private static Chambre chambreDuPoste(ISdaService sdaService, IChambreService chambreService, Ticket t) {
		// The station is matched to a room first. If none is found, an SDA with that number gives
		// its room. If neither exists, the result is null.
		Chambre chambre = chambreService.getChambreParPoste(t.getPostetic());
		if (chambre == null) {
			Sda sda = sdaService.getSdaParNumero(t.getPostetic());
			chambre = sda == null ? null : sda.getChambre();
		}
		return chambre;
	}

	/**
	 * Traite un ticket sortant : un numero compose de la longueur des codes room status est le statut
	 * de la chambre ; sinon l'appel est un ticket de la chambre, au prix de vente de son etablissement.
	 */
	public void analyser(String chaine, Ticket t, String numeroCourant) {
		// Tickets from a station without a room are ignored.
		Chambre chambre = chambreDuPoste(sdaService, chambreService, t);
		if (chambre == null) {
			return;
		}
		// Only the length decides. A dialled number of exactly longueurCodeRoomStatus characters
		// is stored as a room state and never as a room ticket. A null number always becomes a
		// room ticket.
		if (numeroCourant != null && numeroCourant.length() == longueurCodeRoomStatus) {
			Etatsae etat = new Etatsae();
			etat.setChambre(chambre);
			etat.setEtat(numeroCourant);
			etat.setDate1(t.getDate1());
			chambreService.saveEtatsae(etat);
			return;
		}
		TicketRoom ticket = new TicketRoom();
		ticket.setDate1(t.getDate1());
		ticket.setChambre(chambre);
		ticket.setPoste(t.getPostetic());
		ticket.setNcomp(t.getNcomp());
		ticket.setConversation(t.getConversation());
		ticket.setCout(t.getCout());
		ticket.setPrixvente(prixVente(chambre, t));
		ticketRoomService.saveTicketRoom(ticket);
		// The counter is incremented before roomDisponible is checked, so the new ticket is
		// counted.
		LecteurData.instance.incrementNbRoom();
		if (LecteurData.instance.roomDisponible()) {
			ticketRoomService.deletePlusVieuxTicketRoom();
		}
	}

	/**
	 * @return le cout majore par la premiere majoration de l'etablissement de la chambre dont le type
	 * de jour (1 semaine, 2 samedi, 3 dimanche ou ferie) et les heures conviennent ; le cout sinon
	 */
	private double prixVente(Chambre chambre, Ticket t) {
		// With no establishment, or no majoration list for its compteur, the plain cost is
		// returned.
		List<Majoration> majorations = chambre.getEtablissement() == null ? null
				: majorationsParEtab.get(chambre.getEtablissement().getCompteur());
		if (majorations == null) {
			return t.getCout();
		}
		Calendar c = Calendar.getInstance();
		c.setTime(t.getDate1());
		int typeJour = 1;
		// Sunday or a holiday gives type 3, so a holiday falling on a Saturday is type 3, not 2.
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || estFerie(t.getDate1())) {
			typeJour = 3;
		} else if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
			typeJour = 2;
		}
		// Zero-padded HH:mm strings compare correctly as text, for example '09:30' < '10:00'. The
		// start is inclusive and the end exclusive. heuredeb and heurefin must use the same HH:mm
		// form. A range crossing midnight, such as '22:00' to '06:00', cannot match.
		String heure = new SimpleDateFormat("HH:mm").format(t.getDate1());
		// The first matching majoration in list order wins, and later overlapping ones are
		// ignored.
		for (Majoration m : majorations) {
			if (m.getTypejour() == typeJour && heure.compareTo(m.getHeuredeb()) >= 0 && heure.compareTo(m.getHeurefin()) < 0) {
				// The cost is raised by taux/100 of itself, and then montant is added.
				return t.getCout() * (1 + m.getTaux() / 100) + m.getMontant();
			}
		}
		return t.getCout();
	}

	/**
	 * @return vrai si la date est un jour ferie : exceptionnel a la date complete, sinon au jour et au mois
	 */
	private boolean estFerie(Date d) {
		// An exceptional holiday (exceptionnelle == 1) must match the full date. Any other holiday
		// matches on day and month in every year.
		SimpleDateFormat complet = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat recurrent = new SimpleDateFormat("dd/MM");
		for (Feries f : feries) {
			SimpleDateFormat format = f.getExceptionnelle() == 1 ? complet : recurrent;
			if (format.format(d).equals(format.format(f.getDate2()))) {
				return true;
			}
		}
		return false;
	}
}
