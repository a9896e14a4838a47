/*
 * Loads an acquisition source by its primary key.
 */
package com.torvavel.vtp.metier.service.impl;

import com.torvavel.vtp.metier.Sourceacq;
import com.torvavel.vtp.metier.service.ISourceacqService;

/**
 * Service des sources d'acquisition.
 */
public class SourceacqService extends ServiceHibernate implements ISourceacqService {

	public Sourceacq getSourceacqParId(Integer sourceacq) {
		// Null when the id is unknown.
		return getHibernateTemplate().get(Sourceacq.class, sourceacq);
	}
}
