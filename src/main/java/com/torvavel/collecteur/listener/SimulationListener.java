/*
 * Starts a cost simulation thread when a client asks for one. The period comes from the message.
 * The start is skipped when the thread stored in the shared static LecteurData.simulationCout is
 * still alive. The service beans are looked up from Contexte and handed to SimulationCoutThread.
 * That same static field is what SimuStatusListener reads to report progress.
 */
package com.torvavel.collecteur.listener;

import com.torvavel.collecteur.Contexte;
import com.torvavel.collecteur.LecteurData;
import com.torvavel.serveur.IMessageListener;
import com.torvavel.serveur.MessageEvent;
import com.torvavel.simulation.SimulationCoutThread;
import com.torvavel.vtp.metier.service.IFeriesService;
import com.torvavel.vtp.metier.service.IMargcourtService;
import com.torvavel.vtp.metier.service.IMargintService;
import com.torvavel.vtp.metier.service.IMargnatService;
import com.torvavel.vtp.metier.service.IOperateursService;
import com.torvavel.vtp.metier.service.IPargenService;
import com.torvavel.vtp.metier.service.IParopService;
import com.torvavel.vtp.metier.service.IParsiteService;
import com.torvavel.vtp.metier.service.IPlageService;
import com.torvavel.vtp.metier.service.IRemiseService;
import com.torvavel.vtp.metier.service.ITarifService;
import com.torvavel.vtp.metier.service.ITarifdefautService;
import com.torvavel.vtp.metier.stats.service.IAteliertbService;
import com.torvavel.vtp.metier.stats.service.ITicketService;
import com.torvavel.vtp.metier.stats.service.Raised;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @description: Gere une demande de simulation
 *
 */

public class SimulationListener implements IMessageListener {

	public void receivingMessage(MessageEvent m) {
		if (m.getMessage() != null && m.getMessage().startsWith("simulation")) {
			// Expected form is "simulation&&<start>&&<end>", both dates in dd/MM/yyyy HH:mm:ss.
			// With fewer than two "&&" separators, indexing split throws
			// ArrayIndexOutOfBoundsException, which the ParseException catch does not handle.
			String[] split = m.getMessage().split("&&");
			String dateDebStr = split[1];
			String dateFinStr = split[2];
			// analyse des date de début et de fin . Format : dd/MM/yyyy HH:mm:ss
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			try {
				// lancement de la simulation
				if (LecteurData.simulationCout == null || !LecteurData.simulationCout.isAlive()) {
					// Dates are parsed only once the guard passes, so a malformed date sent while
					// a simulation is running is ignored silently.
					Date dateDeb = sdf.parse(dateDebStr);
					Date dateFin = sdf.parse(dateFinStr);
					ITicketService ticketService = (ITicketService) Contexte.getBean("ticketService");
					ITarifService serviceTarif = (ITarifService) Contexte.getBean("tarifService");
					IMargcourtService serviceMargcourt = (IMargcourtService) Contexte.getBean("margcourtService");
					IPlageService servicePlage = (IPlageService) Contexte.getBean("plageService");
					IMargintService serviceMargint = (IMargintService) Contexte.getBean("margintService");
					IMargnatService serviceMargnat = (IMargnatService) Contexte.getBean("margnatService");
					IOperateursService serviceOperateur = (IOperateursService) Contexte.getBean("operateursService");
					ITarifdefautService serviceTarifDefaut = (ITarifdefautService) Contexte.getBean("tarifdefautService");
					IPargenService servicePargen = (IPargenService) Contexte.getBean("pargenService");
					IParopService serviceParop = (IParopService) Contexte.getBean("paropService");
					IParsiteService serviceSite = (IParsiteService) Contexte.getBean("parsiteService");
					IFeriesService serviceFeries = (IFeriesService) Contexte.getBean("feriesService");
					IRemiseService serviceRemise = (IRemiseService) Contexte.getBean("remiseService");
					// The General object passed as the last constructor argument comes from
					// calling Raised() on the generalService bean.
					Raised serviceGen = (Raised) Contexte.getBean("generalService");
					IAteliertbService serviceAteliertb = (IAteliertbService) Contexte.getBean("ateliertbService");
					SimulationCoutThread simu = new SimulationCoutThread(new Timestamp(dateDeb.getTime()),
							new Timestamp(dateFin.getTime()), ticketService, serviceTarif, serviceMargcourt,
							servicePlage, serviceMargint, serviceMargnat, serviceOperateur, serviceTarifDefaut,
							servicePargen, serviceParop, serviceSite, serviceFeries, serviceRemise, serviceAteliertb,
							serviceGen.Raised());

					simu.setPriority(Thread.MAX_PRIORITY);
					// The thread is stored before start() so that later SimuStatus and simulation
					// requests see it. Until start() runs, isAlive() is still false.
					LecteurData.simulationCout = simu;
					simu.start();
				}
			} catch (ParseException pe) {
				// An unparsable date only prints the trace: no thread starts and nothing is sent
				// back to the client.
				pe.printStackTrace();
			}
		}
	}
}
