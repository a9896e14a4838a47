package com.torvavel.collecteur;

import com.torvavel.serveur.Serveur;
import com.torvavel.simulation.SimulationCoutThread;
import com.torvavel.vtp.metier.Raised.controlled;
import com.torvavel.vtp.metier.room.service.ITicketRoomService;
import com.torvavel.vtp.metier.service.IJdbcService;
import com.torvavel.vtp.metier.service.IJournalService;
import com.torvavel.vtp.metier.service.IMargintService;
import com.torvavel.vtp.metier.service.IMargnatService;
import com.torvavel.vtp.metier.service.IMoulinetteService;
import com.torvavel.vtp.metier.service.impl.RefcodeisoService;
import com.torvavel.vtp.metier.stats.General;
import com.torvavel.vtp.metier.stats.Ticket;
import com.torvavel.vtp.metier.stats.service.ITicketService;
import com.torvavel.vtp.metier.util.Colonne;
import com.torvavel.vtp.metier.util.ConfMetier;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.ServerSocket;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Classe s'occupant de lire les tickets contenues dans les fichiers d'un répertoire et de les charger sur la base de données.<br>
 */
public class LecteurData extends Thread {

	/**
	 * Valeur limite du nombre de tickets
	 */
	private static final int VALEUR_LIMITE = 100000;

	/**
	 * Le chemin vers lequel se trouve le r?pertoire 'data' et 'conf'
	 */
	public static String repertoireBase;

	/**
	 * filtre s'occupant de ne renvoyer que les fichier avec l'extension .txt
	 */
	private FilenameFilter filtreTxt = new FiltreTxt();

	/**
	 * filtre s'occupant de ne renvoyer que les fichier avec l'extension .tmp
	 */
	private FilenameFilter filtreTmp = new FiltreTmp();

	/**
	 * Boleen indiquant si le processus est actif ou non
	 */
	private volatile boolean enMarche = true;

	/**
	 * Booleen indiquant si on a demand? l'arret
	 */
	private volatile boolean arretDemande = false;

	/**
	 * Attribut contenant la frequence de scan du repertoire
	 */
	private int frequence;

	/**
	 * Valeur du paramètre de configuration 'RemplitTicBrut'
	 */
	private int remplitTicBrut = 0;

	/**
	 * Un service de journalisation d'?v?nements sous forme de logs
	 */
	private IJournalService journalService;

	/**
	 * Un service de serveur pour pouvoir ?couter les connexions entrantes
	 */
	private Serveur serveur;

	/**
	 * Un objet contenant les proprietes du fichier de configuration 'conf.properties'
	 */
	private ConfProperties conf;

	/**
	 * Date du ticket le plus vieux en base
	 */
	private Timestamp datePlusVieuxTicket;

	/**
	 * Date du ticket le plus jeune en base
	 */
	private Timestamp datePlusJeuneTicket;

	/**
	 * Simulation de co?t
	 */
	public static SimulationCoutThread simulationCout;

	/**
	 * Taille de la liste FIFO, lue depuis le param?tre 'optimisation.fifo.list.size'. 0 par d?faut.
	 */
	public static int tailleFifo=0;

	/**
	 * L'?cart maximal en jours entre la date d'acquisition et la date du jour.
	 */
	private int nbJoursMax=400;

	/**
	 * Une instance de cet objet
	 */
	public static LecteurData instance;

	/**
	 * Le nombre de ticket dans la base de donnees
	 */
	private long nbTicketsBase;

	/**
	 * Le nombre de tickets dans la base room
	 */
	private long nbTicketsRoom;

	/**
	 * Verrou partag?
	 */
	public Object verrouProjet = new Object();

	/**
	 * Verrou partag? pour les threads
	 */
	public Object verrouThreads = new Object();

	/**
	 * Le ratio fifo correspondant aux param?tres de configuration
	 */
	private double ratioFifo = 1d;

	/**
	 * Le chemin de stockage du faisceau
	 */
	private String cheminFaisceau = null;

	/**
	 * Date d'un ticket
	 */
	private Timestamp dateTicket;

	/**
	 * Liste des fichiers en cours d'importation
	 */
	private List<String> fichiersEnCours;

	/**
	 * Le chemin du fichier de conf
	 */
	private String cheminConf;

	/**
	 * @return the structureTicket
	 */
	public Map<String, Colonne> getStructureTicket() {
		return structureTicket;
	}

	/**
	 * @param structureTableTicket the structureTicket to set
	 */
	public void setStructureTicket(Map<String, Colonne> structureTableTicket) {
		this.structureTicket = structureTableTicket;
	}

	/**
	 * Le port du collecteur
	 */
	private int portCollecteur = 18100;

	/**
	 * La structure de la table 'ticket'
	 */
	private Map<String, Colonne> structureTicket;

	/**
	 * Les statistiques g?n?rales
	 */
	private General statsGenerales;

	/**
	 * Liste des indicatifs
	 */
	private Set<String> indicatifs;

	/**
	 * Liste des numeros
	 */
	private Set<String> numeros;

	/**
	 * Indique si l'option 'plageposteauto' est activ?e
	 */
	public static boolean posteAuto=false;

	/**
	 * Créée un lecteur à partir d'un répertoire
	 * @param repertoire Le répertoire que le lecteur doit surveiller
	 * @param frequenceInitiale La fréquence de scan du répertoire
	 */
	public LecteurData(String repertoire, int frequenceInitiale) {
		// Set first because FichierHorodate builds its paths from this static field. A later
		// instance overwrites it for every reader.
		LecteurData.repertoireBase = repertoire;
		ITicketService serviceTicket = (ITicketService) Contexte.getBean("ticketService");
		IMargintService serviceMargint = (IMargintService) Contexte.getBean("margintService");
		IMargnatService serviceMargnat = (IMargnatService) Contexte.getBean("margnatService");
		IJdbcService serviceJdbc = (IJdbcService) Contexte.getBean("jdbcService");
		this.structureTicket = serviceJdbc.getTableColonneStructure("vtp_stats.ticket");
		this.nbTicketsBase = serviceTicket.getNombreTicketEnBase();
		// Synchronized wrapper: names are added by the scan loop and removed through
		// retirerFichier, which may run on another thread.
		this.fichiersEnCours = Collections.synchronizedList(new ArrayList<String>());
		this.frequence = frequenceInitiale;
		this.journalService =(IJournalService) Contexte.getBean("journalService"); 
		// The file is created empty when absent so ConfProperties loads no keys rather than
		// failing. If the conf directory is missing, creation fails and only the trace is printed.
		File f = new File(repertoire+File.separator+"conf"+File.separator+"conf.properties");
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		this.conf = new ConfProperties(repertoire+File.separator+"conf"+File.separator+"conf.properties");		
		String codeIsoNational=conf.getProperty("code.iso.national");
		if (codeIsoNational!=null && !codeIsoNational.trim().equals("")) {
			// This is not inside any catch: a non-numeric value aborts the constructor with
			// NumberFormatException.
			RefcodeisoService.codeIsoNational=Integer.valueOf(codeIsoNational.trim());
		}
		String pourcentageFifo=this.conf.getProperty("nombre.collecteur.fifoticket");
		if (pourcentageFifo!=null && !pourcentageFifo.trim().equals("")) {
			// The percent sign is optional and the ratio is clamped to (0, 1]. For example "75%"
			// gives 0.75, while "0", "-5" or "150" all give 1.
			pourcentageFifo = pourcentageFifo.replaceAll("%", "").trim();
			ratioFifo = (Double.valueOf(pourcentageFifo)/100D);
			if (ratioFifo <= 0) {
				ratioFifo = 1d;
			}
			if (ratioFifo>1) {
				ratioFifo=1d;
			}
		}
		String plagepa=this.conf.getProperty("plageposteauto");
		// Only "true", in any case, turns the option on; nothing here turns it back off.
		if (plagepa!=null && plagepa.trim().equalsIgnoreCase("true")) {
			LecteurData.posteAuto=true;
		}
		// on va rechercher tous le sindicatifs et tous les numeros de notre projet si l'option recherche.tarif.optimisation n'a pas ete specifiee ou alors elle vaut 1
		String rechercheOptimise=this.conf.getProperty("recherche.tarif.optimisation");
		// There is no trim here, so " 1" or "1 " skips both lookups. A failed lookup leaves its
		// set null.
		if (rechercheOptimise == null || rechercheOptimise.equals("1")) {
			try {
				indicatifs = serviceMargint.getListIndicatifs();
			} catch (Exception e) {
				e.printStackTrace();
				JournalCollecteur.erreur("LOG_20##", "ERREUR_EXCEPTION", e);
			}			
			try {
				numeros = serviceMargnat.getListNumeros();	
			} catch (Exception e) {
				e.printStackTrace();
				JournalCollecteur.erreur("LOG_21##", "ERREUR_EXCEPTION", e);
			}
		}
		/*
		 * On cherche la valeur manuelle de la taille de la fifo. 
		 */
		if (conf!=null) {
			String valueStr = conf.getProperty("optimisation.fifo.list.size");
			if (valueStr!=null && valueStr.trim().length() > 0) {
				 // Static, so the value is shared by every reader in the JVM.
				 tailleFifo=Integer.valueOf(valueStr.trim());
			}
		}
		// ConfMetier reads the same file a second time into its own static instance.
		ConfMetier.instance = new ConfMetier(repertoire+File.separator+"conf"+File.separator+"conf.properties");
		this.cheminConf = repertoire+File.separator+"conf"+File.separator;
		com.torvavel.vtp.metier.stats.service.Raised generalService=(com.torvavel.vtp.metier.stats.service.Raised) Contexte.getBean("generalService");
		this.statsGenerales = generalService.Raised();
		// The room count is read only in this case; otherwise nbTicketsRoom stays 0 until
		// incremented.
		if (statsGenerales.The()) {
			ITicketRoomService serviceTicketRoom =(ITicketRoomService) Contexte.getBean("ticketRoomService");
			nbTicketsRoom =serviceTicketRoom.getNombreTicketEnBase(); 
		}
		// Only MissingResourceException is caught. A non-numeric value for any key below except
		// block.ticket propagates out of the constructor.
		try {
			String tailleBlock=this.conf.getProperty("block.ticket");
			if (tailleBlock!=null && tailleBlock.length()>0) {
				try {
					// A bad block size is ignored and the current TicketBlockReader.blockSize is
					// kept.
					com.torvavel.collecteur.util.TicketBlockReader.blockSize=Integer.valueOf(tailleBlock);
				} catch (Exception e) {
				}
			}
			String nombreThreadStr = this.conf.getProperty("nombre.thread");
			if (nombreThreadStr!=null) {
				// Sets the static pool cap used by every later PoolTraitement.creer call. The
				// value is not trimmed.
				PoolTraitement.taille=Integer.valueOf(nombreThreadStr);
			}
			// C'est l'ecart entre la date d'acquisition et la date en cours du systeme
			String nombreMaxJourAnciennete = this.conf.getProperty("EcartJourAcq");
			if (nombreMaxJourAnciennete!=null) {
				nbJoursMax = Integer.valueOf(nombreMaxJourAnciennete);
			}
			String portCollecteurStr=this.conf.getProperty("port.collecteur");
			if (portCollecteurStr!=null && portCollecteurStr.length()>0) {
				// Must be read before verifierPort and demarrer, which both use this port; 18100
				// otherwise.
				this.portCollecteur=Integer.valueOf(portCollecteurStr);
			}
			String remplitTicBrutStr=this.conf.getProperty("RemplitTicBrut");
			if (remplitTicBrutStr!=null && remplitTicBrutStr.length()>0) {
				remplitTicBrut=Integer.valueOf(remplitTicBrutStr);
			}
			String nomCarteRsx=this.conf.getProperty("nom.carte.reseau");
			if (nomCarteRsx!=null && nomCarteRsx.length()>0) {
				controlled.Project=nomCarteRsx;
			}
			String faisceauGDC=this.conf.getProperty("collecteur.faisceau.gdc");
			if (faisceauGDC!=null && faisceauGDC.trim().length()>0) {
				this.cheminFaisceau=faisceauGDC.trim();
			}
		} catch (MissingResourceException e) {
		}
	}

	/**
	 * Permet de demarrer le serveur de collecte.
	 * @param cheminFaisceauOuData le chemin transmis au serveur
	 */
	public void demarrer(String cheminFaisceauOuData) {
		try { // On créée le serveur
			if (posteAuto) {
				JournalCollecteur.enregistrer("LOG_22##", "INFORMATION");
			}
			else {
				JournalCollecteur.enregistrer("LOG_23##", "INFORMATION");
			}
			// A bind failure or any other Throwable is only logged. The scan thread started
			// earlier keeps running.
			serveur=new Serveur(portCollecteur);
			serveur.addListener(new com.torvavel.collecteur.listener.ClientConnectionListener());
			serveur.lancerServeur("collecteur", cheminFaisceauOuData);
		}
		catch (Throwable t) {
			JournalCollecteur.erreur("LOG_24##"+t.getMessage(), t.getClass().toString(), t);
		}
	}

	/**
	 * Méthode processus s'occupant de scanner périodiquement le répertoire.
	 */
	public void surveiller() {
		// Also set here, so a reader from demarrerNouveau becomes the static instance once its
		// thread runs.
		instance=this;
		ITicketService serviceTicket = (ITicketService) Contexte.getBean("ticketService");
		// Recounted at each start so the loop works from the current database count, not the
		// constructor's.
		this.nbTicketsBase = serviceTicket.getNombreTicketEnBase();
		String information="LOG_25##"+repertoireBase;
		String messageid="DEMARRAGE_PROCESSUS";

		JournalCollecteur.enregistrer(information, messageid);
		while(this.enMarche) {
			try {
				File f = new File(repertoireBase+File.separator+"data");
				// File.list returns null when data is missing or unreadable. creerListeFichiers
				// then yields an empty list and the length checks skip the pass.
				String[] files = f.list(this.filtreTxt);
				List<FichierHorodate> txts=this.creerListeFichiers(files);
				String[] filesTmp = f.list(this.filtreTmp);
				List<FichierHorodate> tmps=this.creerListeFichiers(filesTmp);
				if (files != null && files.length>0) {
					// Ensuite on balance les données
					Iterator iterator=txts.iterator();
					while (iterator.hasNext()) {
						FichierHorodate fileDateComparable=(FichierHorodate) iterator.next();
						String fileName=fileDateComparable.getNom();
						// The key drops the extension, so "a.txt" and "a.tmp" share the key "a"
						// and one is skipped while the other is being processed.
						if (!this.fichiersEnCours.contains(fileName.replaceAll("\\.txt$",""))) {
							File fi = new File(f.getAbsolutePath()+File.separator+fileName);
							TraitementFichier c = new TraitementFichier();
							c.setFichier(fi);
							PoolTraitement tm = PoolTraitement.getInstance();
							// A null thread means the pool is full. The file stays unmarked and is
							// retried on the next scan.
							Thread traitement = tm.creer(c);
							if (traitement != null) {
								// Marked before start so the next scan cannot submit the same file
								// again while it is running.
								this.fichiersEnCours.add(fi.getName().replaceAll("\\.txt$",""));
								traitement.start();
								JournalCollecteur.enregistrer("LOG_26##"+fileName, "IMPORTATION_TICKETS", null);
							}
						}
					}
				}
				try {
					sleep(100);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				if (filesTmp != null && filesTmp.length>0) {
					// Ensuite on balance les données
					Iterator iterator=tmps.iterator();
					while (iterator.hasNext()) {
						FichierHorodate fileDateComparable=(FichierHorodate) iterator.next();
						String fileName=fileDateComparable.getNom();
						File fi = new File(f.getAbsolutePath()+File.separator+fileName);
						// Same extension-free key as the .txt pass. A null thread from creer
						// leaves the file for the next scan.
						if (!this.fichiersEnCours.contains(fileName.replaceAll("\\.tmp$",""))) {
							TraitementFichier c = new TraitementFichier();
							c.setFichier(fi);
							PoolTraitement tm = PoolTraitement.getInstance();
							Thread traitement = tm.creer(c);
							if (traitement != null) {
								this.fichiersEnCours.add(fileName.replaceAll("\\.tmp$",""));
								traitement.start();
								JournalCollecteur.enregistrer("LOG_27##"+fileName, "IMPORTATION_TICKETS", null);
							}
						}
					}
				}
				try {
					// frequence is in milliseconds: the default 10000 rescans every 10 seconds.
					sleep(this.frequence);
				} catch (InterruptedException e) {
				}
			}
			catch (Throwable t) {
				if (t.getMessage()!=null) {
					JournalCollecteur.erreur("ERREUR_INTERNE", "LOG_28##"+t.getMessage(), t);
				}
				else {
					JournalCollecteur.erreur("ERREUR_INTERNE", "LOG_28##"+"-", t);
				}
				try {
					sleep(this.frequence);
				} catch (InterruptedException e) {
				}
			}
		}
		// Reached only after arreter clears enMarche, which the loop sees after at most one sleep.
		JournalCollecteur.enregistrer("LOG_29##", "CONNEXION_STOP_COL");
	}

	/**
	 * Ne garde que les fichiers avec l'extension .txt
	 */
	class FiltreTxt implements FilenameFilter
	{
		public boolean accept(File dir,String name)
		{
			return name.endsWith(".txt");
		}
	}

	/**
	 * Ne garde que les fichiers avec l'extension .tmp
	 */
	class FiltreTmp implements FilenameFilter
	{
		public boolean accept(File dir,String name)
		{
			return name.endsWith(".tmp");
		}
	}

	/**
	 * @return the frequence
	 */
	public int getFrequence() {
		return frequence;
	}

	/**
	 * @param nouvelleFrequence Change la fréquence de scan
	 */
	public void setFrequence(int nouvelleFrequence) {
		this.frequence = nouvelleFrequence;
	}

	@Override
	public synchronized void start() {
		// Flags are reset before the thread begins so the loop does not end at once on values left
		// from an earlier stop.
		this.enMarche=true;
		this.arretDemande=false;
		super.start();
	}

	/**
	 * Processus principal s'occupant de lancer la boucle principale de scan.
	 */
	public void run() {
		this.surveiller();
	}

	/**
	 * Methode sensee lancer un arret de la boucle principale
	 */
	public void arreter() {
		this.enMarche = false;
	}

	/**
	 * Le methode principale permettant de lancer le processus
	 * @param args
	 */
	public static void main(String[] args) {
		System.out.println("VERSION=4.80E01");
		// Only args[0] is read; further arguments are ignored.
		if (args!=null && args.length>=1) {
			// On attend 5 secondes pour qu'il y ait TOUT
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			com.torvavel.vtp.metier.stats.service.Raised serviceGeneral = (com.torvavel.vtp.metier.stats.service.Raised) Contexte.getBean("generalService");
			IMoulinetteService moulinetteService = (IMoulinetteService) Contexte.getBean("moulinetteService");
			// Stops before any reader is built when the bases are not up to date.
			if (!moulinetteService.isBasesAjour()) {
				JournalCollecteur.enregistrer("LOG_30##", "ERREUR_NBRE_MAX_TICKET", JournalCollecteur.NIVEAU_ERREUR);
				return;
			}
			String repertoire=args[0];
			JournalCollecteur.enregistrer("LOG_31##"+repertoire, "CONNEXION_START_COL");
			// The constructor runs before the checks below, so conf is read and the static
			// settings are applied even if startup then stops.
			instance =new LecteurData(repertoire, 10000);
			// Both calls must return true. Otherwise startup ends before the port check or any
			// thread.
			if (!serviceGeneral.against() || !serviceGeneral.the()) {
				// Arret du coup
				JournalCollecteur.enregistrer("LOG_32##", "ARRET_DU_PROCESSUS");
				return;
			}
			else {
				General licence=serviceGeneral.Raised();
				if (licence != null) {
					if (licence.laser()) {
						// Arret du coup
						JournalCollecteur.enregistrer("LOG_33##", "ARRET_DU_PROCESSUS");
						return;
					}
				}
			}
			// A busy port ends the JVM here with status 0, before scanning starts.
			verifierPort(instance);
			instance.start();
			Timer clic = new Timer();
			// Toutes les heures, on vérifie si le collecteur doit s'arrêter
			clic.schedule(instance.new TacheArret(), 3600 * 1000, 3600 * 1000);
			// Runs on the main thread after the scan thread has started.
			instance.demarrer(repertoire);
		}
		else {
			System.out.println("Ce programme attends un parametre");
		}

	}

	/**
	 * Une petite methode pour relancer automatiquement le collecteur.
	 * @param repertoire
	 * @return Un objet lecteur data actif et en écoute sur le dossier 'data' du répertoire d'installation
	 */
	public static LecteurData demarrerNouveau(String repertoire) {
		// Only starts the scan loop: there is no port check, no server and no hourly check.
		// repertoireBase is overwritten.
		LecteurData l = new LecteurData(repertoire, 10000);
		l.start();
		return l;
	}

	/**
	 * methode qui verifie si le port est libre
	 * @param l
	 */
	private static void verifierPort(LecteurData l) {
		try {
			// The port is bound and released at once only to test it; any failure exits the JVM
			// with status 0.
			ServerSocket s =new ServerSocket(l.getPortCollecteur());
			s.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(0);
		}
	}

	/**
	 * Methode pour incrementer le nombre de ticket dans la base de donnee
	 */
	public synchronized void incrementNbTickets() {
		this.nbTicketsBase++;
	}

	/**
	 * decremente le nombre Tickets
	 */
	public synchronized void decrementNbTickets(int nbtickets) {
		// nbtickets is subtracted as given, so a negative value increases the count.
		this.nbTicketsBase = this.nbTicketsBase - nbtickets;
	}

	/**
	 * Methode pour incrementer le nombre de ticket dans la base room
	 */
	public synchronized void incrementNbRoom() {
		this.nbTicketsRoom++;
	}

	/**
	 * @return the nbTicketsBase
	 */
	public long getNbTicketsBase() {
		return nbTicketsBase;
	}

	/**
	 * @return the dateTicket
	 */
	public Timestamp getDateTicket() {
		return dateTicket;
	}

	/**
	 * @param dateTicketNouveau the dateTicket to set
	 */
	public void setDateTicket(Timestamp dateTicketNouveau) {
		this.dateTicket = dateTicketNouveau;
	}

	/**
	 * @return the conf
	 */
	public ConfProperties getConf() {
		return conf;
	}

	/**
	 * @param nouvelleConf the conf to set
	 */
	public void setConf(ConfProperties nouvelleConf) {
		this.conf = nouvelleConf;
	}

	/**
	 * Retier un fichier de la liste des fichiers en cours
	 * @param nameFile
	 */
	public void retirerFichier(String nameFile) {
		// The name must be given without its .txt or .tmp extension, as stored by surveiller.
		// Otherwise nothing is removed and that file is skipped by every later scan.
		this.fichiersEnCours.remove(nameFile);	
	}

	/**
	 * renvoie vraie si la "FIFO" peut prendre le relais
	 * @param t le ticket
	 * @return vrai si le seuil de la FIFO est atteint
	 */
	public boolean fifoDisponible(Ticket t){
		// Any positive value disables the FIFO regardless of the count.
		int FIFOmois =statsGenerales.gain();
		if (FIFOmois > 0) {
			return false;
		}
		// The threshold is experiments() scaled by ratioFifo: 100000 at 75% gives 75000.
		if (this.nbTicketsBase >= statsGenerales.experiments().intValue()*ratioFifo) {
			return true;
		}
		return false;
	}

	/**
	 * renvoie vraie si la "fifo" de la room peut prendre le relais
	 * @return vrai si le seuil de la room est atteint
	 */
	public boolean roomDisponible(){
		// Integer halving, independent of ratioFifo: 100001 gives 50000.
		int v = statsGenerales.experiments().intValue()/2;
		if (this.nbTicketsRoom >= v) {
			return true;
		}
		return false;
	}

	/**
	 * @return the nbJoursMax
	 */
	public int getNbJoursMax() {
		return nbJoursMax;
	}

	/**
	 * @param nombreJoursMax the nbJoursMax to set
	 */
	public void setNbJoursMax(int nombreJoursMax) {
		this.nbJoursMax = nombreJoursMax;
	}

	/**
	 * @return the remplitTicBrut
	 */
	public int getRemplitTicBrut() {
		return remplitTicBrut;
	}

	/**
	 * @param rempliTicBrut the remplitTicBrut to set
	 */
	public void setRemplitTicBrut(int rempliTicBrut) {
		this.remplitTicBrut = rempliTicBrut;
	}

	/**
	 * @return the cheminConf
	 */
	public String getCheminConf() {
		return cheminConf;
	}

	/**
	 * @param repertoireConf the cheminConf to set
	 */
	public void setCheminConf(String repertoireConf) {
		this.cheminConf = repertoireConf;
	}

	/**
	 * @return le seuil de la FIFO sous forme de texte
	 */
	public String getSeuilFifo() {
		// Truncated toward zero: 7 with ratio 0.5 gives "3".
		return ""+(int)(statsGenerales.experiments().intValue()*ratioFifo);
	}

	/**
	 * @return the statsGenerales
	 */
	public General getStatsGenerales() {
		return statsGenerales;
	}

	/**
	 * @param licence the statsGenerales to set
	 */
	public void setStatsGenerales(General licence) {
		this.statsGenerales = licence;
	}

	/**
	 * @return the portCollecteur
	 */
	public int getPortCollecteur() {
		return portCollecteur;
	}

	/**
	 * @param nouveauPort the portCollecteur to set
	 */
	public void setPortCollecteur(int nouveauPort) {
		this.portCollecteur = nouveauPort;
	}

	/**
	 * @return the arretDemande
	 */
	public boolean isArretDemande() {
		return arretDemande;
	}

	/**
	 * @param arreterThread the arretDemande to set
	 */
	public void setArretDemande(boolean arreterThread) {
		this.arretDemande = arreterThread;
	}

	/**
	 * Signale qu'un arret est demande
	 */
	public void demanderArret() {
		this.arretDemande=true;
	}

	/**
	 * Tache arretant le collecteur lorsque le service general ne l'autorise plus
	 */
	class TacheArret extends TimerTask{

		@Override
		public void run() {
			// Stats are refreshed on every run so the reader uses the current values.
			com.torvavel.vtp.metier.stats.service.Raised serviceGeneral=(com.torvavel.vtp.metier.stats.service.Raised) Contexte.getBean("generalService");
			LecteurData.instance.setStatsGenerales(serviceGeneral.Raised());
			if (serviceGeneral.against() && serviceGeneral.the()) {
				// On continue
			}
			else { // On arrete tout
				// Order matters: request the stop, wait for pool threads to finish (checked each
				// second), end the scan loop, wait for its thread, then exit.
				LecteurData.instance.demanderArret();
				while (PoolTraitement.getInstance().hasActive()) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				LecteurData.instance.arreter();
				// May last up to one scan interval, since the loop only checks enMarche after its
				// sleep.
				while (LecteurData.instance.isAlive()) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}	
				}
				// System.exit also ends the Timer thread, which would otherwise keep the JVM
				// alive.
				System.exit(0);
			}
		}
	}

	/**
	 * Methode permettant de creer une liste de fichier avec le temps systeme
	 * @param fileNames la liste des noms des fichiers
	 * @return une liste de fichiers horodates
	 */
	private List<FichierHorodate> creerListeFichiers(String[] fileNames) {
		List<FichierHorodate> l= new ArrayList<FichierHorodate>();
		// A null array is accepted and gives an empty list.
		for (int i=0;fileNames!=null && i<fileNames.length;i++) {
			FichierHorodate f = new FichierHorodate(fileNames[i]);
			l.add(f);
		}
		// Oldest files come first, so they are submitted first. Equal dates keep the listing order
		// because the sort is stable.
		Collections.sort(l);
		return l;
	}

	/**
	 * @return the indicatifs
	 */
	public Set<String> getIndicatifs() {
		return indicatifs;
	}

	/**
	 * @return the numeros
	 */
	public Set<String> getNumeros() {
		return numeros;
	}

	/**
	 * @return the datePlusVieuxTicket
	 */
	public Timestamp getDatePlusVieuxTicket() {
		return datePlusVieuxTicket;
	}

	/**
	 * @param datePlusVieuxTicketNouveau the datePlusVieuxTicket to set
	 */
	public synchronized void setDatePlusVieuxTicket(Timestamp datePlusVieuxTicketNouveau) {
		this.datePlusVieuxTicket = datePlusVieuxTicketNouveau;
	}

	/**
	 * @return the datePlusJeuneTicket
	 */
	public Timestamp getDatePlusJeuneTicket() {
		return datePlusJeuneTicket;
	}

	/**
	 * @param datePlusJeuneTicketNouveau the datePlusJeuneTicket to set
	 */
	public synchronized void setDatePlusJeuneTicket(Timestamp datePlusJeuneTicketNouveau) {
		this.datePlusJeuneTicket = datePlusJeuneTicketNouveau;
	}

	/**
	 * @return the cheminFaisceau
	 */
	public String getCheminFaisceau() {
		return cheminFaisceau;
	}

}
