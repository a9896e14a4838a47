package com.torvavel.collecteur;

import com.torvavel.collecteur.strategy.StrategyDecoupage;
import com.torvavel.vtp.metier.Sourceacq;
import com.torvavel.vtp.metier.service.ISourceacqService;

import java.io.File;

/**
 * Traitement d'un fichier de tickets du repertoire 'data' : le numero avant le premier '_'
 * (ou tout le nom) est celui de la source d'acquisition dont les tickets proviennent.
 */
public class TraitementFichier implements Traitement, Runnable {

	/**
	 * Le fichier a traiter
	 */
	private File fichier;

	/**
	 * @param f le fichier a traiter
	 */
	public void setFichier(File f) {
		this.fichier = f;
	}

	public void run() {
		traiter(fichier);
	}

	public void traiter(File f) {
		String nom = f.getName();
		// Only a dot after the first character counts as an extension. For example, '12_a.txt'
		// gives '12_a', and '.cfg' stays '.cfg'.
		String nomSansExtension = nom.lastIndexOf('.') > 0 ? nom.substring(0, nom.lastIndexOf('.')) : nom;
		try {
			// '12_a' gives '12', and a name without '_' is used whole. A non-numeric part makes
			// Integer.valueOf throw, which is logged as ERREUR_INTERNE.
			String numero = nomSansExtension.split("_")[0];
			ISourceacqService serviceSource = (ISourceacqService) Contexte.getBean("sourceacqService");
			Sourceacq source = serviceSource.getSourceacqParId(Integer.valueOf(numero));
			if (source == null) {
				JournalCollecteur.erreur("LOG_26##" + nom, "ERREUR_CONFIGURATION_SOURCE", null);
				return;
			}
			// Resume mode applies when '<full name>.info' exists in the configuration directory.
			boolean reprise = new File(LecteurData.instance.getCheminConf() + nom + ".info").exists();
			StrategyDecoupage strategie = new StrategyDecoupage();
			strategie.setProvenanceExport(false);
			strategie.decouper(source, f, reprise);
			// The file is deleted only when no stop was requested.
			if (!LecteurData.instance.isArretDemande()) {
				f.delete();
			}
		} catch (Throwable t) {
			JournalCollecteur.erreur("LOG_26##" + nom, "ERREUR_INTERNE", t);
		} finally {
			// This runs on every path, including an unknown source.
			LecteurData.instance.retirerFichier(nomSansExtension);
		}
	}
}
