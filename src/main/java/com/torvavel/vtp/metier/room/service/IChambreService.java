package com.torvavel.vtp.metier.room.service;

import com.torvavel.vtp.metier.room.Chambre;
import com.torvavel.vtp.metier.room.Etatsae;

/**
 * Chambres.
 */
public interface IChambreService {

	/**
	 * @return la chambre de ce poste, null sinon
	 */
	Chambre getChambreParPoste(String poste);

	/**
	 * Enregistre le statut d'une chambre
	 */
	void saveEtatsae(Etatsae etat);
}
