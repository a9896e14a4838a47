/*
 * Reads rooms by extension through the ServiceHibernate helpers and inserts room status rows
 * through the Hibernate template.
 */
package com.torvavel.vtp.metier.room.service.impl;

import com.torvavel.vtp.metier.room.Chambre;
import com.torvavel.vtp.metier.room.Etatsae;
import com.torvavel.vtp.metier.room.service.IChambreService;
import com.torvavel.vtp.metier.service.impl.ServiceHibernate;

/**
 * Service des chambres.
 */
public class ChambreService extends ServiceHibernate implements IChambreService {

	public Chambre getChambreParPoste(String poste) {
		// premier returns the first matching row, or null when no room has this extension.
		return premier("from Chambre where poste = ?", poste);
	}

	public void saveEtatsae(Etatsae etat) {
		// save always inserts a new row.
		getHibernateTemplate().save(etat);
	}
}
