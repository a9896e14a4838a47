/*
 * Finds, saves and deletes retained call legs by source and reference, through HQL and the
 * Hibernate template.
 */
package com.torvavel.vtp.metier.stats.service.impl;

import com.torvavel.vtp.metier.service.impl.ServiceHibernate;
import com.torvavel.vtp.metier.stats.Jonction;
import com.torvavel.vtp.metier.stats.service.IJonctionService;

/**
 * Service des jambes d'appel retenues.
 */
public class JonctionService extends ServiceHibernate implements IJonctionService {

	public Jonction getJonctionParSourceReference(Integer sourceacq, String reference) {
		// Ordered by compteur so that, when several legs share a source and reference, the leg
		// returned does not depend on database row order.
		return premier("from Jonction where sourceacq = ? and reference = ? order by compteur", sourceacq, reference);
	}

	public void saveJonction(Jonction jonction) {
		getHibernateTemplate().save(jonction);
	}

	public void deleteJonction(Jonction jonction) {
		getHibernateTemplate().delete(jonction);
	}
}
