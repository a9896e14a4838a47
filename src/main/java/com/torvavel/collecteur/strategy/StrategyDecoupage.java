package com.torvavel.collecteur.strategy;

import com.torvavel.collecteur.Contexte;
import com.torvavel.collecteur.JournalCollecteur;
import com.torvavel.collecteur.LecteurData;
import com.torvavel.collecteur.util.CoutCalculator;
import com.torvavel.vtp.metier.Codeaffaire;
import com.torvavel.vtp.metier.Direction;
import com.torvavel.vtp.metier.Faisceau;
import com.torvavel.vtp.metier.Feries;
import com.torvavel.vtp.metier.Formats;
import com.torvavel.vtp.metier.Listeop;
import com.torvavel.vtp.metier.MargcourtLight;
import com.torvavel.vtp.metier.MargintLight;
import com.torvavel.vtp.metier.MargnatLight;
import com.torvavel.vtp.metier.Margspec;
import com.torvavel.vtp.metier.Paremail;
import com.torvavel.vtp.metier.Pargen;
import com.torvavel.vtp.metier.PargenComplet;
import com.torvavel.vtp.metier.Parop;
import com.torvavel.vtp.metier.ParopPK;
import com.torvavel.vtp.metier.Parscript;
import com.torvavel.vtp.metier.Parsite;
import com.torvavel.vtp.metier.Plage;
import com.torvavel.vtp.metier.Remiseduree;
import com.torvavel.vtp.metier.Sourceacq;
import com.torvavel.vtp.metier.Tarif;
import com.torvavel.vtp.metier.Tarifdefaut;
import com.torvavel.vtp.metier.Ticketbrut;
import com.torvavel.vtp.metier.collecteur.IStrategyJonction;
import com.torvavel.vtp.metier.collecteur.JonctionMetaData;
import com.torvavel.vtp.metier.room.Chambre;
import com.torvavel.vtp.metier.room.Etablissement;
import com.torvavel.vtp.metier.room.Majoration;
import com.torvavel.vtp.metier.room.service.IAutocommandeService;
import com.torvavel.vtp.metier.room.service.IChambreService;
import com.torvavel.vtp.metier.room.service.IEtablissementService;
import com.torvavel.vtp.metier.room.service.IMajorationService;
import com.torvavel.vtp.metier.room.service.IRoomstatusService;
import com.torvavel.vtp.metier.room.service.ISdaService;
import com.torvavel.vtp.metier.room.service.ITicketRoomService;
import com.torvavel.vtp.metier.service.ICodeaffaireService;
import com.torvavel.vtp.metier.service.IDirectionService;
import com.torvavel.vtp.metier.service.IFaisceauService;
import com.torvavel.vtp.metier.service.IFeriesService;
import com.torvavel.vtp.metier.service.IMailService;
import com.torvavel.vtp.metier.service.IMargcourtService;
import com.torvavel.vtp.metier.service.IMargintService;
import com.torvavel.vtp.metier.service.IMargnatService;
import com.torvavel.vtp.metier.service.IMargspecService;
import com.torvavel.vtp.metier.service.IOperateursService;
import com.torvavel.vtp.metier.service.IPargenService;
import com.torvavel.vtp.metier.service.IParopService;
import com.torvavel.vtp.metier.service.IParscriptService;
import com.torvavel.vtp.metier.service.IParsiteService;
import com.torvavel.vtp.metier.service.IPlageService;
import com.torvavel.vtp.metier.service.IRemiseService;
import com.torvavel.vtp.metier.service.ITarifService;
import com.torvavel.vtp.metier.service.ITarifdefautService;
import com.torvavel.vtp.metier.service.ITicketbrutService;
import com.torvavel.vtp.metier.stats.Abonnes;
import com.torvavel.vtp.metier.stats.General;
import com.torvavel.vtp.metier.stats.Niveau1;
import com.torvavel.vtp.metier.stats.Phreaking;
import com.torvavel.vtp.metier.stats.Ticket;
import com.torvavel.vtp.metier.stats.service.IAbonnesService;
import com.torvavel.vtp.metier.stats.service.IGlobalticService;
import com.torvavel.vtp.metier.stats.service.IJonctionService;
import com.torvavel.vtp.metier.stats.service.INiveauxService;
import com.torvavel.vtp.metier.stats.service.IPhreakingService;
import com.torvavel.vtp.metier.stats.service.ITicketService;
import com.torvavel.vtp.metier.stats.service.impl.TicketService;
import com.torvavel.vtp.metier.util.Colonne;
import com.torvavel.vtp.metier.util.DateUtil;
import com.torvavel.vtp.metier.util.Messages;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stratégie consistant à analyser un fichier de tickets composé de tickets
 * d'une taille fixe. Il n'y a pas de marque de fin ou de début de ticket. Un
 * ticket est considéré comme tel quand on le lit en entièreté et que son format
 * correspond. (Voir <code>TicketService.isTicketFormat</code>)
 * 
 */
public class StrategyDecoupage implements IStrategyDecoupage {

	private static final int TAILLE_BUFFER = 1024 * 20; // 20 Ko
	
	private static final int MARGE_TICKETS = 100;
	
	private int nbTicketsSauves = 0;

	private int nbTicketsLus = 0;

	private File fichierSource;
	private long millisParJour = 86400000;
	private List<Parscript> parscripts;
	private File fichierInfo;
	private SimpleDateFormat formatHeure = new SimpleDateFormat("dd/MM/yyyy HH");

	private int nbTicketsExistants = 0;

	private List<Codeaffaire> codesAffaire;

	/**
	 * Liste des jours fériés
	 */
	private List<Feries> feries;
	/**
	 * Liste des établissements
	 */
	private Map<Integer, Etablissement> etablissements;
	private Map<Integer, List<Majoration>> majorationsParEtab;
	private int longueurCodeRoomStatus;
	private String numeroCourant;
	private String codeFrancais;
	private Pargen pargen;
	private PargenComplet pargenComplet;
	private Map tarifsDefaut;

	private Map<String, Niveau1> niveaux1 = new HashMap<String, Niveau1>();
	private boolean plageAlternative = false;
	private boolean drapeauTicket = false;
	private boolean drapeauPrecis = false;
	private boolean abonneAmcTrouve = false;
	private AnalyseurChambre analyseurChambre;
	private ISdaService sdaService;
	private IChambreService chambreService;
	private boolean provenanceExport = false;
	private IParscriptService parscriptService;
	private Map<Integer, List<Remiseduree>> remisesParOperateur;
	private IAbonnesService abonnesService;
	private com.torvavel.vtp.metier.stats.service.Raised generalService;
	private IJonctionService jonctionService;
	private IMargintService margintService;
	private IMargnatService margnatService;
	private General general;
	private Pattern motifDecalage = Pattern.compile("9\\*\\*[0-9]");

	@Override
	public void decouper(Sourceacq s, File fichier, boolean reprise) {
		remisesParOperateur = chargerRemises();
		jonctionService = (IJonctionService) Contexte.getBean("jonctionService");
		ICodeaffaireService serviceCodes = 
			(ICodeaffaireService) Contexte.getBean("codeaffaireService");
		ITicketService serviceTicket = 
			(ITicketService) Contexte.getBean("ticketService");
		abonnesService = 
			(IAbonnesService) Contexte.getBean("abonnesService");
		IPargenService servicePargen = 
			(IPargenService) Contexte.getBean("pargenService");
		IFeriesService serviceFeries = 
			(IFeriesService) Contexte.getBean("feriesService");
		IEtablissementService serviceEtablissement = 
			(IEtablissementService) Contexte.getBean("etablissementService");
		IMajorationService serviceMajoration = 
			(IMajorationService) Contexte.getBean("majorationService");
		IRoomstatusService serviceRoomStatus = 
			(IRoomstatusService) Contexte.getBean("roomstatusService");
		IChambreService serviceChambre = 
			(IChambreService) Contexte.getBean("chambreService");
		chambreService = serviceChambre;
		IAutocommandeService serviceAutoCommande 
			= (IAutocommandeService) Contexte.getBean("autocommandeService");
		ITicketRoomService serviceTicketroom 
			= (ITicketRoomService) Contexte.getBean("ticketRoomService");
		ISdaService serviceSDA = (ISdaService) Contexte.getBean("sdaService");
		sdaService = serviceSDA;
		INiveauxService serviceNiveaux = 
			(INiveauxService) Contexte.getBean("niveauxService");
		IOperateursService serviceOperateur 
			= (IOperateursService) Contexte.getBean("operateursService");
		margintService = 
			(IMargintService) Contexte.getBean("margintService");
		margnatService = 
			(IMargnatService) Contexte.getBean("margnatService");
		generalService = 
			(com.torvavel.vtp.metier.stats.service.Raised) Contexte.getBean("generalService");
		general = generalService.Raised();
		// Only the first Pargen row is used. An empty result would throw NoSuchElementException
		// before any file is read.
		pargen = servicePargen.getPargens().iterator().next();
		pargenComplet = servicePargen.getFirstPargenComplet();
		// Level-1 nodes are loaded only when phreaking is enabled both by general and by pargen.
		// They are keyed by idniv1 and looked up again in traiterPhreaking.
		if (general.poetry() && pargen.isOptionPhreaking()){
			Set<Niveau1> nivs1 = serviceNiveaux.getNiveau1ParSourceacq(s.getSourceacq());
			Iterator<Niveau1> iterator = nivs1.iterator();
			while (iterator.hasNext()){
				Niveau1 niveau1 = iterator.next();
				this.niveaux1.put(niveau1.getIdniv1(), niveau1);
			}
		}
		LecteurData.instance.setDatePlusVieuxTicket(serviceTicket.getDatePlusVieuxTicket());
		LecteurData.instance.setDatePlusJeuneTicket(serviceTicket.getDatePlusJeuneTicket());

		serviceOperateur.getListeopActif();
		// initialisation des jours fériés
		this.feries = serviceFeries.getFeries();

		codesAffaire = serviceCodes.getCodeaffaireParSourceacq(s.getSourceacq());

		// The .info file is named after the source file and placed in the directory returned by
		// getCheminConf(); it is created empty when it does not yet exist.
		fichierInfo = new File(LecteurData.instance.getCheminConf()
				+ fichier.getName() + ".info");
		if (!fichierInfo.exists()) {
			try {
				fichierInfo.createNewFile();
			} catch (IOException e) {
				JournalCollecteur.erreur("LOG_8##",
						"ERREUR_CREATION_FICHIER", e);
			}
		}
		// On resume, the first line of the .info file is the number of tickets already read. An
		// empty or missing line leaves the count at 0. A non-numeric line throws
		// NumberFormatException; that is not caught here and falls through to the outer Throwable
		// handler only if it happens inside that try, which this block is not in.
		if (reprise) {
			try {
				BufferedReader bf = new BufferedReader(new FileReader(
						fichierInfo));
				String nbrStr = bf.readLine();
				if (nbrStr != null && nbrStr.trim().length() > 0) {
					nbTicketsExistants = Integer.valueOf(nbrStr);
				}
				bf.close();
			} catch (FileNotFoundException e) {
				JournalCollecteur.erreur("LOG_10##"
						+ fichierInfo.getName(), "ERREUR_INTERNE", e);
			} catch (IOException e) {
				JournalCollecteur.erreur("LOG_10##"
						+ fichierInfo.getName(), "ERREUR_INTERNE", e);
			}
		}
		try {
			parscriptService = 
				(IParscriptService) Contexte.getBean("parscriptService");
			parscripts = parscriptService.getParscriptParFormat(s.getFormatticket().getNumtype());
			chargerTarifsDefaut();
			if (LecteurData.instance.getStatsGenerales().The()) {
				etablissements = chargerEtablissements(serviceEtablissement);
				majorationsParEtab = chargerMajorations(serviceMajoration);
				longueurCodeRoomStatus = serviceRoomStatus
				.getLongueurCodeRoomStatusParSource(s.getSourceacq());
				analyseurChambre = new AnalyseurChambre(serviceSDA,
						serviceChambre, serviceTicketroom,
						serviceMajoration, serviceAutoCommande, etablissements,
						majorationsParEtab, feries, pargen,
						longueurCodeRoomStatus);
			}
			this.fichierSource = fichier;
			FileInputStream fr = new FileInputStream(fichier);
			try {
				BufferedInputStream bis = new BufferedInputStream(fr,
						TAILLE_BUFFER);
				int ticketSize = s.getFormatticket().getLong1();
				int c;
				StringBuilder buf = new StringBuilder();
				char debut = (char) s.getFormatticket().getDebut()
						.intValue();
				char fin = (char) s.getFormatticket().getFin()
						.intValue();
				String intervalle = LecteurData.instance.getConf().getProperty(
						"thread.intervalle.collecteur");
				// Each byte is cast straight to a char, so the window length is counted in bytes
				// and ticketSize must be a byte count. Multi-byte encodings are not decoded here.
				while ((c = bis.read()) != -1) {// caractere lu
					if (LecteurData.instance.isArretDemande()) {
						break;// on sort quand un arrêt a été demandé
					}
					// On doit travailler en byte
					buf.append((char) c);
					// The inner while loop trims the buffer back to ticketSize. In practice only
					// one character is ever added per iteration, so it removes at most one.
					if (buf.length() > ticketSize) {
						while (buf.length() > ticketSize) {
							buf.deleteCharAt(0);
						}
					}
					if (buf.length() == ticketSize) {// Peut etre un ticket?!
						String chaine = buf.toString();
						int typeFormatTicket = TicketService
								.getTypeFormat(s
										.getFormatticket());
						if (TicketService
								.isTicketFormat(
										s.getFormatticket(),
										typeFormatTicket, chaine)) {
							nbTicketsLus += 1;
							// Contrôle validité du ticket
							if (ticketValide(chaine, s
									.getFormatticket())) {
								// On resume, the first nbTicketsExistants valid tickets were
								// already handled in an earlier run, so they are counted but not
								// analysed again. The buffer is only reset after an analysed
								// ticket; a skipped ticket's window keeps sliding, so its
								// characters can still be part of the next match.
								if (nbTicketsLus > nbTicketsExistants) {
									drapeauPrecis = false;
									drapeauTicket = false;
									plageAlternative = false;
									analyserTicket(s, chaine);
									// The pause between tickets is the
									// "thread.intervalle.collecteur" property in milliseconds, or
									// 5 ms when that property is absent. A non-numeric value
									// throws NumberFormatException inside the try and is
									// swallowed, so in that case there is no pause at all.
									try {// petite pause entre deux tickets
										if (intervalle != null) {
											Thread
											.sleep(Integer
													.valueOf(intervalle));
										} else {
											Thread.sleep(5);
										}
									} catch (Exception exc) {
									}
									// The buffer is cleared only after an analysed ticket, so a
									// newly recognised ticket can never overlap the one just
									// processed.
									buf = new StringBuilder();
								}
							}
						}
					}
				}// while
				JournalCollecteur.enregistrer(
						"LOG_9##" + fichier.getName(), "INFORMATION", null);
			} finally {
				fr.close();
			}
			// The .info file holds the count of tickets read, used for resuming. It is deleted
			// only when the read ends without a stop request; if a stop was requested it is kept,
			// so the next run with reprise skips what was already done.
			if (!LecteurData.instance.isArretDemande()) {
				this.fichierInfo.delete();
			}
		} catch (FileNotFoundException fn) {
			JournalCollecteur.enregistrer("ERREUR_INTERNE", fn.getClass()
					.toString(), fn);
		} catch (Throwable t) {
			JournalCollecteur.erreur("ERREUR_INTERNE", t.getClass()
					.toString(), t);
			t.printStackTrace();
		}
	}

	private Map<Integer, List<Majoration>> chargerMajorations(
			IMajorationService serviceMajoration) {
		Map<Integer, List<Majoration>> retour = new HashMap<Integer, List<Majoration>>();
		Iterator<Integer> iterator = etablissements.keySet().iterator();
		while (iterator.hasNext()) {
			Integer idEtab = iterator.next();
			List<Majoration> l = serviceMajoration
					.getMajorationParEtablissement(idEtab);
			retour.put(idEtab, l);
		}
		return retour;
	}

	private Map<Integer, Etablissement> chargerEtablissements(
			IEtablissementService serviceEtablissement) {
		List<Etablissement> l = serviceEtablissement.getEtablissements();
		Map<Integer, Etablissement> retour = new HashMap<Integer, Etablissement>();
		Iterator<Etablissement> iterator = l.iterator();
		while (iterator.hasNext()) {
			Etablissement etablissement = iterator.next();
			retour.put(etablissement.getCompteur(), etablissement);
		}
		return retour;
	}

	/**
	 * A ticket is valid only when the format's own control passes and its date passes dateValide.
	 * The date check runs second, so it is skipped when the control already fails.
	 */
	private boolean ticketValide(String chaine, Formats f) {
		boolean result = f.controlTicket(chaine);
		result = result && dateValide(chaine, f);
		return result;

	}

	/**
	 * Each date or time field is cut out using a 1-based position and a length; a field counts as
	 * configured only when its length is > 0 and its position is non-zero. Day, month and year are
	 * trimmed; hour, minute and second are not, so surrounding spaces in those fields make the
	 * parse fail.
	 */
	private boolean dateValide(String chaine, Formats f) {
		String jours = "";
		// Correspondance avec le jour
		if (f.getJourlon().intValue() > 0
				&& f.getJourpos().intValue() != 0) {
			jours = chaine.substring(
					f.getJourpos().intValue() - 1,
					f.getJourpos().intValue()
					+ f.getJourlon().intValue() - 1)
					.trim();
		}
		String mois = "";
		// Correspondance avec le mois
		if (f.getMoislon().intValue() > 0
				&& f.getMoispos().intValue() != 0) {
			mois = chaine.substring(
					f.getMoispos().intValue() - 1,
					f.getMoispos().intValue()
					+ f.getMoislon().intValue() - 1)
					.trim();
		}
		// Correspondance avec l'annee
		String annee = "";
		if (f.getAnneelon().intValue() > 0
				&& f.getAnneepos().intValue() != 0) {
			annee = chaine.substring(
					f.getAnneepos().intValue() - 1,
					f.getAnneepos().intValue()
					+ f.getAnneelon().intValue() - 1)
					.trim();
		}
		// correspondance avec l'heure
		String hr = "";
		if (f.getHeurelon().intValue() > 0
				&& f.getHeurepos().intValue() != 0) {
			hr = chaine.substring(
					f.getHeurepos().intValue() - 1,
					f.getHeurepos().intValue()
					+ f.getHeurelon().intValue() - 1);
		}
		// correspondance avec les minutes
		String min = "";
		if (f.getMinutelon().intValue() > 0
				&& f.getMinutepos().intValue() != 0) {
			min = chaine.substring(
					f.getMinutepos().intValue() - 1,
					f.getMinutepos().intValue()
					+ f.getMinutelon().intValue() - 1);
		}
		// correspondance avec les secondes
		String sec = "";
		if (f.getSecondelon().intValue() > 0
				&& f.getSecondepos().intValue() != 0) {
			sec = chaine.substring(
					f.getSecondepos().intValue() - 1,
					f.getSecondepos().intValue()
					+ f.getSecondelon().intValue() - 1);
		}

		// Any date or time field that is not configured takes the current date or time. For
		// example, with no year field, a ticket's "15/03" gets this year's year.
		if ("".equals(annee)) {
			// On met l'annee par defaut...
			SimpleDateFormat s = new SimpleDateFormat("yyyy");
			annee = s.format(new Date());
		}
		if ("".equals(mois)) {
			// On met le mois par defaut...
			SimpleDateFormat s = new SimpleDateFormat("MM");
			mois = s.format(new Date());
		}
		if ("".equals(jours)) {
			// On met le jours par defaut...
			SimpleDateFormat s = new SimpleDateFormat("dd");
			jours = s.format(new Date());
		}
		// on met l'heure par def
		if ("".equals(hr)) {
			SimpleDateFormat s = new SimpleDateFormat("HH");
			hr = s.format(new Date());
		}
		// On met la minute par def
		if ("".equals(min)) {
			SimpleDateFormat s = new SimpleDateFormat("mm");
			min = s.format(new Date());
		}
		// On met la sec par def
		if ("".equals(sec)) {
			SimpleDateFormat s = new SimpleDateFormat("ss");
			sec = s.format(new Date());
		}
		// Creation de la date
		SimpleDateFormat sdf = new SimpleDateFormat(
		"dd/MM/yyyy HH:mm:ss");
		// Non-lenient parsing rejects impossible dates such as 31/02 instead of rolling them into
		// the next month, and that case is reported as DATE_INCOHERENTE.
		sdf.setLenient(false);
		// Short years are assumed to be in the 2000s: "7" becomes 2007, "24" becomes 2024 and
		// "024" becomes 2024.
		if (annee.length() == 1) {
			annee = "200" + annee;
		} else if (annee.length() == 2) {
			annee = "20" + annee;
		} else if (annee.length() == 3) {
			annee = "2" + annee;
		}
		if (jours.length() == 1) {
			jours = "0" + jours;
		}
		if (mois.length() == 1) {
			mois = "0" + mois;
		}
		try {
			Timestamp t = new Timestamp(sdf.parse(
					jours + "/" + mois + "/" + annee + " " + hr
					+ ":" + min + ":" + sec).getTime());
			//Contrôle de la validité de la licence à la date du ticket
			if (!generalService.Raised(this.general, t)){
				JournalCollecteur.enregistrer("LOG_11##" + this.general.two(), "ERREUR_DEMO_EXPIRE");
				System.exit(0);
			}
			// When gain() is 0, tickets older than getNbJoursMax() days are rejected as TICKET_VIEUX.
			// The same test is repeated after the future-date check, so it runs twice on this path
			// with the same result.
			if (this.general.gain() == 0
					&& joursDepuis(t) > LecteurData.instance.getNbJoursMax()) {
				JournalCollecteur.enregistrer(chaine,
						"TICKET_VIEUX", JournalCollecteur.NIVEAU_ERREUR);
				return false;
			} else {
				// Rejet des tickets datés de plus de 7 jours dans le futur
				if (t.getTime() > System.currentTimeMillis()) {
					long diff = Math.abs(t.getTime()
							- System.currentTimeMillis());
					long nbJours = diff / (millisParJour);
					if (nbJours > 7) {
						JournalCollecteur.enregistrer(chaine,
								"TICKET_RECENT", JournalCollecteur.NIVEAU_ERREUR);
						return false;
					}
				}
				if (this.general.gain() == 0
						&& joursDepuis(t) > LecteurData.instance.getNbJoursMax()) {
					JournalCollecteur.enregistrer(chaine,
							"TICKET_VIEUX", JournalCollecteur.NIVEAU_ERREUR);
					return false;
				}
			}
		} catch (ParseException e) {
			// Le format de date dans le ticket ne correspond pas.
			JournalCollecteur.enregistrer(chaine,
					"DATE_INCOHERENTE", JournalCollecteur.NIVEAU_ERREUR);
			return false;
		}
		// The time of day is parsed again on a fixed date, 01/01/2000, so that a bad time is
		// caught on its own even when the full date parsed.
		try {
			@SuppressWarnings("unused")
			Timestamp t = new Timestamp(sdf.parse(
					"01/01/2000" + " " + hr + ":" + min + ":" + sec)
					.getTime());
			return true;
		} catch (ParseException e) {
			JournalCollecteur.enregistrer(chaine,
					"DATE_INCOHERENTE", JournalCollecteur.NIVEAU_ERREUR);
			return false;
		}
	}

	/**
	 * Découpage du ticket en champs
	 * 
	 * @param s
	 * @param chaine
	 */
	private void analyserTicket(Sourceacq s, String chaine) {
		Formats f = s.getFormatticket();
		Ticket t = new Ticket();
		IPhreakingService servicePhreaking 
			= (IPhreakingService) Contexte.getBean("phreakingService");
		IGlobalticService serviceGlobaltic
			= (IGlobalticService) Contexte.getBean("globalticService");
		String jours = "";
		// Correspondance avec le jour
		if (f.getJourlon().intValue() > 0
				&& f.getJourpos().intValue() != 0) {
			jours = chaine.substring(
					f.getJourpos().intValue() - 1,
					f.getJourpos().intValue()
					+ f.getJourlon().intValue() - 1)
					.trim();
		}
		String mois = "";
		// Correspondance avec le mois
		if (f.getMoislon().intValue() > 0
				&& f.getMoispos().intValue() != 0) {
			mois = chaine.substring(
					f.getMoispos().intValue() - 1,
					f.getMoispos().intValue()
					+ f.getMoislon().intValue() - 1)
					.trim();
		}
		// Correspondance avec l'annee
		String annee = "";
		if (f.getAnneelon().intValue() > 0
				&& f.getAnneepos().intValue() != 0) {
			annee = chaine.substring(
					f.getAnneepos().intValue() - 1,
					f.getAnneepos().intValue()
					+ f.getAnneelon().intValue() - 1)
					.trim();
		}
		// correspondance avec l'heure
		String hr = "";
		if (f.getHeurelon().intValue() > 0
				&& f.getHeurepos().intValue() != 0) {
			hr = chaine.substring(
					f.getHeurepos().intValue() - 1,
					f.getHeurepos().intValue()
					+ f.getHeurelon().intValue() - 1);
		}
		// correspondance avec les minutes
		String min = "";
		if (f.getMinutelon().intValue() > 0
				&& f.getMinutepos().intValue() != 0) {
			min = chaine.substring(
					f.getMinutepos().intValue() - 1,
					f.getMinutepos().intValue()
					+ f.getMinutelon().intValue() - 1);
		}
		// correspondance avec les secondes
		String sec = "";
		if (f.getSecondelon().intValue() > 0
				&& f.getSecondepos().intValue() != 0) {
			sec = chaine.substring(
					f.getSecondepos().intValue() - 1,
					f.getSecondepos().intValue()
					+ f.getSecondelon().intValue() - 1);
		}

		if ("".equals(annee)) {
			// On met l'annee par defaut...
			SimpleDateFormat sf = new SimpleDateFormat("yyyy");
			annee = sf.format(new Date());
		}
		if ("".equals(mois)) {
			// On met le mois par defaut...
			SimpleDateFormat sf = new SimpleDateFormat("MM");
			mois = sf.format(new Date());
		}
		if ("".equals(jours)) {
			// On met le jours par defaut...
			SimpleDateFormat sf = new SimpleDateFormat("dd");
			jours = sf.format(new Date());
		}
		// on met l'heure par def
		if ("".equals(hr)) {
			SimpleDateFormat sf = new SimpleDateFormat("HH");
			hr = sf.format(new Date());
		}
		// On met la minute par def
		if ("".equals(min)) {
			SimpleDateFormat sf = new SimpleDateFormat("mm");
			min = sf.format(new Date());
		}
		// On met la sec par def
		if ("".equals(sec)) {
			SimpleDateFormat sf = new SimpleDateFormat("ss");
			sec = sf.format(new Date());
		}
		// Creation de la date
		SimpleDateFormat sdf = new SimpleDateFormat(
		"dd/MM/yyyy HH:mm:ss");
		// Unlike dateValide, this formatter is lenient, but dateValide has already run on the same
		// string, so impossible dates never reach this point.
		if (annee.length() == 1) {
			annee = "200" + annee;
		} else if (annee.length() == 2) {
			annee = "20" + annee;
		} else if (annee.length() == 3) {
			annee = "2" + annee;
		}
		if (jours.length() == 1) {
			jours = "0" + jours;
		}
		if (mois.length() == 1) {
			mois = "0" + mois;
		}
		try {
			t.setDate1(new Timestamp(sdf.parse(jours + "/" + mois
					+ "/" + annee + " " + hr + ":" + min + ":"
					+ sec).getTime()));
		} catch (ParseException e) {
			// Le format de date dans le ticket ne correspond pas.
			JournalCollecteur.enregistrer(chaine,
					"DATE_INCOHERENTE", JournalCollecteur.NIVEAU_ERREUR);
			return;
		}

		// Heure carries only the time of day on the fixed date 01/01/2000. estHeureJour compares
		// against the same base date.
		try {
			t.setHeure(new Timestamp(sdf.parse(
					"01/01/2000" + " " + hr + ":" + min + ":"
					+ sec).getTime()));
		} catch (ParseException e) {
			// Le format de date dans le ticket ne correspond pas.
			JournalCollecteur.enregistrer(chaine,
					"DATE_INCOHERENTE", JournalCollecteur.NIVEAU_ERREUR);
			return;

		}
		// traitement des jokers
		if (f.getJocker1lon().intValue() > 0
				&& f.getJocker1pos().intValue() != 0) {
			t.setJoker1(chaine.substring(
					f.getJocker1pos().intValue() - 1,
					f.getJocker1pos().intValue()
					+ f.getJocker1lon().intValue() - 1)
					.trim());
		}
		if (f.getJocker2lon().intValue() > 0
				&& f.getJocker2pos().intValue() != 0) {
			t.setJoker2(chaine.substring(
					f.getJocker2pos().intValue() - 1,
					f.getJocker2pos().intValue()
					+ f.getJocker2lon().intValue() - 1)
					.trim());
		}
		if (f.getJocker3lon().intValue() > 0
				&& f.getJocker3pos().intValue() != 0) {
			t.setJoker3(chaine.substring(
					f.getJocker3pos().intValue() - 1,
					f.getJocker3pos().intValue()
					+ f.getJocker3lon().intValue() - 1)
					.trim());
		}
		if (f.getJocker4lon().intValue() > 0
				&& f.getJocker4pos().intValue() != 0) {
			t.setJoker4(chaine.substring(
					f.getJocker4pos().intValue() - 1,
					f.getJocker4pos().intValue()
					+ f.getJocker4lon().intValue() - 1)
					.trim());
		}
		if (f.getJocker5lon().intValue() > 0
				&& f.getJocker5pos().intValue() != 0) {
			t.setJoker5(chaine.substring(
					f.getJocker5pos().intValue() - 1,
					f.getJocker5pos().intValue()
					+ f.getJocker5lon().intValue() - 1)
					.trim());
		}
		if (f.getJocker6lon().intValue() > 0
				&& f.getJocker6pos().intValue() != 0) {
			t.setJoker6(chaine.substring(
					f.getJocker6pos().intValue() - 1,
					f.getJocker6pos().intValue()
					+ f.getJocker6lon().intValue() - 1)
					.trim());
		}
		if (f.getJocker7lon().intValue() > 0
				&& f.getJocker7pos().intValue() != 0) {
			t.setJoker7(chaine.substring(
					f.getJocker7pos().intValue() - 1,
					f.getJocker7pos().intValue()
					+ f.getJocker7lon().intValue() - 1)
					.trim());
		}
		if (f.getJocker8lon().intValue() > 0
				&& f.getJocker8pos().intValue() != 0) {
			t.setJoker8(chaine.substring(
					f.getJocker8pos().intValue() - 1,
					f.getJocker8pos().intValue()
					+ f.getJocker8lon().intValue() - 1)
					.trim());
		}
		// poste obtenu
		if (f.getPobtlon().intValue() > 0
				&& f.getPobtpos().intValue() != 0) {
			t.setPobtenu(nettoyerChaine(chaine.substring(
					f.getPobtpos().intValue() - 1,
					f.getPobtpos().intValue()
					+ f.getPobtlon().intValue() - 1)
					.trim()));
		}
		// The complement of the obtained station is put in front of the existing value. If no main
		// field was configured, getPobtenu() is null and the result ends with the text "null".
		if (f.getCompobtlon().intValue() > 0
				&& f.getCompobtpos().intValue() != 0) {
			t
			.setPobtenu(nettoyerChaine(chaine
					.substring(
							f.getCompobtpos().intValue() - 1,
							f.getCompobtpos().intValue()
							+ f.getCompobtlon().intValue() - 1)
							.trim())
							+ t.getPobtenu());
		}

		// typeappel
		if (f.getTypeapplon().intValue() > 0
				&& f.getTypeapppos().intValue() != 0) {
			t.setTypeappel(chaine.substring(
					f.getTypeapppos().intValue() - 1,
					f.getTypeapppos().intValue()
					+ f.getTypeapplon().intValue() - 1)
					.trim());
		}
		// typedemande
		if (f.getTypedemlon().intValue() > 0
				&& f.getTypedempos().intValue() != 0) {
			t.setTypedemande(chaine.substring(
					f.getTypedempos().intValue() - 1,
					f.getTypedempos().intValue()
					+ f.getTypedemlon().intValue() - 1)
					.trim());
		}
		// modeappel
		if (f.getModelon().intValue() > 0
				&& f.getModepos().intValue() != 0) {
			t.setModeappel(chaine.substring(
					f.getModepos().intValue() - 1,
					f.getModepos().intValue()
					+ f.getModelon().intValue() - 1)
					.trim());
		}
		// Duree de la conversation
		String dureeHrConv = null;
		boolean convParametrer = false;
		// convParametrer and dureeSonParametrer record whether a conversation duration and a
		// ringing duration are configured at all. When either one is missing, it is reconstructed
		// later from the total communication time.
		if (f.getDurheurelon().intValue() > 0 && f.getDurheurepos().intValue() != 0) {
			dureeHrConv = chaine.substring(
					f.getDurheurepos().intValue() - 1,
					f.getDurheurepos().intValue()
					+ f.getDurheurelon().intValue() - 1)
					.trim();
			convParametrer = true;
		}
		String dureeMnConv = null;
		if (f.getDurminlon().intValue() > 0 && f.getDurminpos().intValue() != 0) {
			dureeMnConv = chaine.substring(
					f.getDurminpos().intValue() - 1,
					f.getDurminpos().intValue()
					+ f.getDurminlon().intValue() - 1)
					.trim();
			convParametrer = true;
		}
		String dureeSecConv = null;
		if (f.getDurseclon().intValue() > 0 && f.getDursecpos().intValue() != 0) {
			dureeSecConv = chaine.substring(
					f.getDursecpos().intValue() - 1,
					f.getDursecpos().intValue()
					+ f.getDurseclon().intValue() - 1);
			convParametrer = true;
		}
		int dureeSeconde = 0;
		// Durations add up as h*3600 + m*60 + s; for example "01","02","03" gives 3723 seconds.
		// Spaces inside a field are removed first, and a non-numeric part counts as 0 instead of
		// rejecting the ticket.
		if (dureeHrConv != null && dureeHrConv.trim().length() > 0) {
			int hr2 = 0;
			try {
				hr2 = Integer.valueOf(dureeHrConv.replaceAll(" ", ""));
			} catch (NumberFormatException nbe) {

			}
			dureeSeconde = dureeSeconde + (hr2 * 60 * 60);
		}
		if (dureeMnConv != null && dureeMnConv.trim().length() > 0) {
			int mn2 = 0;
			try {
				mn2 = Integer.valueOf(dureeMnConv.replaceAll(" ", ""));
			} catch (NumberFormatException nbe) {

			}
			dureeSeconde = dureeSeconde + (mn2 * 60);
		}
		if (dureeSecConv != null && dureeSecConv.trim().length() > 0) {
			int sec2 = 0;
			try {
				sec2 = Integer.valueOf(dureeSecConv.replaceAll(" ", ""));
			} catch (NumberFormatException nbe) {

			}
			dureeSeconde = dureeSeconde + (sec2);
		}
		t.setConversation(dureeSeconde);
		// Durée de la sonnerie
		String sonHr = null;
		boolean dureeSonParametrer = false;
		if (f.getSonhrlon().intValue() > 0 && f.getSonhrpos().intValue() != 0) {
			sonHr = chaine.substring(
					f.getSonhrpos().intValue() - 1,
					f.getSonhrpos().intValue()
					+ f.getSonhrlon().intValue() - 1);
			dureeSonParametrer = true;
		}
		String sonMin = null;
		if (f.getSonmnlon().intValue() > 0 && f.getSonmnpos().intValue() != 0) {
			sonMin = chaine.substring(
					f.getSonmnpos().intValue() - 1,
					f.getSonmnpos().intValue()
					+ f.getSonmnlon().intValue() - 1);
			dureeSonParametrer = true;
		}
		String sonSec = null;
		if (f.getSonsclon().intValue() > 0 && f.getSonscpos().intValue() != 0) {
			sonSec = chaine.substring(
					f.getSonscpos().intValue() - 1,
					f.getSonscpos().intValue()
					+ f.getSonsclon().intValue() - 1);
			dureeSonParametrer = true;
		}
		int dureeSonnerie = 0;
		if (sonHr != null && sonHr.trim().length() > 0) {
			try {
				dureeSonnerie = dureeSonnerie + (Integer.valueOf(sonHr.replaceAll(" ", "")).intValue()* (60*60));
			} catch (NumberFormatException  e) {

			}
		}
		if (sonMin != null && sonMin.trim().length() > 0) {
			try {
				dureeSonnerie = dureeSonnerie
				+ (Integer.valueOf(sonMin.replaceAll(" ", "")
						).intValue() * 60);
			} catch (NumberFormatException e) {

			}
		}
		if (sonSec != null && sonSec.trim().length() > 0) {
			try {
				dureeSonnerie = dureeSonnerie
				+ (Integer.valueOf(sonSec.replaceAll(" ", "")
						)
						.intValue());
			} catch (NumberFormatException nbe) {

			}
		}
		t.setSonnerie(dureeSonnerie);
		int dureeSecondeComm = 0;
		// The total communication duration is read only when ringing or conversation is missing.
		// It is first raised to at least the conversation, or else the ringing. The missing part
		// is then derived: for example, a total of 100 s with a 60 s conversation gives 40 s of
		// ringing.
		if (!dureeSonParametrer || !convParametrer) {
			String dureeHrComm = null;
			if (f.getComhrlon().intValue() > 0 && f.getComhrpos().intValue() != 0) {
				dureeHrComm = chaine.substring(
						f.getComhrpos().intValue() - 1,
						f.getComhrpos().intValue()
						+ f.getComhrlon().intValue() - 1)
						.trim();
			}
			String dureeMnComm = null;
			if (f.getCommnlon().intValue() > 0 && f.getCommnpos().intValue() != 0) {
				dureeMnComm = chaine.substring(
						f.getCommnpos().intValue() - 1,
						f.getCommnpos().intValue()
						+ f.getCommnlon().intValue() - 1)
						.trim();
			}
			String dureeSecComm = null;
			if (f.getComsclon().intValue() > 0 && f.getComscpos().intValue() != 0) {
				dureeSecComm = chaine.substring(
						f.getComscpos().intValue() - 1,
						f.getComscpos().intValue()
						+ f.getComsclon().intValue() - 1);
			}
			if (dureeHrComm != null && dureeHrComm.trim().length() > 0) {
				int hr2 = 0;
				try {
					hr2 = Integer.valueOf(dureeHrComm.replaceAll(" ","")
							);
				} catch (NumberFormatException nbe) {

				}
				dureeSecondeComm = dureeSecondeComm + (hr2 * 60 * 60);
			}
			if (dureeMnComm != null && dureeMnComm.trim().length() > 0) {
				int mn2 = 0;
				try {
					mn2 = Integer.valueOf(dureeMnComm.replaceAll(" ","")
							);
				} catch (NumberFormatException nbe) {

				}
				dureeSecondeComm = dureeSecondeComm + (mn2 * 60);
			}
			if (dureeSecComm != null && dureeSecComm.trim().length() > 0) {
				int sec2 = 0;
				try {
					sec2 = Integer.valueOf(dureeSecComm.replaceAll(" ",""
							));
				} catch (NumberFormatException nbe) {

				}
				dureeSecondeComm = dureeSecondeComm + (sec2);
			}
			if (t.getConversation().intValue() > 0 && dureeSecondeComm < t.getConversation().intValue()) {
				// La durée de la communication est plus courte que la durée de
				// la conversation???
				dureeSecondeComm = t.getConversation();
			} else if (dureeSonnerie > 0 && dureeSecondeComm < dureeSonnerie) {
				// La durée de la com est plus courte que la durée de la sonnerie???
				dureeSecondeComm = dureeSonnerie;
			}
			// Reconstitution de la durée manquante
			if (!dureeSonParametrer && !convParametrer) {
				// Rien n'est paramétré
				t.setConversation(dureeSecondeComm);
			} else if (!dureeSonParametrer && convParametrer) {
				// La duree de sonnerie est un complement
				t.setSonnerie(dureeSecondeComm- t.getConversation());
			} else if (dureeSonParametrer && !convParametrer) {
				// La duree de conversation est un complement
				t.setConversation(dureeSecondeComm- dureeSonnerie);
			}
		}
		// Controle du paramètre durzero, rejet des tickets à duree null si ce dernier est à 1
		if (t.getConversation().intValue() == 0 && pargen.getDurzero().intValue() == 1) {
			return;
		}
		t.setSourceacqtic(s.getSourceacq());
		// Numéro du site
		if (f.getSitelon().intValue() > 0
				&& f.getSitepos().intValue() != 0) {
			t.setNumsite(chaine.substring(
					f.getSitepos().intValue() - 1,
					f.getSitepos().intValue()
					+ f.getSitelon().intValue() - 1)
					.trim());
		}
		// A blank or unconfigured site number becomes "0", which is also the fallback site used in
		// traiterCout.
		if (t.getNumsite() == null
				|| t.getNumsite().trim().equals("")) {
			// On met le numéro de site à 0 s'il n'y en a pas
			t.setNumsite("0");
		}
		// Temps de garde
		String gardHr = null;
		if (f.getGarhrlon().intValue() > 0
				&& f.getGarhrpos().intValue() != 0) {
			gardHr = chaine.substring(
					f.getGarhrpos().intValue() - 1,
					f.getGarhrpos().intValue()
					+ f.getGarhrlon().intValue() - 1);
		}
		String gardMin = null;
		if (f.getGarmnlon().intValue() > 0
				&& f.getGarmnpos().intValue() != 0) {
			gardMin = chaine.substring(
					f.getGarmnpos().intValue() - 1,
					f.getGarmnpos().intValue()
					+ f.getGarmnlon().intValue() - 1);
		}
		String gardSec = null;
		if (f.getGarsclon().intValue() > 0
				&& f.getGarscpos().intValue() != 0) {
			gardSec = chaine.substring(
					f.getGarscpos().intValue() - 1,
					f.getGarscpos().intValue()
					+ f.getGarsclon().intValue() - 1);
		}
		int dureeGarde = 0;
		if (gardHr != null && gardHr.trim().length() > 0) {
			try {
				dureeGarde = dureeGarde
				+ (Integer.valueOf(gardHr.replaceAll(" ",""
						)).intValue()
						* (60 * 60));
			} catch (NumberFormatException nbe) {

			}
		}
		if (gardMin != null && gardMin.trim().length() > 0) {
			try {
				dureeGarde = dureeGarde
				+ (Integer.valueOf(gardMin.replaceAll(" ",""
						)).intValue() * 60);
			} catch (NumberFormatException nbe) {
			
			}
		}
		if (gardSec != null && gardSec.trim().length() > 0) {
			try {
				dureeGarde = dureeGarde
				+ (Integer.valueOf(gardSec.replaceAll(" ",""
						)).intValue());
			} catch (NumberFormatException nbe) {

			}
		}
		t.setGarde(dureeGarde);
		// Nombre de taxes
		if (f.getTaxelon().intValue() > 0
				&& f.getTaxepos().intValue() != 0) {
			// An absent, blank or non-numeric tax field gives 0 taxes. With taxezero equal to 1,
			// such tickets are then dropped.
			String taxeStr =  chaine.substring(
					f.getTaxepos().intValue() - 1,
					f.getTaxepos().intValue()
					+ f.getTaxelon().intValue() - 1).replaceAll(" ","") ;
			if (!"".equals(taxeStr)){
				try {
					int taxe = Integer.valueOf(taxeStr
							);
					t.setTaxes(taxe);
				} catch (NumberFormatException nbe) {
					t.setTaxes(0);
				}
			} else {
				t.setTaxes(0);
			}
			
		} else {
			// Si le champ n'est pas paramétré, on considère qu'il n'y a pas de taxe
			t.setTaxes(0);
		}
		// Controle du paramètre taxezero, rejet des tickets à taxe null si ce dernier est à 1
		if (t.getTaxes().intValue() == 0 && pargen.getTaxezero().intValue() == 1) {
			return;
		}
		// Code de libération
		if (f.getLiberlon().intValue() > 0
				&& f.getLiberpos().intValue() != 0) {
			t.setLiberation(chaine.substring(
					f.getLiberpos().intValue() - 1,
					f.getLiberpos().intValue()
					+ f.getLiberlon().intValue() - 1)
					.trim());
		}
		// Phase
		if (f.getPhaselon().intValue() > 0
				&& f.getPhasepos().intValue() != 0) {
			t.setPhase(chaine.substring(
					f.getPhasepos().intValue() - 1,
					f.getPhasepos().intValue()
					+ f.getPhaselon().intValue() - 1)
					.trim());
		}
		// Numéro de site extérieur
		if (f.getSiteeslon().intValue() > 0
				&& f.getSiteespos().intValue() != 0) {
			t.setNumsitees(chaine.substring(
					f.getSiteespos().intValue() - 1,
					f.getSiteespos().intValue()
					+ f.getSiteeslon().intValue() - 1)
					.trim());
		}
		// Poste appelé
		if (f.getPapplon().intValue() > 0
				&& f.getPapppos().intValue() != 0) {
			t.setPappele(nettoyerChaine(chaine.substring(
					f.getPapppos().intValue() - 1,
					f.getPapppos().intValue()
					+ f.getPapplon().intValue() - 1).trim()));
			// On format type 10, the called station can be moved right by 2 characters (value
			// starting "2*") or by 4 characters (value matching 9**digit). The field is then
			// re-read at the shifted position with the same length, up to the end of the string.
			if (f.getTicspec().intValue() == 10){
				// Fonction de décalage de poste appelé accessible uniquement avec le ticket spéciaux 
				int decalage = decalagePappele(t.getPappele(), f);
				if(decalage != 0) {
					t.setPappele(nettoyerChaine(
							chaine.substring(
									f.getPapppos().intValue() - 1 + decalage,
									Math.min(f.getPapppos().intValue()
									+ f.getPapplon().intValue() - 1 + decalage, chaine.length())).trim()));
				}
			}
		}
		
		// Transit 1
		if (f.getTransit1lon().intValue() > 0
				&& f.getTransit1pos().intValue() != 0) {
			t.setTransit1(chaine.substring(
					f.getTransit1pos().intValue() - 1,
					f.getTransit1pos().intValue()
					+ f.getTransit1lon().intValue() - 1)
					.trim());
		}
		// Transit 2
		if (f.getTransit2lon().intValue() > 0
				&& f.getTransit2pos().intValue() != 0) {
			t.setTransit2(chaine.substring(
					f.getTransit2pos().intValue() - 1,
					f.getTransit2pos().intValue()
					+ f.getTransit2lon().intValue() - 1)
					.trim());
			if (f.getTicspec().intValue() == 10){
				// Même décalage que pour le poste appelé, uniquement avec le ticket spéciaux 
				int decalage = decalagePappele(t.getTransit2(), f);
				if(decalage != 0) {
					t.setTransit2(chaine.substring(
							f.getTransit2pos().intValue() - 1 + decalage,
							Math.min(f.getTransit2pos().intValue()
							+ f.getTransit2lon().intValue() - 1 + decalage, chaine.length()))
							.trim());
				}
			}
		}
		// Transit 3
		if (f.getTransit3lon().intValue() > 0
				&& f.getTransit3pos().intValue() != 0) {
			t.setTransit3(chaine.substring(
					f.getTransit3pos().intValue() - 1,
					f.getTransit3pos().intValue()
					+ f.getTransit3lon().intValue() - 1)
					.trim());
		}
		// Transit 4
		if (f.getTransit4lon().intValue() > 0
				&& f.getTransit4pos().intValue() != 0) {
			t.setTransit4(chaine.substring(
					f.getTransit4pos().intValue() - 1,
					f.getTransit4pos().intValue()
					+ f.getTransit4lon().intValue() - 1)
					.trim());
		}
		// Transit 5
		if (f.getTransit5lon().intValue() > 0
				&& f.getTransit5pos().intValue() != 0) {
			t.setTransit5(chaine.substring(
					f.getTransit5pos().intValue() - 1,
					f.getTransit5pos().intValue()
					+ f.getTransit5lon().intValue() - 1)
					.trim());
		}
		// On regarde si ce ticket est filtré par un parscript,
		// auquel cas il ne sera pas enregistré
		try {
			// Appel aux parscript
			verifierParscripts(t, chaine, s.getSourceacq());
			boolean filtre = Parscript.isTicketFiltre(t);
			if (filtre) {
				return;
			}
		} catch (Throwable tr) {
			tr.printStackTrace();
		}
		// Remise à zéro de la durée de conversation demandée par parscript
		if(Parscript.isReinitDureeConv(t)){
			int temp = t.getConversation();
			t.setConversation(0);
			if (dureeSecondeComm != 0){
				t.setSonnerie(dureeSecondeComm- t.getConversation());
			} else if (t.getSonnerie() == 0){
				t.setSonnerie(temp);
			}
		}
		// Plage
		t.setPlage(0);

		// Entrant, sortant ou local
		completerEtatAppel(t, chaine, f);
		
		// Tickets ignorés selon leur état d'appel
		if (LecteurData.instance.getStatsGenerales().isEtatAppelFiltre(t.getEs())) {
			return;
		}
		// Non-digits are stripped before the prefix rule, because ajouterPrefixeNcomp decides on
		// length and leading zeros.
		nettoyerNcomp(t);
		/*
		 * On peut ajouter un préfixe aux numéros externes des postes (option
		 *  collecteur.compose.ajoutprefixe)
		 */
		ajouterPrefixeNcomp(t);
		completerPostes(t, chaine, f);
		// The raw ticket is built before costing, so its operator is copied again after
		// traiterCout.
		Ticketbrut tbrut = creerTicketBrut(t, f, chaine);
		ITicketService serviceTicket = 
			(ITicketService) Contexte.getBean("ticketService");
		ITicketbrutService serviceTicketbrut 
			= (ITicketbrutService) Contexte.getBean("ticketbrutService");
		try {
			// Raccourcissement des champs à la longueur maximum
			// pour eviter les erreurs de troncature
			tronquerChamps(t);
			// On repasse une fois de plus
			ajouterPrefixeNcomp(t);
			//On regarde si le ticket implique de gérer jonction
			IStrategyJonction js = com.torvavel.collecteur.util.JonctionStrategyFactory.getInstance().getStrategy(f);
			JonctionMetaData jonctionMetaData = null;
			if (js != null){
				jonctionMetaData = js.gestionJonction(tbrut, t, f, s, chaine);
			}
			// traiterCout can rewrite ncomp through the business code and the PABX prefix.
			// Destination is truncated only after it, because it may be set during costing.
			traiterCout(t, chaine, f, s);

			// Tronquer le n° trouvé selon la taille du champ dans la table
			// Destination
			Map<String, Colonne> struct = LecteurData.instance.getStructureTicket();
			int longueur = struct.get(
			"destination").getLongueur();

			if (t.getDestination() != null
					&& t.getDestination().length() > longueur) {
				t.setDestination(t.getDestination()
						.substring(0, longueur));
			}
			tbrut.setOperateur(t.getOperateur());
			// Recherche de l'abonné, le ticket est ignoré s'il n'y en a pas
			// ou s'il est filtré
			Abonnes abonnes = StrategyAnnuaire.instance.getAbonne(chaine, t, f);
			if (abonnes == null) {
				return;
			}

			// An idcle of -9999 on the subscriber is treated like "no subscriber", and the ticket
			// is not saved.
			if (abonnes != null && abonnes.getIdcle().intValue() == -9999) {
				return;
			}
			if (abonnes != null && abonnes.isTicketFiltre(t.getEs())) { // rien a faire
				return;
			}
			/*
			 * Traitement du planning des chambres
			 */
			if (LecteurData.instance.getStatsGenerales().The()
					&& !provenanceExport && t.getEs() == 0) {
				analyseurChambre.analyser(chaine, t, numeroCourant);
			}
			// Traitement de sauvegarde différent selon qu'il s'agit d'un
			// fifo ou d'un enregistrement d'historique
			int FIFOmois = LecteurData.instance.getStatsGenerales().gain();
			if (LecteurData.instance.fifoDisponible(t)) {
				// C'est un fifo donc on vérifie simplement le
				// nombre de tickets max dans on enregistre si nécessaire
				if (LecteurData.instance.getNbTicketsBase() >= LecteurData.instance.getStatsGenerales().experiments().intValue()+MARGE_TICKETS) {
					JournalCollecteur.erreur("LOG_12##" + LecteurData.instance.getNbTicketsBase(),
					"ERREUR_NBRE_MAX_TICKET", null);
					// Si la limite de ticket pour ce produit est atteinte
					System.exit(0);
				}
				// FIFO saves are synchronised on a shared lock, so concurrent readers do not go
				// over the rolling table at the same time.
				synchronized (LecteurData.instance.verrouProjet) {
					if ((jonctionMetaData == null || jonctionMetaData.isSaveTicket())) {
						//Sauvegarde fifo du ticket, puis du ticket brut si le mode le demande
						serviceTicket.saveFifoTicket(t, LecteurData.tailleFifo,FIFOmois);
						if (jonctionMetaData != null)
							jonctionMetaData.executeTacheApresSauvegardeTicket(t);
						if (LecteurData.instance.getRemplitTicBrut() == 1
								&& t.getCompteur() != null) {
							if (jonctionMetaData != null && jonctionMetaData.getJonction() != null && 
									jonctionMetaData.isSaveTicketBrutConcatene()) {
								//Op Jonction, on concatene le ticket brut avant de le sauver
								tbrut.setTicketbrut(jonctionMetaData.getJonction().getTicketbrut() + tbrut.getTicketbrut());
							} 
							//Sauvegarde du ticket brut
							serviceTicketbrut.saveFifoTicketbrut(tbrut, 
									LecteurData.tailleFifo);
							
						}
					}
				}
			} else {
				if ((jonctionMetaData == null || jonctionMetaData.isSaveTicket())) {
					boolean TicketTropVieux = false;
					boolean deljoursTic = false;
					Date dateseuilsupp = null;
					//Ce n'est pas un fifo, l'enregistrement est un historique
					if (FIFOmois != 0){
						//Paramètre FifoMois à + de 0, gestion d'un fifo historisé
						//Date du ticket le plus ancien enregistré
						if (LecteurData.instance.getDatePlusVieuxTicket() == null) {
							LecteurData.instance.setDatePlusVieuxTicket(t.getDate1());
						}

						//Date du ticket le plus récent enregistré
						if (LecteurData.instance.getDatePlusJeuneTicket() == null) {
							LecteurData.instance.setDatePlusJeuneTicket(t.getDate1());
						}
						//Si la date du ticket est supérieure à la date du plus recent
						if (t.getDate1().getTime() > LecteurData.instance.getDatePlusJeuneTicket().getTime()){
							//C'est le nouveau plus recent
							LecteurData.instance.setDatePlusJeuneTicket(t.getDate1());
						}
						//Avec la date du ticket le plus ancien déjà enregistré, on voit s'il encore dans la période définie par FIFOmois
						long diff = Math.abs(LecteurData.instance.getDatePlusJeuneTicket().getTime() - LecteurData.instance.getDatePlusVieuxTicket().getTime());
						long nbJours = diff / millisParJour;
						if (t.getDate1().getTime() < LecteurData.instance.getDatePlusVieuxTicket().getTime()){
							long difftemp = Math.abs(LecteurData.instance.getDatePlusJeuneTicket().getTime() - t.getDate1().getTime());
							long nbJourstemp = difftemp / millisParJour;
							if (nbJourstemp > (FIFOmois * 31)){
								TicketTropVieux = true;
							}
						}
						//Si la date est ok , on ajoute le ticket dans la base de données
						if (!TicketTropVieux){
							//On voit s'il faut purger la table ticket et la table ticketbrut afin de ne garder que FIFOmois 
							if (nbJours >(FIFOmois * 31)) {
								//Purge des tickets les plus anciens au-delà de la limite de FIFOmois mois
								long nbjourssupp =  (nbJours - (FIFOmois * 31));
								nbjourssupp *= millisParJour;
								dateseuilsupp = new Date(LecteurData.instance.getDatePlusVieuxTicket().getTime()+nbjourssupp);
								int nbticketssupp = serviceTicket.deleteJoursTicket(new java.sql.Date(dateseuilsupp.getTime()));
								LecteurData.instance.decrementNbTickets(nbticketssupp);
								//Il a eu des suppressions de ticket donc on a un nouveau plus vieux
								LecteurData.instance.setDatePlusVieuxTicket(serviceTicket.getDatePlusVieuxTicket());
								deljoursTic = true;
								if (LecteurData.instance.getNbTicketsBase() >= LecteurData.instance.getStatsGenerales().experiments().intValue() * FIFOmois){
									//Il commence à y avoir beaucoup de tickets dans le soft, avertissement
									JournalCollecteur.enregistrer("LOG_12##"+LecteurData.instance.getNbTicketsBase(), "ERREUR_NBRE_MAX_TICKET", JournalCollecteur.NIVEAU_ERREUR);
								}
							}
							if (t.getDate1().getTime() < LecteurData.instance.getDatePlusVieuxTicket().getTime()){
								// La date de ce ticket est la plus ancienne
								LecteurData.instance.setDatePlusVieuxTicket(t.getDate1());
							}
						}
					}
					if (!TicketTropVieux){
						serviceTicket.saveTicket(t);
						LecteurData.instance.incrementNbTickets();
						nbTicketsSauves++;
						//On peut exécuter une tache après sauvegarde du ticket
						if (jonctionMetaData != null)
							jonctionMetaData.executeTacheApresSauvegardeTicket(t);
						if (LecteurData.instance.getRemplitTicBrut() == 1) {
							if (jonctionMetaData != null && jonctionMetaData.getJonction() != null &&
									jonctionMetaData.isSaveTicketBrutConcatene()) {
								//Op Jonction, on concatene le ticket brut avant de le sauver
								tbrut.setTicketbrut(jonctionMetaData.getJonction().getTicketbrut() + tbrut.getTicketbrut());
							} 
							// Raw tickets are purged with the same threshold as the tickets, but
							// only in modes that store raw tickets.
							if (FIFOmois != 0 && deljoursTic){
								//On supprime aussi les tickets bruts hors de la durée de conservation
								serviceTicketbrut.deleteJoursTicket(new java.sql.Date(dateseuilsupp.getTime()));
							}
							//Sauvegarde du ticket brut dans la BDD
							serviceTicketbrut.saveTicketbrut(tbrut);
						}
					}
				}
			}

			if (jonctionMetaData == null || jonctionMetaData.isSaveTicket()){
				// Globaltic actif ?
				String flagGlobaltic = LecteurData.instance.getConf().getProperty("globaltic.actif");
				// Globaltic is skipped only when the property is exactly "0". If the property is
				// missing, it counts as active.
				if (!"0".equals(flagGlobaltic)) {
					synchronized (LecteurData.instance.verrouThreads) {
						serviceGlobaltic.fifoGlobaltic(t);
					}
				}
				//Détection du phreaking sur les appels sortants payants
				if (general.poetry() && pargen.isOptionPhreaking() && t.getEs() == 0 && t.getCout() > 0){
					traiterPhreaking(t, serviceTicket,abonnes,servicePhreaking);
				}
			}
			//Nombre de tickets lus dans le fichier
			ecrireInfo(nbTicketsLus+"");
			//Date du dernier ticket traité
			LecteurData.instance.setDateTicket(t.getDate1());
		} catch (Throwable thr) {
			JournalCollecteur.erreur("LOG_13##" + chaine +"@@"+ thr.getClass(),
			"ERREUR_INTERNE", thr);
			thr.printStackTrace();
		}
	}

	private void nettoyerNcomp(Ticket t){
		String ncomp = t.getNcomp();
		if (ncomp != null){
			ncomp = ncomp.replaceAll("[^0-9]", "");
			t.setNcomp(ncomp);
		}
		
	}
	/**
	 * This applies only to outgoing numbers with option 1. A 9-digit number gets "0" in front, a
	 * 10-digit number "00", and a longer number without a leading 0 gets "00"; a longer number
	 * starting with a single 0 gets one more "0". A result over 26 characters is logged and not
	 * applied.
	 */
	private void ajouterPrefixeNcomp(Ticket t) {
		String addPrefix = LecteurData.instance.getConf().getProperty("collecteur.compose.ajoutprefixe");
		if ("1".equals(addPrefix)){
			String ncomp = t.getNcomp();
			if (t.getEs() == 0 && ncomp != null && !ncomp.trim().isEmpty()){
				int ncomplength = ncomp.length();
				if (ncomplength == 9 && !ncomp.startsWith("0")){
					ncomp = "0" + ncomp;
				} else if (ncomplength == 10 && !ncomp.startsWith("0")){
					ncomp = "00" + ncomp;
				} else if (ncomplength > 10){
					//Si international
					if (!ncomp.startsWith("0")){
						ncomp = "00" + ncomp;
					} else if (ncomp.charAt(0) == '0' && ncomp.charAt(1) != '0'){
						ncomp = "0" + ncomp;
					}
				}
				if (ncomp.length() > 26){
					JournalCollecteur.erreur(Messages.getInstance().getMessage("LOG_ERR_OVELIA_PREFIX", t.getNcomp(), ncomp), "ERREUR_INTERNE",null);
				} else {
					t.setNcomp(ncomp);
				}
			}
			
		}
	}
	/**
	 * The shift applies only to format type 10: 2 for a value starting "2*", 4 for an exact match
	 * of "9**" followed by one digit, and otherwise 0. A null champ throws.
	 */
	private int decalagePappele(String champ, Formats f){
		int decalage = 0;
		if (f.getTicspec().intValue() == 10 ) {
			if (champ.startsWith("2*")){
				decalage = 2;
			} else if (motifDecalage.matcher(champ).matches()){
				decalage = 4;
			}
		}
		return decalage;
	}
	/**
	 * Each field is cut to the column length known for it in the structure map. A column missing
	 * from the map throws NullPointerException.
	 */
	private void tronquerChamps(Ticket t) {
		Map<String, Colonne> s = LecteurData.instance.getStructureTicket();
		int longueur = s.get("postetic")
				.getLongueur();
		if (t.getPostetic() != null
				&& t.getPostetic().length() > longueur) {
			t.setPostetic(t.getPostetic().substring(0, longueur));
		}
		longueur = s.get("ligne").getLongueur();
		if (t.getLigne() != null
				&& t.getLigne().length() > longueur) {
			t.setLigne(t.getLigne().substring(0, longueur));
		}
		longueur = s.get("ncomp")
				.getLongueur();
		if (t.getNcomp() != null
				&& t.getNcomp().length() > longueur) {
			t.setNcomp(t.getNcomp().substring(0, longueur));
		}

		// Jokers
		longueur = s.get("joker1")
				.getLongueur();
		if (t.getJoker1() != null
				&& t.getJoker1().length() > longueur) {
			t.setJoker1(t.getJoker1().substring(0, longueur));
		}
		longueur = s.get("joker2")
				.getLongueur();
		if (t.getJoker2() != null
				&& t.getJoker2().length() > longueur) {
			t.setJoker2(t.getJoker2().substring(0, longueur));
		}
		longueur = s.get("joker3")
				.getLongueur();
		if (t.getJoker3() != null
				&& t.getJoker3().length() > longueur) {
			t.setJoker3(t.getJoker3().substring(0, longueur));
		}
		longueur = s.get("joker4")
				.getLongueur();
		if (t.getJoker4() != null
				&& t.getJoker4().length() > longueur) {
			t.setJoker4(t.getJoker4().substring(0, longueur));
		}
		longueur = s.get("joker5")
				.getLongueur();
		if (t.getJoker5() != null
				&& t.getJoker5().length() > longueur) {
			t.setJoker5(t.getJoker5().substring(0, longueur));
		}
		longueur = s.get("joker6")
				.getLongueur();
		if (t.getJoker6() != null
				&& t.getJoker6().length() > longueur) {
			t.setJoker6(t.getJoker6().substring(0, longueur));
		}
		longueur = s.get("joker7")
				.getLongueur();
		if (t.getJoker7() != null
				&& t.getJoker7().length() > longueur) {
			t.setJoker7(t.getJoker7().substring(0, longueur));
		}
		longueur = s.get("joker8")
				.getLongueur();
		if (t.getJoker8() != null
				&& t.getJoker8().length() > longueur) {
			t.setJoker8(t.getJoker8().substring(0, longueur));
		}
		longueur = s.get("pobtenu")
				.getLongueur();
		if (t.getPobtenu() != null
				&& t.getPobtenu().length() > longueur) {
			t.setPobtenu(t.getPobtenu()
					.substring(0, longueur));
		}
		longueur = s.get("typeappel")
				.getLongueur();
		if (t.getTypeappel() != null
				&& t.getTypeappel().length() > longueur) {
			t.setTypeappel(t.getTypeappel()
					.substring(0, longueur));
		}
		longueur = s.get("typedemande")
				.getLongueur();
		if (t.getTypedemande() != null
				&& t.getTypedemande().length() > longueur) {
			t.setTypedemande(t.getTypedemande()
					.substring(0, longueur));
		}
		longueur = s.get("modeappel")
				.getLongueur();
		if (t.getModeappel() != null
				&& t.getModeappel().length() > longueur) {
			t.setModeappel(t.getModeappel()
					.substring(0, longueur));
		}
		longueur = s.get("numsite")
				.getLongueur();
		if (t.getNumsite() != null
				&& t.getNumsite().length() > longueur) {
			t.setNumsite(t.getNumsite().substring(0,
					longueur));
		}
		longueur = s.get("codeaffaire")
				.getLongueur();
		if (t.getCodeaffaire() != null
				&& t.getCodeaffaire().length() > longueur) {
			t.setCodeaffaire(t.getCodeaffaire()
					.substring(0, longueur));
		}
		longueur = s.get("liberation")
				.getLongueur();
		if (t.getLiberation() != null
				&& t.getLiberation().length() > longueur) {
			t.setLiberation(t.getLiberation()
					.substring(0, longueur));
		}
		longueur = s.get("phase").getLongueur();
		if (t.getPhase() != null
				&& t.getPhase().length() > longueur) {
			t.setPhase(t.getPhase().substring(0,
					longueur));
		}
		longueur = s.get("numsitees")
				.getLongueur();
		if (t.getNumsitees() != null
				&& t.getNumsitees().length() > longueur) {
			t.setNumsitees(t.getNumsitees()
					.substring(0, longueur));
		}
		longueur = s.get("trafic")
				.getLongueur();
		if (t.getTrafic() != null
				&& t.getTrafic().length() > longueur) {
			t.setTrafic(t.getTrafic().substring(0,
					longueur));
		}
		longueur = s.get("pappele")
				.getLongueur();
		if (t.getPappele() != null
				&& t.getPappele().length() > longueur) {
			t.setPappele(t.getPappele()
					.substring(0, longueur));

		}
		longueur = s.get("destination").getLongueur();
		if (t.getDestination() != null
				&& t.getDestination().length() > longueur) {
			t.setDestination(t.getDestination()
					.substring(0, longueur));

		}
		// transit
		longueur = s.get("transit1")
				.getLongueur();
		if (t.getTransit1() != null
				&& t.getTransit1().length() > longueur) {
			t
			.setTransit1(t.getTransit1()
					.substring(0, longueur));
		}
		longueur = s.get("transit2")
				.getLongueur();
		if (t.getTransit2() != null
				&& t.getTransit2().length() > longueur) {
			t
			.setTransit2(t.getTransit2()
					.substring(0, longueur));
		}
		longueur = s.get("transit3")
				.getLongueur();
		if (t.getTransit3() != null
				&& t.getTransit3().length() > longueur) {
			t
			.setTransit3(t.getTransit3()
					.substring(0, longueur));
		}
		longueur = s.get("transit4")
				.getLongueur();
		if (t.getTransit4() != null
				&& t.getTransit4().length() > longueur) {
			t
			.setTransit4(t.getTransit4()
					.substring(0, longueur));
		}

		longueur = s.get("transit5")
				.getLongueur();
		if (t.getTransit5() != null
				&& t.getTransit5().length() > longueur) {
			t
			.setTransit5(t.getTransit5()
					.substring(0, longueur));
		}

	}
	
	public static void main(String[] args) {
		Pattern pat = Pattern.compile("9\\*\\*[0-9].*");
		Matcher mat = pat.matcher("9**5012112");
		System.out.println(mat.matches());
	}
	/**
	 * Entrant, local, sortant
	 * 
	 * @param t
	 * @param chaine
	 * @param f
	 */
	private void completerEtatAppel(Ticket t, String chaine, Formats f) {
		// Outgoing is the default. Otherwise the state is incoming, then local; if none of these
		// applies, es stays null.
		if (!Parscript.isNonSortant(t)) {
			t.setEs(0);
		} else if (Parscript.isEntrant(t)) {
			t.setEs(1);
		} else if (Parscript.isLocal(t)) {
			t.setEs(2);
		}
		//Cas des appels AMC : recherche de l'abonné par son N° GSM
		if (Parscript.isAppelAmc(t)){
			String numGsm = "";
			if (f.getNumlon().intValue() > 0 && f.getNumpos().intValue() != 0) {
				t.setNcomp(nettoyerChaine(chaine.substring(
						f.getNumpos().intValue() - 1,
						f.getNumpos().intValue()
						+ f.getNumlon().intValue() - 1).trim()));
				numGsm = t.getNcomp();
			}
			if (numGsm != null && numGsm.length() > 9){
				numGsm = numGsm.substring(numGsm.length()-9,numGsm.length());
			}
			if (numGsm != null && !numGsm.trim().equals("")){
				Abonnes abonne = abonnesService.getAbonnesParSourceGSM(t.getSourceacqtic(), numGsm);
				if (abonne != null){
					this.abonneAmcTrouve = true;
					t.setPostetic(abonne.getPoste());
					//On force l'état appel à sortant
					t.setEs(0);
				}
			}
		}
		
	}

	private void completerPostes(Ticket t, String chaine, Formats f) {
		// On complete les postes en fonction de si le ticket est sortant ou autre
		if (t.getEs() != null && t.getEs() == 0) {
			// Cas d'un appel sortant
			if (this.abonneAmcTrouve){
				//Si un abonné a déjà été trouvé via le N° GSM
				this.abonneAmcTrouve = false;
			} else {
				// Poste appelant
				if (f.getPostelon().intValue() > 0
						&& f.getPostepos().intValue() != 0) {
					t.setPostetic(nettoyerChaine(chaine.substring(
							f.getPostepos().intValue() - 1,
							f.getPostepos().intValue()
							+ f.getPostelon().intValue() - 1)
							.trim()));
				}
				if (f.getComppapplon().intValue() > 0
						&& f.getComppapppos().intValue() != 0) {
					t
					.setPostetic(nettoyerChaine(chaine
							.substring(
									f.getComppapppos().intValue() - 1,
									f.getComppapppos().intValue()
									+ f.getComppapplon().intValue() - 1)
									.trim())
									+ t.getPostetic());
				}
			}
			if (f.getLignlon().intValue() > 0
					&& f.getLignpos().intValue() != 0) {
				t.setLigne(nettoyerChaine(chaine.substring(
						f.getLignpos().intValue() - 1,
						f.getLignpos().intValue()
						+ f.getLignlon().intValue() - 1)
						.trim()));
			}
			if (f.getNumlon().intValue() > 0
					&& f.getNumpos().intValue() != 0) {
				t.setNcomp(nettoyerChaine(chaine.substring(
						f.getNumpos().intValue() - 1,
						f.getNumpos().intValue()
						+ f.getNumlon().intValue() - 1).trim()));
				// Puis on le stocke pour une utilisation ultérieure
				numeroCourant = t.getNcomp();
			}
			if (f.getCompllon().intValue() > 0
					&& f.getComplpos().intValue() != 0) {
				t
				.setNcomp(t.getNcomp()
						+ nettoyerChaine(chaine
								.substring(
										f.getComplpos().intValue() - 1,
										f.getComplpos().intValue()
										+ f.getCompllon().intValue() - 1)
										.trim()));
				if (t.getNcomp().length() > 26) { // Le n° ne doit pas dépasser 26 chiffres
					t.setNcomp(t.getNcomp().substring(0, 26));
				}
			}
			if (Parscript.isPermutationPosteSortantTransit1(t)){
				//Ticket spécial : le poste est en fin du premier mot du transit 1
				if (f.getTicspec().intValue() == 10){
					if (t.getTransit1() != null){
						String[] transit1Tmp = t.getTransit1().split(" ");
						if (transit1Tmp != null){
							// On type 10, the station is taken as the last postelon characters of
							// the first word of transit 1, and only when that word is long enough.
							if (f.getPostelon().intValue() <= transit1Tmp[0].length()){
								t.setPostetic(transit1Tmp[0].substring(transit1Tmp[0].length()-f.getPostelon().intValue()));
							}
						}
					}
				} else {
					t.setPostetic(t.getTransit1());
				}
			}
			if ((t.getPostetic() == null 
					|| t.getPostetic().trim().equals(""))
					&& (t.getPobtenu() != null 
					&& !t.getPobtenu().trim().equals(""))){
				t.setPostetic(t.getPobtenu());
			}
			//Ticket spécial : on ne garde que le dernier mot du N°
			if (f.getTicspec().intValue() == 10){
				if (t.getNcomp() != null){
					String[] ncompTmp = t.getNcomp().split(" ");
					if (ncompTmp != null)
						t.setNcomp(ncompTmp[ncompTmp.length-1]);
				}
			}
			
		} else if (t.getEs() != null && t.getEs() == 1) {
			// Cas d'un appel entrant
			// Les données sont stockées dans des colonnes différentes
			t.setCout(0.00);
			t.setTaxes(0);
			// Poste demandé
			if (f.getPosdemlon().intValue() > 0 && f.getPosdempos().intValue() != 0) {
				t.setPostetic(chaine.substring(f.getPosdempos().intValue() - 1,
						f.getPosdempos().intValue()
						+ f.getPosdemlon().intValue() - 1).trim());
			}
			//Compléments de N° de poste demandé
			if (f.getCompposdemlon().intValue() > 0 && f.getCompposdempos().intValue() != 0) {
				t.setPostetic(chaine.substring(f.getCompposdempos().intValue() - 1,
						f.getCompposdempos().intValue()
						+ f.getCompposdemlon().intValue() - 1).trim()+t.getPostetic());
			}
			// Lignes
			if (f.getElignlon().intValue() > 0
					&& f.getElignpos().intValue() != 0) {
				t.setLigne(chaine.substring(
						f.getElignpos().intValue() - 1,
						f.getElignpos().intValue()
						+ f.getElignlon().intValue() - 1)
						.trim());
			}
			// Enfin on recupère le N° entrant
			if (f.getNentrantlon().intValue() > 0
					&& f.getNentrantpos().intValue() != 0) {
				t.setNcomp(nettoyerChaine(chaine.substring(
						f.getNentrantpos().intValue() - 1,
						f.getNentrantpos().intValue()
						+ f.getNentrantlon().intValue() - 1)
						.trim()));
			}
			
			//Remplacement du poste par le poste obtenu
			if (Parscript.isPermutationPosteObtenu(t)){
				t.setPostetic(t.getPobtenu());
			}
			//Remplacement du poste par le poste appelé
			if (Parscript.isSubstitutionPDemandePappele(t)){
				t.setPostetic(t.getPappele());
			}
			//Remplacement du poste et du poste obtenu par le transit 2
			if (Parscript.isPermutationPosteObtenuTransit2(t)){
				t.setPostetic(t.getTransit2());
				t.setPobtenu(t.getTransit2());
			}
			//Remplacement du poste appelé par le poste
			if (Parscript.isPermutationAppeleDemande(t)){
				t.setPappele(t.getPostetic());
			}
			//Ticket spécial : on ne garde que le dernier mot du N° entrant
			if (f.getTicspec().intValue() == 10) {
				if (t.getNcomp() != null){
					String[] ncompTmp = t.getNcomp().split(" ");
					if (ncompTmp != null)
						t.setNcomp(ncompTmp[ncompTmp.length-1]);
				}
			}
			//Ticket spécial : postes vides, on les reconstitue à partir du N° et du joker 8
			if (f.getTicspec().intValue() == 10
				&& "".equals(t.getPappele()) 
				&& "".equals(t.getPostetic()) 
				&& "".equals(t.getPobtenu())){
					t.setPostetic(t.getNcomp()+t.getJoker8());
					if (t.getPostetic() != null) {
						String[] posteTmp = t.getPostetic().split(" ");
						if (posteTmp != null){
							t.setPostetic(posteTmp[posteTmp.length-1]);
							t.setPappele(t.getPostetic());
							t.setPobtenu(t.getPostetic());
						}
					}
			}
			//S'il n'y a pas de N° de poste, on met le N° de poste obtenu, à défaut le N° de poste appelé
			if ((t.getPostetic() == null 
					|| t.getPostetic().trim().equals(""))){
				if (t.getPobtenu() != null && !t.getPobtenu().trim().equals("")){
					t.setPostetic(t.getPobtenu());
				} else {					
					t.setPostetic(t.getPappele());
				}
			}
			//S'il n'y a pas de N° de poste obtenu, mettre à jour le N° de poste obtenu avec le N° de poste
			if (t.getPobtenu() == null 
					|| t.getPobtenu().trim().equals("")){
					t.setPobtenu(t.getPostetic());
			}
			// Opérateur des tickets entrants ou locaux
			t.setOperateur(99);
		} else if (t.getEs() != null && t.getEs() == 2) {
			t.setCout(0.00);
			t.setTaxes(0);
			// Poste appelant
			if (f.getPostelon().intValue() > 0 && f.getPostepos().intValue() != 0) {
				t.setPostetic(chaine.substring(f.getPostepos().intValue() - 1,
						f.getPostepos().intValue()
						+ f.getPostelon().intValue() - 1).trim());
			}
			// Compléments posteappelant
			if (f.getComppapplon().intValue() > 0 && f.getComppapppos().intValue() != 0) {
				t.setPostetic(chaine.substring(f.getComppapppos().intValue() - 1,
						f.getComppapppos().intValue()
						+ f.getComppapplon().intValue() - 1).trim()+t.getPostetic());
			}
			// Lignes
			if (f.getLignlon().intValue() > 0
					&& f.getLignpos().intValue() != 0) {
				t.setLigne(chaine.substring(
						f.getLignpos().intValue() - 1,
						f.getLignpos().intValue()
						+ f.getLignlon().intValue() - 1)
						.trim());
			}
			// Enfin on récupère le N° obtenu
			if (f.getNumlon().intValue() > 0
					&& f.getNumpos().intValue() != 0) {
				t.setNcomp(nettoyerChaine(chaine.substring(
						f.getNumpos().intValue() - 1,
						f.getNumpos().intValue()
						+ f.getNumlon().intValue() - 1)
						.trim()));
			}
			// Suite du N°
			if (f.getCompllon().intValue() > 0
					&& f.getComplpos().intValue() != 0) {
				t.setNcomp(t.getNcomp() + 
						nettoyerChaine(chaine.substring(
								f.getComplpos().intValue() - 1,
								f.getComplpos().intValue()
								+ f.getCompllon().intValue() - 1).trim()));
				if (t.getNcomp().length() > 26) { // Le n° ne doit pas dépasser 26 chiffres
					t.setNcomp(t.getNcomp().substring(0, 26));
				}
			}
			if (Parscript.isPermutationPosteInterneAppelant(t)){
				t.setPostetic(t.getNcomp());
			}
			//S'il n'y a pas de N° de poste appelant et un N° de poste obtenu, mettre le N° de poste obtenu dans le N° de poste appelant
			if (t.getPostetic() == null 
					|| t.getPostetic().trim().equals("")){
				if (t.getPobtenu() != null && !t.getPobtenu().trim().equals("")){
					t.setPostetic(t.getPobtenu());
				}
			} else {
				//S'il n'y a pas de N° de poste obtenu, mettre le N° de poste appelé
				if (t.getPobtenu() == null 
					|| t.getPobtenu().trim().equals("")){
					t.setPobtenu(t.getPappele());
				}
			}
			//Ticket spécial : on ne garde que le dernier mot du N°
			if (f.getTicspec().intValue() == 10){
				if (t.getNcomp() != null){
					String[] ncompTmp = t.getNcomp().split(" ");
					if (ncompTmp != null)
						t.setNcomp(ncompTmp[ncompTmp.length-1]);
				}
			}

			//Permutation poste appelé & poste obtenu
			if (f.getTicspec().intValue() == 5 || f.getTicspec().intValue() == 6){
				String posteTemp = t.getPappele();
				t.setPappele(t.getPobtenu());
				t.setPobtenu(posteTemp);
			}
			
			t.setOperateur(99);
		}
		if (Parscript.isCommunicationPrive(t)){
				t.setPrivee(1);
		} else {
			t.setPrivee(0);
		}
	}

	/**
	 * traiterCout
	 * 
	 * @param t
	 * @param chaine
	 * @param f
	 * @param s
	 */
	private void traiterCout(Ticket t, String chaine, Formats f, Sourceacq s) {
		// Costing applies only to outgoing tickets. Incoming and local tickets were already set to
		// cost 0 in completerPostes.
		if (t.getEs() != null && t.getEs() == 0) {
			// Cas d'un ticket sortant

			// On extrait le code affaire en début de N° si la source
			// est paramétrée pour cela
			ajouterCodeAffaire(t, s);
			// On conserve le N° composé avant retrait du préfixe pabx
			numeroCourant = t.getNcomp();
			// Suppression du préfixe pabx devant le zone numérotation
			retirerPrefixePabx(t, s);
			// Détermination du site
			Parsite site = chercherParsite(s.getSourceacq(), t
					.getNumsite());
			// Si l'on ne trouve pas le site correspondant, on prend le
			// site principal
			if (site == null) {
				site = chercherParsite(s.getSourceacq(), "0");
			}

			Parop parop = null;
			if (site == null) {
				// Pas de site trouvé, c'est très problématique
				JournalCollecteur.enregistrer("LOG_14##"
						+ t.getNumsite() +"@@"+ t.getNcomp() +"@@"+ t.getLigne() +"@@"+ s.getSourceacq(),
						"ANALYSEUR_TICKET_NONTRAITE", JournalCollecteur.NIVEAU_ERREUR);
				// On met l'opérateur inconnu
				t.setOperateur(100);
			} else {
				// In modetaxe 1 the operator is resolved by margspec, then by trunk group, then by
				// direction, and the cost comes from the tariff. In any other mode the cost is
				// taxes × cost per tax × the private coefficient.
				if (pargen.getModetaxe() == 1) {
					// L'application ne doit pas se contenter de stocker
					// le nombre de taxe de manière brut, elle doit calculer
					// un prix à partir d'un tarif
					MargcourtLight mci = null;
					MargnatLight mc = null;
					MargintLight mi = null;
					Tarif tarif = null;
					float remise = 1;

					Margspec margspec = chercherMargspec(numeroCourant);
					if (margspec != null) {
						t.setNcomp(numeroCourant);
						IParopService serviceParop = 
							(IParopService) Contexte
							.getBean("paropService");
						t.setOperateur(margspec.getOperateur()
								.getOperateur());
						parop = serviceParop
						.getListParopParSiteOperateur(site
								.getCompteur(), t.getOperateur());
					} else {
						if (LecteurData.instance.getCheminFaisceau()!=null){
							String faisceauGDC = LecteurData.instance.getCheminFaisceau();
							Chambre chambre = 
								AnalyseurChambre.getChambre(sdaService,
										chambreService, t, this.general);
							if (chambre != null){
								t.setLigne(faisceauGDC);
							}
						}
						
						IFaisceauService serviceFaisceau 
							= (IFaisceauService) Contexte
							.getBean("faisceauService");
						Faisceau faisceau = serviceFaisceau
						.getFaisceauParSourceacqSiteEtLigne(
								site.getCompteur(), t
								.getLigne());
						if (faisceau != null
								&& faisceau.getParop().getFaisceau() == 1) {
							t.setOperateur(faisceau.getParop()
									.getOperateur().getOperateur());
							parop = faisceau.getParop();
							// A 15% discount gives a factor of (100-15)/100 = 0.85; without a discount the factor stays 1.
							if (faisceau.getRemise() != null){
								remise = (float) (100 - faisceau
										.getRemise().intValue())/100;
								t.setJoker4(faisceau.getRemise()+"");
							}
						} else {
							// Le faisceau n'a donné aucun résultat, on
							// regarde si
							// les directions sont actives
							IDirectionService serviceDirection = 
								(IDirectionService) Contexte.getBean("directionService");
							Direction direction = serviceDirection
							.getDirectionParSourceacqSiteEtNComp(
									site.getCompteur(), t
									.getNcomp());
							if (direction != null
									&& direction.getParop()
									.getDirection() == 1) {
								// Ok, le ticket semble comporter
								// une direction
								t.setOperateur(direction.getParop()
										.getOperateur().getOperateur());
								parop = direction.getParop();
								if (direction.getRemise() != null) {
									remise = (float) (100 - direction
											.getRemise().intValue())/100;
								}
							} else {
								// Plus rien pour pouvoir trouver
								// l'opérateur que l'on souhaite
								JournalCollecteur.erreur("LOG_15##"
										+ t.getNcomp() +"@@"+ t.getLigne() +"@@"+ s.getSourceacq() +"@@"
										+ site.getNumsite() +"@@"+ t.getNumsite() +"@@"+ chaine,
										"ERREUR_INTERNE", null);
								// On met l'opérateur inconnu
								t.setOperateur(100);
							}
						}
					}

					// Calcul du coût VIA tarif
					IMargcourtService serviceMargcourt = 
						(IMargcourtService) Contexte.getBean("margcourtService");
					ITarifService serviceTarif = 
						(ITarifService) Contexte.getBean("tarifService");
					IPlageService servicePlage = 
						(IPlageService) Contexte.getBean("plageService");
					CoutCalculator calculator = new CoutCalculator(t,
							serviceTarif, serviceMargcourt, servicePlage,
							margintService,margnatService, tarifsDefaut);
					calculator.computeCost(s, parop, remise, margspec,
							this.codeFrancais, this.feries, this.pargen, remisesParOperateur);
				} else {
					t.setOperateur(0);
					// A private coefficient of 0 is set to 1 on the shared source object, so it
					// stays at 1 for the tickets that follow.
					if (s.getCoefprive() == 0.00){
						// Coef pas rempli, 
						// On ne comptabilise que les taxes en mode brut
						s.setCoefprive(1.0);
					}
					t.setCout((t.getTaxes() * pargen.getCouttaxe() * s.getCoefprive()));
				}
			}
		} else if (t.getEs() == null || t.getEs() != 1) {
			if (t.getEs() != null && t.getEs() == 2) {
				// Cas d'un ticket local : pas de calcul de coût
			}
		}
	}

	/**
	 * Calcul du coût à partir du tarif
	 * 
	 * @param tarif
	 */
	private double calculerCout(Tarif tarif, Ticket t) {
		// on lit le numero de plage associé au tarif pour integrer dans le
		// ticket
		if (tarif.getPlage() != null && tarif.getPlage().getPlage() != null) {
			t.setPlage(tarif.getPlage().getPlage());
		} else {
			t.setPlage(0);
		}
		if (tarif == null) {
			return 0.00;
		}
		// Application des remises aux tarifs normal et réduit
		double tarifN = tarif.getTarifn()
			* (100 - tarif.getRemisen()) / 100;
		double tarifR = tarif.getTarifr()
			* (100 - tarif.getRemiser()) / 100;
		if (tarif.getPalier() != 0){
			return calculerCoutPalier(tarif, t, tarifN, tarifR);
		}
		// id du jour de la semaine pour la recherche du Plage
		String jours = "1";
		if (estSamedi(t.getDate1())) {
			jours = "2";
		} else if (estDimanche(t.getDate1())) {
			jours = "3";
		}
		// si le tarif est demande sur un jours ferié
		// la plage selectionne est alors celle des Dimanche
		if (!jours.equals("3") && estFerie(t.getDate1())) {
			jours = "3";
		}
		IPlageService servicePlage = 
			(IPlageService) Contexte.getBean("plageService");
		Plage p = servicePlage.getPlageParJourEtParplage(jours,
				tarif.getPlage() != null ? tarif.getPlage().getPlage() : null);
		// si ce renseignement n'existe pas en base
		// on prend la plage 0 (ou 1 en plage alternative)
		if (p == null) {
			if (plageAlternative) {
				// Usage de la plage 1 comme référence
				p = servicePlage.getPlageParJourEtParplage(jours, 1);
			} else {
				p = servicePlage.getPlageParJourEtParplage(jours, 0);
			}
		}

		// Mode simple ou complexe ?
		int modeTarif = p.getTypeTarif();

		double coutr = 0.00;
		double coutn = 0.00;
		if (tarif.getModet() == 1) {
			// Mode simple
			if (plageAutorisee(t, p)) {
				// Au réduit
				if (tarifR != 0) {
					coutr = t.getTaxes() * tarifR;
				}
			} else {
				// Au normal
				if (tarifN != 0) {
					coutn = t.getTaxes() * tarifN;
				}
			}
			return (coutn + coutr);
		} else {
			// Mode complexe
			double tTarifR = 0.00;
			double tTarifN = 0.00;
			if (modeTarif == 0 || 1 == modeTarif) {
				// Calcul du coût classique
				if (t.getConversation() > tarif.getCredit()) {
					if (modeTarif == 0) {
						// Tarif réduit
						if (tarifR != 0) {
							tTarifR = tarif.getCreditprix()
							+ (t.getConversation() - tarif
									.getCredit())
									* tarifR / 60;
						}
					}
					if (modeTarif == 1) {
						// Tarif normal
						if (tarifN != 0) {
							tTarifN = tarif.getCreditprix()
							+ (t.getConversation() - tarif
									.getCredit())
									* tarifN / 60;
						}
					}
					tTarifR = tTarifR + tarif.getForfait();
				} else {
					tTarifR = 0;
					tTarifN = tarif.getCreditprix();
				}

				return (tTarifN + tTarifR);
			}

			/*
			 * Tarif composite : la conversation est découpée en
			 * plusieurs tranches horaires selon la zone de début
			 * et la zone de fin du ticket
			 */
			int zoneDeb = 1;
			int zoneFin = 0;
			float[] hrCoupe = new float[3];

			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			String heures = sdf.format(t.getDate1());
			long hrDeb = heureEnSecondes(heures);
			long hrFin = hrDeb + t.getConversation();

			int zonedeb3EnSeconde = p.getZonedeb3EnSeconde();
			int zonedeb2EnSeconde = p.getZonedeb2EnSeconde();
			int zonefin2EnSeconde = p.getZonefin2EnSeconde();
			int zonefin3EnSeconde = p.getZonefin3EnSeconde();
			int zonefin1EnSeconde = p.getZonefin1EnSeconde();
			int zonedeb1EnSeconde = p.getZonedeb1EnSeconde();
			// la detection des zones horaires NE FONCTIONNE QUE SI L'HEURE DE
			// FIN DE LA ZONE 1 ET 2(resp. 2 ET 3) ne sont pas consécutive
			if ((hrDeb >= zonedeb1EnSeconde && hrDeb <= zonefin1EnSeconde)) {
				zoneDeb = 1;
			} else if (hrDeb >= zonedeb2EnSeconde
					&& hrDeb <= zonefin2EnSeconde) {
				zoneDeb = 2;
			} else if (hrDeb >= zonedeb3EnSeconde
					&& hrDeb <= zonefin3EnSeconde) {
				zoneDeb = 3;
			}
			if ((hrFin >= zonedeb1EnSeconde && hrFin <= zonefin1EnSeconde)) {
				zoneFin = 1;
			} else if (hrFin >= zonedeb2EnSeconde
					&& hrFin <= zonefin2EnSeconde) {
				zoneFin = 2;
			} else if (hrFin >= zonedeb3EnSeconde
					&& hrFin <= zonefin3EnSeconde) {
				zoneFin = 3;
			}
			if (zoneFin == 0) {
				zoneFin = 1;
			}

			// The call is split between the time zones. Zones 1 and 3 are charged at the reduced
			// rate and zone 2 at the normal rate, as seen in the totals below.
			if (zoneDeb == zoneFin || (zoneDeb == 3 && zoneFin == 1)) {
				// cas 1 seule zone
				hrCoupe[zoneDeb - 1] = t.getConversation()
					- tarif.getCredit();
			} else if ((zoneFin == 2 && zoneDeb == 1)) {
				// Appel débutant en zone 1 et se terminant en zone 2
				if ((hrDeb + tarif.getCredit())
						<= zonedeb2EnSeconde) {
					// tranche partie 1 de l'appel
					hrCoupe[0] = zonedeb2EnSeconde
					- (hrDeb + tarif.getCredit());
					// tranche partie 2 de l'appel
					hrCoupe[1] = hrFin - zonedeb2EnSeconde;
				} else {
					// le crédit couvre toute la zone 1
					hrCoupe[1] = t.getConversation()
					- tarif.getCredit();
				}
			} else if ((zoneFin == 3 && zoneDeb == 2)
					|| (zoneFin == 1 && zoneDeb == 2)) {
				// Appel débutant en zone 2 et se terminant en zone 3 ou 1
				if ((hrDeb + tarif.getCredit())
						<= zonedeb3EnSeconde) {
					// tranche 2
					hrCoupe[1] = zonedeb3EnSeconde
					- (hrDeb + tarif.getCredit());
					// tranche 3
					hrCoupe[2] = hrFin - zonedeb3EnSeconde;
				} else {
					// le crédit couvre toute la zone 2
					hrCoupe[2] = t.getConversation()
					- tarif.getCredit();
				}
			} else if (zoneFin == 3 && zoneDeb == 1) {
				// Appel débutant en zone 1 et se terminant en zone 3
				if ((hrDeb + tarif.getCredit())
						<= zonedeb2EnSeconde) {
					// Tranche 1, 2 et 3
					hrCoupe[0] = zonedeb2EnSeconde
					- (hrDeb + tarif.getCredit());
					hrCoupe[1] = zonefin2EnSeconde
					- zonedeb2EnSeconde;
					hrCoupe[2] = hrFin - zonedeb3EnSeconde;
				} else {
					// Tranche 2 et 3
					hrCoupe[1] = zonefin2EnSeconde
					- zonedeb2EnSeconde
					- (tarif.getCredit() - (zonedeb2EnSeconde - hrDeb));
					hrCoupe[2] = hrFin - zonedeb3EnSeconde;
				}
			}
			// Passage des tranches en minutes
			for (int i = 0; i < 3; i++) {
				if (hrCoupe[i] < 0) {
					hrCoupe[i] = 0;
				} else {
					hrCoupe[i] = hrCoupe[i] / 60;
				}

			}

			tTarifN = hrCoupe[1] * tarifN;
			tTarifR = hrCoupe[0] * tarifR + hrCoupe[2] * tarifR;
			// tranche horaire forfait
			if (hrCoupe[1] == 0) {
				tTarifR = tTarifR + tarif.getForfait();
			} else {
				tTarifN = tTarifN + tarif.getForfait();
			}

			// appliquer le crédit à l'élément de facturation à tarif non
			// nul
			if (tTarifN > 0) {
				tTarifN = tTarifN + tarif.getCreditprix();
			} else if (tTarifR > 0) {
				tTarifR = tTarifR + tarif.getCreditprix();
			} else {
				// dans le cas ou les deux prix sont à zéro
				// il faut facturer le crédit au tarif normal
				tTarifN = tTarifN + tarif.getCreditprix();
			}

			return tTarifN + tTarifR;// total des prix
		}
	}
	
	private double calculerCoutPalier(Tarif tarif, Ticket t, double tarifN, double tarifR){
		double coutPalier = 0.00;
		double temp = 0.00;
		long nbrePalier = 0;
		// Each started step is charged. For example, a 30 s step with 0.06/min costs 0.03 per
		// step, and 70 s beyond the credit counts as 3 steps.
		int duree = (t.getConversation() - tarif.getCredit());
		//pas de facturation en "palier" en dessous de la duree du crédit
		if (duree > 0){
			//transformer le tarif à la minute en coût par palier
			coutPalier = tarifN / (Double.parseDouble("60") / Double.parseDouble(tarif.getPalier()+""));
			/*
			 * calcul du nombre de palier, arrondi à l'entier supérieur
			 */
			temp = Double.parseDouble(duree+""+"") / Double.parseDouble(tarif.getPalier()+""+""); 
			nbrePalier = (int) temp;
			if (nbrePalier < temp){
				nbrePalier++;
			}
			return tarif.getCreditprix() + tarif.getForfait() + coutPalier*nbrePalier;
		} else {
			return tarif.getCreditprix();
		}
	}

	/**
	 * Retirer le préfixe devant le numéro de zone numérotation
	 * 
	 * @param t
	 * @param s
	 */
	private void retirerPrefixePabx(Ticket t, Sourceacq s) {
		// The first getPrefixepabx characters are removed. A number shorter than the prefix is
		// left unchanged.
		if (t.getNcomp() != null
				&& t.getNcomp().length() >= s
				.getPrefixepabx()) {
			t
			.setNcomp(t.getNcomp().substring(
					s.getPrefixepabx()));
		}
	}

	/**
	 * Création du ticket brut
	 * 
	 * @param t
	 * @param f
	 * @param chaine
	 * @return
	 */
	private Ticketbrut creerTicketBrut(Ticket t, Formats f, String chaine) {
		Ticketbrut tb = new Ticketbrut();
		tb.setDate1(t.getDate1());
		tb.setFormatticket(f.getNumtype());
		tb.setOperateur(t.getOperateur());
		tb.setSourceacqtic(t.getSourceacqtic());
		tb.setTicket(t);
		tb.setTicketbrut(chaine);
		return tb;
	}

	/**
	 * Application des parscripts du format au ticket
	 * 
	 * @param t
	 * @param chaine
	 * @param source
	 */
	private void verifierParscripts(Ticket t, String chaine, Integer source) {
		Iterator <Parscript> iterator = parscripts.iterator();
		while (iterator.hasNext()) {
			Parscript s = iterator.next();
			parscriptService.verifieParscript(s, t, chaine, source);
		}
	}

	/**
	 * Jours depuis date début entrée en paramètre
	 * 
	 * @param d
	 * @return
	 */
	public long joursDepuis(Timestamp d) {
		Date date2 = new Date();
		long diff = Math.abs(date2.getTime() - d.getTime());
		return diff / millisParJour;
	}

	public void ecrireInfo(String value) {
		try {
			PrintWriter pw = new PrintWriter(this.fichierInfo);
			pw.write(value);
			pw.flush();
			pw.close();
		} catch (FileNotFoundException e) {
			JournalCollecteur.erreur("LOG_16##" + fichierInfo.getName(),
			"ERREUR_ECRITURE_FICHIER", e);
		}
	}

	public static String nettoyerChaine(String c) {
		String result = c.replaceAll("\\?", "");
		result = result.replaceAll("\\.", "");
		return result;
	}

	/**
	 * Si ce paramètre est actif, on extrait le code en début de N° pour le
	 * renseigner dans le champ CodeAffaire de la table Ticket
	 * 
	 * @param t
	 */
	private void ajouterCodeAffaire(Ticket t, Sourceacq s) {
		// The first business code found after lpabx digits wins. The code itself is then removed,
		// and the PABX zeros are added back in front of the rest. Numbers too short for a code are
		// skipped silently.
		if (s.getCodeaffaire() == 1) {
			// La source est paramétrée, on parcourt les
			// codes affaire pour trouver
			// ceux qui peuvent correspondre
			Iterator <Codeaffaire> iterator = codesAffaire.iterator();
			while (iterator.hasNext()) {
				try {
					Codeaffaire c = iterator.next();
					String pCode = t.getNcomp().substring(c.getLpabx(),
							c.getLpabx() + c.getPcode().length());
					if (pCode != null && pCode.equals(c.getPcode())) {
						// On recupere le code affaire
						String codeAff = t.getNcomp().substring(
								c.getLpabx() + c.getPcode().length(),
								c.getLpabx() + c.getPcode().length()
								+ c.getLcode());
						// Le reste est le numéro composé
						String nComp = t.getNcomp().substring(
								c.getLpabx() + c.getPcode().length()
								+ c.getLcode());
						t.setCodeaffaire(codeAff);
						t.setNcomp(nComp);
						// On repositionne les zeros du prefixe pabx
						if (s.getPrefixepabx() >= 1) {
							String prefixPabx = "";
							for (int i = 0; i < s.getPrefixepabx(); i++) {
								prefixPabx = "0" + prefixPabx;
							}
							t.setNcomp(prefixPabx + t.getNcomp());
						}
						// code affaire trouvé, on quitte la boucle
						break;
					}
				} catch (StringIndexOutOfBoundsException e) {
					// N° trop court pour ce code affaire
				}
			}
		}
	}

	/**
	 * Cherche le site avec le numero correspondant
	 * 
	 * @param sourceacqId
	 * @param numsite
	 * @return
	 */
	private Parsite chercherParsite(Integer sourceacqId, String numsite) {
		IParsiteService servicePs = 
			(IParsiteService) Contexte.getBean("parsiteService");
		return servicePs.getParsiteParSourceEtNumSite(sourceacqId, numsite);
	}

	/**
	 * Cherche une convention avec ce margspec
	 * 
	 * @param numero
	 * @return
	 */
	private Margspec chercherMargspec(String numero) {
		// This is a longest-prefix search over the first 10 digits, trying from the longest prefix
		// down to the single first digit. It makes one service call per length, and an empty
		// number returns null.
		String indice = "";
		// Recherche limitée aux 10 premiers chiffres
		if (numero.length() > 10) {
			numero = numero.substring(0, 10);
		}
		int longueurIndice = numero.length();
		IMargspecService service = 
			(IMargspecService) Contexte.getBean("margspecService");

		for (int i = 0; i < longueurIndice; i++) {
			if (numero != null) {
				indice = numero.substring(0, longueurIndice - i);
				Margspec m = service
				.getMargspecParNumeroSite(indice);
				if (m != null) {
					return m;
				}
			}
		}
		return null;
	}

	/**
	 * Cherche une convention avec ce margcourt
	 * 
	 * @param numero
	 * @return
	 */
	private MargcourtLight chercherMargcourt(String numero, Integer idOperateur) {
		String indice = "";
		// Recherche limitée aux 6 premiers chiffres
		if (numero.length() > 6) {
			numero = numero.substring(0, 6);
		}
		int longueurIndice = numero.length();
		IMargcourtService service = 
			(IMargcourtService) Contexte.getBean("margcourtService");

		for (int i = 0; i < longueurIndice; i++) {
			if (numero != null) {
				indice = numero.substring(0, longueurIndice - i);
				MargcourtLight m = service.getMargcourtLightParNumeroOperateur(
						indice, idOperateur);
				if (m != null) {
					return m;
				}
			}
		}
		return null;
	}

	/**
	 * Cherche une convention avec ce margnat
	 * 
	 * @param numeroSansPrefixOP
	 * @return
	 */
	private MargnatLight chercherMargnat(String numeroSansPrefixOP, ParopPK pk) {
		String indice = "";
		// Recherche limitée aux 9 premiers chiffres
		if (numeroSansPrefixOP.length() > 9) {
			numeroSansPrefixOP = numeroSansPrefixOP.substring(0, 9);
		}
		int longueurIndice = numeroSansPrefixOP.length();
		IMargnatService service = 
			(IMargnatService) Contexte.getBean("margnatService");

				for (int i = 0; i < longueurIndice; i++) {
					if (numeroSansPrefixOP != null) {
						indice = numeroSansPrefixOP.substring(0, longueurIndice - i);
						MargnatLight m = service.getMargnatLightParNumeroEtParop(indice, pk.getSourceacqsite(),pk.getOperateur());
						if (m != null) {
							return m;
						}
					}
				}
		return null;
	}

	/**
	 * Cherche une convention avec ce margint
	 * 
	 * @param numeroSansPrefixOP
	 * @return
	 */
	private MargintLight chercherMargint(String numeroSansPrefixOP, ParopPK pk) {
		String indice = "";
		// Recherche limitée aux 13 premiers chiffres
		if (numeroSansPrefixOP.length() > 13) {
			numeroSansPrefixOP = numeroSansPrefixOP.substring(0, 13);
		}
		int longueurIndice = numeroSansPrefixOP.length();
		IMargintService service = 
			(IMargintService) Contexte.getBean("margintService");
		for (int i = 0; i < longueurIndice; i++) {
			if (numeroSansPrefixOP != null) {
				indice = numeroSansPrefixOP.substring(0, longueurIndice - i);
				MargintLight m = service.getMargintLightParNumero(indice, pk);
				if (m != null) {
					return m;
				}
			}
		}
		return null;
	}

	private void chargerTarifsDefaut() {
		ITarifdefautService serviceTarifDefaut = 
			(ITarifdefautService)Contexte.getBean("tarifdefautService");
		tarifsDefaut = new HashMap();
		List<Tarifdefaut> l = serviceTarifDefaut.getTarifDefauts();
		// When no default tariff exists, one is created for operator 0 from zones Z01 and N3, but
		// only when both tariffs exist.
		if (l == null || l.size() == 0) {
			if (l == null) {
				l = new ArrayList <Tarifdefaut>();
			}
			// Création du tarif par défaut de l'opérateur 0
			ITarifService serviceTarif = 
				(ITarifService)Contexte.getBean("tarifService");
			Tarifdefaut defaut = new Tarifdefaut();
			Tarif internat = serviceTarif.getTarifParOperateurZonet(0, "Z01");
			Tarif national = serviceTarif.getTarifParOperateurZonet(0, "N3");
			if (internat != null && national != null) {
				defaut.setInternat(internat);
				defaut.setNat(national);
				IOperateursService serviceOperateur 
					= (IOperateursService) Contexte.getBean("operateursService");
				Listeop orange = serviceOperateur.getOperateurParId(0);
				defaut.setOperateur(orange);
				defaut.setSourceacqsite(0);
				serviceTarifDefaut.saveTarifdefaut(defaut);
				l.add(defaut);
			}
		}
		Iterator<Tarifdefaut> iterator = l.iterator();
		while (iterator.hasNext()) {
			Tarifdefaut t = iterator.next();
			tarifsDefaut.put(t.getOperateur().getOperateur(), t);
		}
	}

	/**
	 * estJourOuvré est true pour tout jour qui n'est pas samedi ou dimanche
	 * 
	 * @param d
	 * @return
	 */
	@SuppressWarnings("unused")
	private boolean estJourOuvre(Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE",
				Locale.FRANCE);
		String jourSemaine = sdf.format(d);
		if (jourSemaine.equals("samedi") || jourSemaine.equals("dimanche")) {
			return false;
		}
		return true;
	}

	/**
	 * estSamedi est "vrai" pour toute date du samedi, sinon false
	 * 
	 * @param d
	 * @return
	 */
	private boolean estSamedi(Date d) {
		// Matching on the French weekday name depends on Locale.FRANCE; changing the locale would
		// break this test.
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE",
				Locale.FRANCE);
		String jourSemaine = sdf.format(d);
		if (jourSemaine.equals("samedi")) {
			return true;
		}
		return false;
	}

	/**
	 * estDimanche est "vrai" pour toute date du dimanche, sinon false
	 * 
	 * @param d
	 * @return
	 */
	private boolean estDimanche(Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE",
				Locale.FRANCE);
		String jourSemaine = sdf.format(d);
		if (jourSemaine.equals("dimanche")) {
			return true;
		}
		return false;
	}

	/**
	 * estFerie est "vrai" pour toute date de jour ferie, sinon false
	 * 
	 * @param d
	 * @return
	 */
	private boolean estFerie(Date d) {
		SimpleDateFormat sdfComplet = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat sdfreccurent = new SimpleDateFormat("dd/MM");
		String refComplet = sdfComplet.format(d);
		String refReccurent = sdfreccurent.format(d);

		Iterator<Feries> iterator = this.feries.iterator();
		Feries f;
		while (iterator.hasNext()) {
			f = iterator.next();
			// Exceptional holidays must match the full date. Recurring holidays match on day and
			// month in any year.
			if (f.getExceptionnelle() == 1) {
				String comp = sdfComplet.format(f.getDate2());
				if (comp.equals(refComplet)) {
					return true;
				}
			} else {
				String comp = sdfreccurent.format(f.getDate2());
				if (comp.equals(refReccurent)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Permet de vérifier si ce ticket correspond à un appel qui a eu
	 * lieu dans une zone horaire à tarif réduit
	 * 
	 * @param t
	 *            le ticket en question
	 * @param p
	 *            la plage théorique à appliquer
	 * @return true si l'heure du ticket est dans une zone de type tarif "0"
	 */
	private boolean plageAutorisee(Ticket t, Plage p) {
		// On regarde dans quelle zone horaire se trouve l'heure du ticket
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		String heures = sdf.format(t.getDate1());

		int heureTicket = heureEnSecondes(heures);

		int zoneDeb1 = p.getZonedeb1EnSeconde();
		int zoneFin1 = p.getZonefin1EnSeconde();
		int zoneDeb2 = p.getZonedeb2EnSeconde();
		int zoneFin2 = p.getZonefin2EnSeconde();
		int zoneDeb3 = p.getZonedeb3EnSeconde();
		int zoneFin3 = p.getZonefin3EnSeconde();

		if (heureTicket >= zoneDeb1 && heureTicket <= zoneFin1) {
			// Bonne plage horraire
			if ("0".equals(p.getTypetarif1())) {
				// Confirmation du drapeau
				return true;
			}
		} else {
			if (heureTicket >= zoneDeb2 && heureTicket <= zoneFin2) {
				// Bonne plage horraire
				if ("0".equals(p.getTypetarif2())) {
					// Confirmation du drapeau
					return true;
				}
			} else {
				if (heureTicket >= zoneDeb3 && heureTicket <= zoneFin3) {
					// Bonne plage horraire
					if ("0".equals(p.getTypetarif3())) {
						// Confirmation du drapeau
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Renvoie l'heure en nombre de secondes depuis 00h00 (secondes ignorées)
	 * 
	 * @param heure
	 * @return
	 */

	private int heureEnSecondes(String heure) {
		String[] temp = heure.split(":");
		Integer h = Integer.valueOf(temp[0]);
		Integer minutes = Integer.valueOf(temp[1]);
		return h.intValue() * 60 * 60 + minutes.intValue() * 60;
	}

	private Map<Integer, List<Remiseduree>> chargerRemises(){
		IRemiseService serviceRemise = 
			(IRemiseService) Contexte.getBean("remiseService");
		List<Remiseduree> list = serviceRemise.getRemiseDuree();
		Map<Integer, List<Remiseduree>> retour = new HashMap<Integer, List<Remiseduree>>();
		Iterator<Remiseduree> iterator = list.iterator();
		while (iterator.hasNext()){
			Remiseduree remiseduree = iterator.next();
			if (retour.get(remiseduree.getOperateur()) == null){
				retour.put(remiseduree.getOperateur(), new ArrayList<Remiseduree>());
			}
			retour.get(remiseduree.getOperateur()).add(remiseduree);
		}
		return retour;
	}
	
	@SuppressWarnings("unused")
	private float remiseTicket(Ticket t){
		Integer remise = 0;
		if (t.getOperateur().intValue() != 99){
			List<Remiseduree> l = remisesParOperateur.get(t.getOperateur());
			if (l != null && l.size() > 0){
				Iterator <Remiseduree> iterator = l.iterator();
				while (iterator.hasNext()){
					Remiseduree remiseduree = iterator.next();
					// The list is taken in order, and the last discount whose duration threshold
					// is reached wins. This assumes the thresholds are in ascending order.
					if (t.getConversation() < remiseduree.getDuree()){
						break;
					} else {
						remise = remiseduree.getRemise();
					}
				}
			}
		}
		float dividande = 100 - remise;
		return dividande/100;
		
	}

	public boolean isProvenanceExport() {
		return provenanceExport;
	}

	@Override
	public void setProvenanceExport(boolean provenanceExport) {
		this.provenanceExport = provenanceExport;
	}
	
	/**
	 * Algorithme de détection des phreaks
	 * @param t
	 */
	private void traiterPhreaking(Ticket t,ITicketService serviceTicket, 
			Abonnes abonnes, IPhreakingService servicePhreaking){
			/*
			 * Sécurité si abonnés trouvés
			 */
			if (abonnes == null){
				return;
			}
			Double coutHorairePost = serviceTicket.getCoutParPosteDerniereHeure(t.getPostetic(), new java.sql.Date(t.getDate1().getTime()),t.getSourceacqtic());
			Niveau1 niv1 = this.niveaux1.get(abonnes.getIdniv1());
			int mode = niv1 != null ? niv1.getPhreakingtype() : 0;
			double seuil;
			if (niv1 != null){
				if (estFerie(t.getDate1())){
					 seuil = 0;
					if (niv1.getSeuilferie() != null){
						seuil = niv1.getSeuilferie();
					}
				} else if (!estHeureJour(t, niv1)) {
					seuil = 0;
					if (niv1.getSeuilnuit() != null){
						seuil = niv1.getSeuilnuit();
					}
				} else {
					seuil = 0;
					if (niv1.getSeuiljour() != null){
						seuil = niv1.getSeuiljour();
					}
				}
				// Phreaking is raised when the station's cost over the last hour goes past the
				// threshold for the time slot. For an existing record, a new record and alert are
				// made only when the previous one is more than an hour old.
				if (seuil > 0 && coutHorairePost > seuil){
					Phreaking phreak = servicePhreaking.getPhreakingParPosteSource(t.getSourceacqtic(), t.getPostetic());
					if (phreak != null){
						Date dateTicketMoinsUneHeure = DateUtil.soustraire(t.getDate1(), 1 , 0, 0);
						String dateHeureTic = this.formatHeure.format(t.getDate1());

						this.formatHeure.format(phreak.getDate1());
						if (dateTicketMoinsUneHeure.after(phreak.getDate1())){
							System.out.println("********PHREAKING:"+t.getPostetic()+" date:"+dateHeureTic);
							phreak.setDate1(t.getDate1());
							phreak.setIdCle(abonnes.getIdcle());
							phreak.setPoste(t.getPostetic());
							phreak.setSourceacq(t.getSourceacqtic());
							servicePhreaking.mergePhreaking(phreak);
							if (mode == 0){
								envoyerAlertePhreaking(t, phreak, dateHeureTic,seuil);
							}
						}
					} else {
						String dateHeureTic =  this.formatHeure.format(t.getDate1());
						Phreaking p = new Phreaking();
						p.setDate1(t.getDate1());
						p.setIdCle(abonnes.getIdcle());
						p.setPoste(t.getPostetic());
						p.setSourceacq(t.getSourceacqtic());
						servicePhreaking.savePhreaking(p);
						if (mode == 0){
							envoyerAlertePhreaking(t, p, dateHeureTic,seuil);
						}
					}
				}
			}
	}
	private void envoyerAlertePhreaking(Ticket t, Phreaking phreak,String dateHeure, double seuil){
		IMailService mailService =(IMailService) Contexte.getBean("mailService");
		Messages msg = Messages.getInstance();
		Paremail paremail = mailService.getParemail();
		String[] adresseDest = new String[3];
		if (paremail != null){

			adresseDest[0] = paremail.getAdministrateur1();
			adresseDest[1] = paremail.getAdministrateur2();
			adresseDest[2] = paremail.getAdministrateur3();
			StringBuilder texte = new StringBuilder();
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
			new SimpleDateFormat("HH:mm");
			Date dateMoinsUneHeure = DateUtil.soustraire(t.getDate1(), 1 , 0, 0);

			texte.append("<html><head></head><body>");
			String msg_detection1 = msg.getMessage("EMAIL_ANNONCE_PHREAKING", t.getPostetic(),sdf.format(dateMoinsUneHeure),sdf.format(t.getDate1()));
			String msg_detection = "EMAIL_ANNONCE_PHREAKING##"+t.getPostetic()+"@@"+sdf.format(dateMoinsUneHeure)+"@@"+sdf.format(t.getDate1());
			texte.append(msg_detection1);
			texte.append("<BR/>");
			texte.append(msg.getMessage("EMAIL_SEUIL_PHREAKING"));
			texte.append("<BR/>");
			NumberFormat df =  NumberFormat.getCurrencyInstance();
			texte.append(msg.getMessage("EMAIL_VALEUR_SEUIL",df.format(seuil)));
			texte.append(msg.getMessage("EMAIL_MSG_AVERTISSEMENT"));
			texte.append("</body></html>");
			String m = texte.toString();
			String object = "PHREAKING "+this.general.getProduit();
			if (this.pargenComplet.hasEmailProductName()){
				object = "PHREAKING " + this.pargenComplet.getEmailproductname();
			}
			mailService.envoyerMail(object, m, adresseDest, "Phreaking");
			JournalCollecteur.enregistrer(msg_detection,"PHREAKING");
		} else {
			JournalCollecteur.enregistrer("LOG_17##","PHREAKING", JournalCollecteur.NIVEAU_ERREUR);
		} 
	}
	private static boolean estHeureJour(Ticket t, Niveau1 niv1){
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		Date dateDebJour;
		try {
			dateDebJour = sdf.parse("01/01/2000 "+niv1.getHeuredebjour()+":00");
			Date dateFinJour = sdf.parse("01/01/2000 "+niv1.getHeurefinjour()+":00");
			// Daytime is inclusive at the start and exclusive at the end, both compared on
			// 01/01/2000. A range that crosses midnight is never daytime.
			if (t.getHeure().before(dateFinJour) && !dateDebJour.after(t.getHeure())){
				return true;
			}
		} catch (ParseException e) {
			JournalCollecteur.erreur("LOG_18##"+niv1.getLibelle(),"ERREUR_CONFIGURATION_SOURCE",e);
		}
		return false;
			
	}
	
}
