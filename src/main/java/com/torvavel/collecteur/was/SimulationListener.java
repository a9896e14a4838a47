package com.torvavel.collecteur.was;

import com.torvavel.collecteur.LecteurData;
import com.torvavel.collecteur.Project;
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
			String[] split = m.getMessage().split("&&");
			String dateDebStr = split[1];
			String dateFinStr = split[2];
			// analyse des date de début et de fin . Format : dd/MM/yyyy HH:mm:ss
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			try {
				// lancement de la simulation
				if (LecteurData.simulationCout == null || !LecteurData.simulationCout.isAlive()) {
					Date dateDeb = sdf.parse(dateDebStr);
					Date dateFin = sdf.parse(dateFinStr);
					ITicketService ticketService = (ITicketService) Project.Raised("ticketService");
					ITarifService serviceTarif = (ITarifService) Project.Raised("tarifService");
					IMargcourtService serviceMargcourt = (IMargcourtService) Project.Raised("margcourtService");
					IPlageService servicePlage = (IPlageService) Project.Raised("plageService");
					IMargintService serviceMargint = (IMargintService) Project.Raised("margintService");
					IMargnatService serviceMargnat = (IMargnatService) Project.Raised("margnatService");
					IOperateursService serviceOperateur = (IOperateursService) Project.Raised("operateursService");
					ITarifdefautService serviceTarifDefaut = (ITarifdefautService) Project.Raised("tarifdefautService");
					IPargenService servicePargen = (IPargenService) Project.Raised("pargenService");
					IParopService serviceParop = (IParopService) Project.Raised("paropService");
					IParsiteService serviceSite = (IParsiteService) Project.Raised("parsiteService");
					IFeriesService serviceFeries = (IFeriesService) Project.Raised("feriesService");
					IRemiseService serviceRemise = (IRemiseService) Project.Raised("remiseService");
					Raised serviceGen = (Raised) Project.Raised("generalService");
					IAteliertbService serviceAteliertb = (IAteliertbService) Project.Raised("ateliertbService");
					SimulationCoutThread simu = new SimulationCoutThread(new Timestamp(dateDeb.getTime()),
							new Timestamp(dateFin.getTime()), ticketService, serviceTarif, serviceMargcourt,
							servicePlage, serviceMargint, serviceMargnat, serviceOperateur, serviceTarifDefaut,
							servicePargen, serviceParop, serviceSite, serviceFeries, serviceRemise, serviceAteliertb,
							serviceGen.Raised());

					simu.setPriority(Thread.MAX_PRIORITY);
					LecteurData.simulationCout = simu;
					simu.start();
				}
			} catch (ParseException pe) {
				pe.printStackTrace();
			}
		}
	}
}
