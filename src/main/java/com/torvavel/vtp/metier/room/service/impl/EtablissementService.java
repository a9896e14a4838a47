/*
 * Serves the establishment list by delegating to an injected IEtablissementDao.
 */
package com.torvavel.vtp.metier.room.service.impl;

import com.torvavel.vtp.metier.room.Etablissement;
import com.torvavel.vtp.metier.room.dao.IEtablissementDao;
import com.torvavel.vtp.metier.room.service.IEtablissementService;

import java.util.List;

/**
 * Service des etablissements.
 */
public class EtablissementService implements IEtablissementService {

	private IEtablissementDao etablissementDao;

	/**
	 * The DAO must be injected before getEtablissements is called, otherwise the field is still
	 * null.
	 */
	public void setEtablissementDao(IEtablissementDao etablissementDao) {
		this.etablissementDao = etablissementDao;
	}

	public List<Etablissement> getEtablissements() {
		return etablissementDao.getEtablissements();
	}
}
