package com.torvavel.collecteur.strategy;

import com.torvavel.collecteur.Contexte;
import com.torvavel.collecteur.LecteurData;
import com.torvavel.vtp.metier.Formats;
import com.torvavel.vtp.metier.stats.Abonnes;
import com.torvavel.vtp.metier.stats.Ticket;
import com.torvavel.vtp.metier.stats.service.IAbonnesService;

/**
 * Recherche de l'abonne (annuaire) du poste d'un ticket.
 */
public class StrategyAnnuaire {

	/**
	 * L'instance utilisee par le decoupage
	 */
	public static StrategyAnnuaire instance = new StrategyAnnuaire();

	/**
	 * @param chaine le ticket brut
	 * @param t le ticket
	 * @param f le format du ticket
	 * @return l'abonne du poste du ticket sur sa source, sa cle etant copiee sur le ticket ;
	 * cree quand il n'existe pas et que l'option 'plageposteauto' est active ; null sinon
	 */
	public Abonnes getAbonne(String chaine, Ticket t, Formats f) {
		IAbonnesService service = (IAbonnesService) Contexte.getBean("abonnesService");
		Abonnes abonnes = service.getAbonnesParSourcePoste(t.getSourceacqtic(), t.getPostetic());
		// A subscriber is created only when posteAuto is on and the station is known. Its name
		// defaults to the station number.
		if (abonnes == null && LecteurData.posteAuto && t.getPostetic() != null) {
			abonnes = new Abonnes();
			abonnes.setSourceacq(t.getSourceacqtic());
			abonnes.setPoste(t.getPostetic());
			abonnes.setNom(t.getPostetic());
			service.saveAbonnes(abonnes);
		}
		// Without a subscriber, the ticket's idcle is left unchanged and null is returned.
		if (abonnes != null) {
			t.setIdcle(abonnes.getIdcle());
		}
		return abonnes;
	}
}
