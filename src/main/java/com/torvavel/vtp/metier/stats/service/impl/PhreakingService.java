/*
 * Looks up a phreaking record by source and poste, inserts new records and merges changed ones.
 */
package com.torvavel.vtp.metier.stats.service.impl;

import com.torvavel.vtp.metier.service.impl.ServiceHibernate;
import com.torvavel.vtp.metier.stats.Phreaking;
import com.torvavel.vtp.metier.stats.service.IPhreakingService;

/**
 * Service des detections de phreaking.
 */
public class PhreakingService extends ServiceHibernate implements IPhreakingService {

	public Phreaking getPhreakingParPosteSource(Integer source, String poste) {
		return premier("from Phreaking where sourceacq = ? and poste = ?", source, poste);
	}

	public void savePhreaking(Phreaking p) {
		getHibernateTemplate().save(p);
	}

	public void mergePhreaking(Phreaking p) {
		// merge copies p's state onto the session's persistent instance and the returned copy is
		// dropped, so p itself stays detached.
		getHibernateTemplate().merge(p);
	}
}
