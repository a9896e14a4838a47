/*
 * Looks up the subscribers of a source, either by the end of a GSM number or by an exact poste,
 * through HQL, and inserts new subscribers.
 */
package com.torvavel.vtp.metier.stats.service.impl;

import com.torvavel.vtp.metier.service.impl.ServiceHibernate;
import com.torvavel.vtp.metier.stats.Abonnes;
import com.torvavel.vtp.metier.stats.service.IAbonnesService;

/**
 * Service des abonnes.
 */
public class AbonnesService extends ServiceHibernate implements IAbonnesService {

	public Abonnes getAbonnesParSourceGSM(Integer source, String gsm) {
		// The leading % makes the LIKE an ends-with match: gsm 1234 matches a stored 0600001234
		// but not 12345.
		return premier("from Abonnes where sourceacq = ? and gsm like ?", source, "%" + gsm);
	}

	public Abonnes getAbonnesParSourcePoste(Integer source, String poste) {
		return premier("from Abonnes where sourceacq = ? and poste = ?", source, poste);
	}

	public void saveAbonnes(Abonnes abonnes) {
		getHibernateTemplate().save(abonnes);
	}
}
