/*
 * Reads and saves the general settings, taking the lowest compteur as the first row.
 */
package com.torvavel.vtp.metier.service.impl;

import com.torvavel.vtp.metier.Pargen;
import com.torvavel.vtp.metier.PargenComplet;
import com.torvavel.vtp.metier.service.IPargenService;

import java.util.List;

/**
 * Service des parametres generaux.
 */
public class PargenService extends ServiceHibernate implements IPargenService {

	public List<Pargen> getPargens() {
		return liste("from Pargen order by compteur");
	}

	public Pargen getFirstPargen() {
		// Null when the table is empty.
		return premier("from Pargen order by compteur");
	}

	public PargenComplet getFirstPargenComplet() {
		return premier("from PargenComplet order by compteur");
	}

	public void savePargen(Pargen pargen) {
		// merge copies the object's state onto the persistent row, inserting it if absent; the
		// argument itself stays detached.
		getHibernateTemplate().merge(pargen);
	}
}
