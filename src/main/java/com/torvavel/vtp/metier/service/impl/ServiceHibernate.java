package com.torvavel.vtp.metier.service.impl;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.impl.AbstractQueryImpl;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Base des services : requetes HQL dans la transaction en cours.
 */
public abstract class ServiceHibernate extends HibernateDaoSupport {

	/**
	 * Uses the session bound to the current transaction, so callers must run inside one.
	 */
	protected Session session() {
		return getSessionFactory().getCurrentSession();
	}

	/**
	 * Un parametre null est lie avec le type attendu par la requete : x = null ne trouve aucune ligne.
	 */
	@SuppressWarnings("unchecked")
	protected <T> List<T> liste(String hql, Object... parametres) {
		// The cast gives access to the parameter metadata, which is needed to type null
		// parameters.
		AbstractQueryImpl requete = (AbstractQueryImpl) session().createQuery(hql);
		for (int i = 0; i < parametres.length; i++) {
			if (parametres[i] == null) {
				// setParameter counts positions from 0 but the metadata counts from 1, hence i +
				// 1.
				requete.setParameter(i, null, requete.getParameterMetadata().getOrdinalParameterExpectedType(i + 1));
			} else {
				requete.setParameter(i, parametres[i]);
			}
		}
		return requete.list();
	}

	/**
	 * Supprime les lignes les plus vieilles de la table (par date1, puis compteur).
	 */
	protected void supprimerPlusVieux(String table, int nombre) {
		// Deletes at most nombre rows, oldest first, and nothing when the table is empty. The
		// table name is concatenated into the SQL, not bound.
		session().createSQLQuery("delete from " + table + " where compteur in (select compteur from " + table
				+ " order by date1, compteur limit :nombre)").setInteger("nombre", nombre).executeUpdate();
	}

	/**
	 * @return le premier resultat de la requete, null si aucun
	 */
	protected <T> T premier(String hql, Object... parametres) {
		List<T> l = liste(hql, parametres);
		// The whole result list is loaded before the first element is taken.
		return l.isEmpty() ? null : l.get(0);
	}
}
