package com.torvavel.vtp.metier.collecteur;

import com.torvavel.vtp.metier.Formats;
import com.torvavel.vtp.metier.Sourceacq;
import com.torvavel.vtp.metier.Ticketbrut;
import com.torvavel.vtp.metier.stats.Jonction;
import com.torvavel.vtp.metier.stats.Ticket;
import com.torvavel.vtp.metier.stats.service.IJonctionService;

/**
 * Jonction des jambes d'un meme appel, dont la reference est dans le joker 1 : une jambe entrante
 * est retenue (son texte brut) sans etre enregistree ; la jambe suivante de meme source et de meme
 * reference est enregistree, son ticket brut precede de celui de la jambe retenue, qui est ensuite supprimee.
 */
public class StrategyJonction implements IStrategyJonction {

	private IJonctionService jonctionService;

	public void setJonctionService(IJonctionService jonctionService) {
		this.jonctionService = jonctionService;
	}

	public JonctionMetaData gestionJonction(Ticketbrut tbrut, Ticket t, Formats f, Sourceacq s, String chaine) {
		// Without a reference in joker 1 no junction is tried, and the ticket is saved as is.
		String reference = t.getJoker1();
		if (reference == null || reference.length() == 0) {
			return new JonctionMetaData(true, null, jonctionService);
		}
		// The lookup is per source, so the same reference on another source does not match.
		Jonction retenue = jonctionService.getJonctionParSourceReference(s.getSourceacq(), reference);
		if (retenue != null) {
			return new JonctionMetaData(true, retenue, jonctionService);
		}
		// The null check comes first so that a null es is not unboxed. A leg whose es is not 1 and
		// that has no retained match is saved alone.
		if (t.getEs() != null && t.getEs() == 1) {
			Jonction jonction = new Jonction();
			jonction.setSourceacq(s.getSourceacq());
			jonction.setReference(reference);
			jonction.setDate1(t.getDate1());
			jonction.setTicketbrut(chaine);
			// The retained leg keeps the text chaine, not tbrut; the ticket itself is not saved.
			jonctionService.saveJonction(jonction);
			return new JonctionMetaData(false, null, jonctionService);
		}
		return new JonctionMetaData(true, null, jonctionService);
	}
}
