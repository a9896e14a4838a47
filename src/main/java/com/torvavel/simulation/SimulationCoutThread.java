/*
 * Background thread that recomputes the cost of every ticket in a period once for each simulation
 * operator. Each operator's result goes into that ticket's slot cout0 to cout6, while the ticket's
 * own cost is put back before saving. run() first writes the period into Pargen and logs the
 * start. It then preloads default tariffs, duration discounts and holidays, and reads tickets
 * block by block until an empty block. It logs progress every 5 percent. Finally, publishResults
 * writes the JSON map and an Editiontb entry pointing to it.
 */
package com.torvavel.simulation;

import com.torvavel.collecteur.Contexte;
import com.torvavel.collecteur.JournalCollecteur;
import com.torvavel.collecteur.util.CoutCalculator;
import com.torvavel.collecteur.util.TicketBlockReader;
import com.torvavel.vtp.metier.Feries;
import com.torvavel.vtp.metier.Listeop;
import com.torvavel.vtp.metier.Margspec;
import com.torvavel.vtp.metier.Pargen;
import com.torvavel.vtp.metier.Parop;
import com.torvavel.vtp.metier.Parsite;
import com.torvavel.vtp.metier.Periode;
import com.torvavel.vtp.metier.Remiseduree;
import com.torvavel.vtp.metier.Tarifdefaut;
import com.torvavel.vtp.metier.service.IFeriesService;
import com.torvavel.vtp.metier.service.IMargcourtService;
import com.torvavel.vtp.metier.service.IMargintService;
import com.torvavel.vtp.metier.service.IMargnatService;
import com.torvavel.vtp.metier.service.IMargspecService;
import com.torvavel.vtp.metier.service.IOperateursService;
import com.torvavel.vtp.metier.service.IPargenService;
import com.torvavel.vtp.metier.service.IParopService;
import com.torvavel.vtp.metier.service.IParsiteService;
import com.torvavel.vtp.metier.service.IPlageService;
import com.torvavel.vtp.metier.service.IRemiseService;
import com.torvavel.vtp.metier.service.ITarifService;
import com.torvavel.vtp.metier.service.ITarifdefautService;
import com.torvavel.vtp.metier.service.impl.RefcodeisoService;
import com.torvavel.vtp.metier.stats.Editiontb;
import com.torvavel.vtp.metier.stats.General;
import com.torvavel.vtp.metier.stats.Ticket;
import com.torvavel.vtp.metier.stats.service.IAteliertbService;
import com.torvavel.vtp.metier.stats.service.ITicketService;
import com.torvavel.vtp.metier.util.Messages;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 
 * @description : Recalcul des coûts de tous les tickets entre deux dates
 *
 */
public class SimulationCoutThread extends Thread {

	/**
	 * The same name is used for the generated JSON file and for the fichier of the published
	 * edition, which ties the two together.
	 */
	private static final String JSON_MAP = "Simulation.json";
	/**
	 * Default tariffs keyed by operator number, filled by loadTarifDefaut before the loop and
	 * handed to every CoutCalculator.
	 */
	private Map<Integer, Tarifdefaut> tarifDefaut;
	/**
	 * Duration discounts grouped by operator number, built once per run and passed to every cost
	 * computation.
	 */
	private Map<Integer, List<Remiseduree>> remiseDureeParOperateur;
	// services d'acces à la base de données
	private ITicketService ticketService;
	private ITarifService serviceTarif;
	private IMargcourtService serviceMargcourt;
	private IPlageService servicePlage;
	private IMargintService serviceMargint;
	private IMargnatService serviceMargnat;
	private IOperateursService serviceOperateur;
	private ITarifdefautService serviceTarifDefaut;
	private IPargenService servicePargen;
	private IParopService serviceParop;
	private IParsiteService serviceSite;
	private IFeriesService serviceFeries;
	private IRemiseService serviceRemise;
	private IAteliertbService serviceAteliertb;
	/**
	 * Supplies the install directory under which publishResults writes the map files.
	 */
	private General general;
	// l'interval de temps de la simulation
	private Timestamp dateDeb;
	private Timestamp dateFin;
	/**
	 * Number of specific rates found in the database at the start of run. Zero makes findMargspec
	 * return null without any lookup.
	 */
	private long nombreMargspec;

	/**
	 * Only stores its arguments; all database work happens in run once start() is called.
	 */
	public SimulationCoutThread(Timestamp dateDeb, Timestamp dateFin, ITicketService ticketService,
			ITarifService serviceTarif, IMargcourtService serviceMargcourt, IPlageService servicePlage,
			IMargintService serviceMargint, IMargnatService serviceMargnat, IOperateursService serviceOperateur,
			ITarifdefautService serviceTarifDefaut, IPargenService servicePargen, IParopService serviceParop,
			IParsiteService serviceSite, IFeriesService serviceFeries, IRemiseService serviceRemise,
			IAteliertbService serviceAteliertb, General general) {
		super();
		this.general = general;
		this.dateDeb = dateDeb;
		this.dateFin = dateFin;
		this.ticketService = ticketService;
		this.serviceTarif = serviceTarif;
		this.serviceMargcourt = serviceMargcourt;
		this.servicePlage = servicePlage;
		this.serviceMargint = serviceMargint;
		this.serviceMargnat = serviceMargnat;
		this.serviceOperateur = serviceOperateur;
		this.serviceTarifDefaut = serviceTarifDefaut;
		this.servicePargen = servicePargen;
		this.serviceParop = serviceParop;
		this.serviceSite = serviceSite;
		this.serviceFeries = serviceFeries;
		this.serviceRemise = serviceRemise;
		this.serviceAteliertb = serviceAteliertb;
	}

	public void run() {
		// The thread was built without a Runnable target, so Thread.run() does nothing here.
		super.run();
		TicketBlockReader ticketManager = new TicketBlockReader(this.ticketService);
		IMargspecService serviceMargspec = (IMargspecService) Contexte.getBean("margspecService");
		// initialisation de la periode de recalcul
		IPargenService servicePargen = (IPargenService) Contexte.getBean("pargenService");
		Pargen pargen = servicePargen.getFirstPargen();
		// The recalculation window is saved in Pargen before any ticket is processed, and this
		// Pargen is also passed to each cost computation.
		pargen.setDatedebrecalcul(new Timestamp(dateDeb.getTime()));
		pargen.setDatefinrecalcul(new Timestamp(dateFin.getTime()));
		servicePargen.savePargen(pargen);
		// loggin du début de simulation
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		JournalCollecteur.enregistrer("LOG_34##" + sdf.format(dateDeb) + "@@" + sdf.format(dateFin), "DEBUT_SIMULATION");
		nombreMargspec = serviceMargspec.getNombreMargspecEnBase();
		// Total expected tickets, used only as the denominator of the progress percentage.
		Long nbreTicketSortantSimu = ticketService.getNombreTicketPourSimulation(dateDeb, dateFin);
		List<Listeop> operateursSimu = serviceOperateur.getListeopSimulationParametre();
		loadTarifDefaut();
		this.remiseDureeParOperateur = loadRemiseDuree();
		List<Feries> joursFeries = serviceFeries.getFeries();
		int compteur = 0;
		int cptPourcent = 0;
		int nbrBlock5 = 0;
		List<Ticket> tickets = ticketManager.nextBlock(dateDeb, dateFin);
		// Ends when the reader returns an empty block, including the empty list it substitutes for
		// null.
		while (tickets.size() > 0) {
			for (Ticket ticket : tickets) {
				try {
					// Tickets with operator 100 get no recomputation but are still saved and
					// counted.
					if (ticket.getOperateur() != 100) {
						double coutOp = 0;
						int i = 0;
						// The specific rate depends only on the ticket, so it is looked up once
						// and reused for every operator.
						Margspec margspec = findMargspec(ticket.getNcomp());
						for (Listeop listeop : operateursSimu) {
							Parsite site = serviceSite.getParsiteParSourceEtNumSite(ticket.getSourceacqtic(),
									ticket.getNumsite());
							if (site == null) {
								// When the ticket's site is not configured, site "0" of the same
								// source is used. If that is missing too, the operator is skipped
								// and its slot keeps its stored value.
								site = serviceSite.getParsiteParSourceEtNumSite(ticket.getSourceacqtic(), "0");
							}
							if (site != null) {
								coutOp = ticket.getCout();
								Parop parop = serviceParop.getListParopParSiteOperateur(site.getCompteur(),
										listeop.getOperateur());
								// The destination is kept and set back after computeCost, so the
								// saved ticket keeps its original destination whatever the
								// computation left in it.
								String destination = ticket.getDestination();
								CoutCalculator calcul = new CoutCalculator(ticket, this.serviceTarif,
										this.serviceMargcourt, this.servicePlage, this.serviceMargint,
										this.serviceMargnat, this.tarifDefaut);
								calcul.computeCost(site.getSourceacq(), parop, (float) 1.0, margspec,
										"", joursFeries, pargen, this.remiseDureeParOperateur);
								ticket.setDestination(destination);
								i = listeop.getOperateur();
								// Only operator numbers 0 to 6 have a slot. For any other number
								// the computed cost is discarded when cout is restored.
								if (i == 0) {
									ticket.setCout0(ticket.getCout());
								} else if (i == 1) {
									ticket.setCout1(ticket.getCout());
								} else if (i == 2) {
									ticket.setCout2(ticket.getCout());
								} else if (i == 3) {
									ticket.setCout3(ticket.getCout());
								} else if (i == 4) {
									ticket.setCout4(ticket.getCout());
								} else if (i == 5) {
									ticket.setCout5(ticket.getCout());
								} else if (i == 6) {
									ticket.setCout6(ticket.getCout());
								}
								ticket.setCout(coutOp);
							}
						}
					}
					// Saved even when no operator produced a cost, so the slots keep their
					// previous values then.
					ticketService.saveTicket(ticket);
					// evite de dupliquer les log
					double pourcent = ((double) cptPourcent / (double) nbreTicketSortantSimu) * 100;
					// The logged figure is 5 times the number of thresholds reached, so it reads
					// 5, 10, 15 and so on, regardless of the exact percentage.
					if (pourcent >= 5) {
						nbrBlock5++;
						cptPourcent = 0;
						JournalCollecteur.enregistrer("LOG_35##" + (5 * nbrBlock5) + "@@" + ticket.getDate1(), "SIMULATION_EN_COURS");
					}
				} catch (Throwable t) {
					JournalCollecteur.erreur("LOG_36##" + ticket.getCompteur(), "ERREUR_SIMULATION", t);
				} // try - catch
				cptPourcent++;
				compteur++;
			} // for
			// Same period; the reader's internal counter moves to the next offset.
			tickets = ticketManager.nextBlock(dateDeb, dateFin);
		} // while
			// publication des résultats de simulation
		publishResults();
		System.out.println("fin de simulation sur " + compteur + " tickets :" + new Date());
		JournalCollecteur.enregistrer("LOG_37##" + compteur + "@@" + sdf.format(dateDeb) + "@@" + sdf.format(dateFin),
				"FIN_SIMULATION");
	} // run

	/**
	 * Builds the operator-number map. If two default tariffs share an operator, the later one in
	 * the list wins.
	 */
	private void loadTarifDefaut() {
		ITarifdefautService serviceTarifDefaut = (ITarifdefautService) Contexte.getBean("tarifdefautService");
		tarifDefaut = new HashMap<Integer, Tarifdefaut>();
		List<Tarifdefaut> l = serviceTarifDefaut.getTarifDefauts();
		for (Tarifdefaut t : l) {
			tarifDefaut.put(t.getOperateur().getOperateur(), t);
		}
	}

	/**
	 * 
	 * @return les remises par durée de communication, regroupées par opérateur
	 */
	private Map<Integer, List<Remiseduree>> loadRemiseDuree() {
		IRemiseService serviceRemise = (IRemiseService) Contexte.getBean("remiseService");
		List<Remiseduree> list = serviceRemise.getRemiseDuree();
		// Groups discounts by operator in list order, creating each list on first sight; operators
		// without discounts get no key.
		Map<Integer, List<Remiseduree>> retour = new HashMap<Integer, List<Remiseduree>>();
		for (Remiseduree remiseduree : list) {
			if (retour.get(remiseduree.getOperateur()) == null) {
				retour.put(remiseduree.getOperateur(), new ArrayList<Remiseduree>());
			}
			retour.get(remiseduree.getOperateur()).add(remiseduree);
		}
		return retour;
	}

	/*
	 * recherche d'une tarification spécifique
	 */
	private Margspec findMargspec(String numero) {
		// Longest-prefix search over at most 10 characters. For example, "12345678901" is cut to
		// "1234567890", then "1234567890", "123456789" and so on down to "1" are tried until one
		// matches. An empty number or an empty table returns null.
		String indice = "";
		if (this.nombreMargspec > 0) {
			if (numero.length() > 10) {
				numero = numero.substring(0, 10);
			}
			int longueurIndice = numero.length();
			IMargspecService service = (IMargspecService) Contexte.getBean("margspecService");
			for (int i = 0; i < longueurIndice; i++) {
				if (numero != null) {
					indice = numero.substring(0, longueurIndice - i);
					Margspec m = service.getMargspecParNumeroSite(indice);
					if (m != null) {
						return m;
					}
				}
			}
			return null;
		} else {
			return null;
		}
	}

	/**
	 * Covers the whole period with an all-day time range. It writes the JSON map under
	 * <repinstall>/scripts/map, labelled with the period formatted in the default locale.
	 */
	private void publishResults() {
		Periode periode = new Periode();
		periode.setDebut(dateDeb);
		periode.setFin(dateFin);
		periode.setPlageHoraireDebut("00:00:00");
		periode.setPlageHoraireFin("23:59:59");
		DateFormat sdf = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, Locale.getDefault());
		String libellePeriode = Messages.getInstance().getMessage("LIBELLE_PERIODE", sdf.format(dateDeb),
				sdf.format(dateFin));
		ticketService.construitJsonPourMap(serviceOperateur, this.general, periode, "", RefcodeisoService.codeIsoNational, JSON_MAP,
				libellePeriode, this.general.getRepinstall() + "/scripts/map", true, "Simulation",
				Messages.getInstance().getLocale());
		// Earlier editions matching id -1 and mode 0 are removed first. The new edition also uses
		// idateliertb -1, so repeated simulations replace rather than pile up.
		serviceAteliertb.deleteAllEditiontbByIdTbAndMode(-1, 0);
		Editiontb edition = new Editiontb();
		edition.setEditiondate(now());
		edition.setEtat(0);
		edition.setIdmotpasse(0);
		edition.setLibelle("Simulation");
		edition.setTypetableau(500);
		edition.setIdateliertb(-1);
		edition.setMode(false);
		edition.setPublictb(1);
		edition.setFichier(JSON_MAP);
		serviceAteliertb.saveEditiontb(edition);
	}

	private Timestamp now() {
		return new Timestamp(System.currentTimeMillis());
	}

	/**
	 * Standalone check of the progress formula: 50 of 2000 prints 2.5, below the 5 percent
	 * threshold. It plays no part in the thread.
	 */
	public static void main(String[] args) {
		int cptPourcent = 50;
		long nbreTicketSortantSimu = 2000;
		double pourcent = ((double) cptPourcent / (double) nbreTicketSortantSimu) * 100;
		System.out.println(pourcent);
	}
}
