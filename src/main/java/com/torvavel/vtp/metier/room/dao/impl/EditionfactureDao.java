/*
 * Finds and stores Editionfacture records by subscriber id, by group within an establishment, by
 * invoice number or by identifier. Filtered lookups run HQL on the current session, while the
 * other calls use the HibernateTemplate. The single-result lookups return the first matching row
 * or null, and do not fail when several rows match.
 */
package com.torvavel.vtp.metier.room.dao.impl;

import com.torvavel.vtp.metier.room.Editionfacture;
import com.torvavel.vtp.metier.room.dao.IEditionfactureDao;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class EditionfactureDao extends HibernateDaoSupport implements IEditionfactureDao{

    public List<Editionfacture> getAllEditionsfacture() {
        return getHibernateTemplate().loadAll(Editionfacture.class);
    }

    public Editionfacture getEditionFactureParAbonnes(Integer idAbn){
        Session session = getHibernateTemplate().getSessionFactory().getCurrentSession();
        String hql = "from Editionfacture where idAbonnes = :id ";
        Query query = session.createQuery(hql);
        query.setInteger("id", idAbn);
        List<Editionfacture> l = query.list();
        // Several rows can share an idAbonnes; only the first one the query returns is kept, and
        // null is returned when none matches.
        if(l!=null && l.size()>0){
            return l.iterator().next();
        }
        return null;
    }

    public List<Editionfacture> getListEditionFactureParAbonnes(Integer idAbn){
        Session session = getHibernateTemplate().getSessionFactory().getCurrentSession();
        String hql = "from Editionfacture where idAbonnes = :id ";
        Query query = session.createQuery(hql);
        query.setInteger("id", idAbn);
        // Unlike getEditionFactureParAbonnes, this returns every matching row.
        return query.list();
    }
    
   
    public List<Editionfacture> getListEditionFactureParGroupe(String groupe, Integer idEtablissement){
        Session session = getHibernateTemplate().getSessionFactory().getCurrentSession();
        // Results are limited to one group within one establishment and sorted by nom.
        String hql = "from Editionfacture where groupe = :grp" +
                " and idetablissement= :idEtab order by nom";
        Query query = session.createQuery(hql);
        query.setString("grp", groupe);
        query.setInteger("idEtab", idEtablissement);
        return query.list();
    }

        public Editionfacture getEditionFactureParFacture(Integer facture){
        Session session = getHibernateTemplate().getSessionFactory().getCurrentSession();
        String hql = "from Editionfacture where facture = :facture ";
        Query query = session.createQuery(hql);
        query.setInteger("facture", facture);
        List<Editionfacture> l = query.list();
        // This uses the same first-or-null rule as the lookup by subscriber, here keyed on the
        // invoice number.
        if(l!=null && l.size()>0){
            return l.iterator().next();
        }
        return null;
    }


    public Editionfacture getEditionFactureParId(Integer id){
        return getHibernateTemplate().get(Editionfacture.class, id);
    }

    public void supprimerEditionFacture(Editionfacture f){
        getHibernateTemplate().delete(f);
    }

    public void saveEditionFacture(Editionfacture f){
        // Despite its name, this calls saveOrUpdate, so an object that already has an identifier
        // is updated, not inserted.
        getHibernateTemplate().saveOrUpdate(f);
    }

    public void mergeEditionFacture(Editionfacture f){
        // The merged instance is discarded, so the object passed in stays detached.
        getHibernateTemplate().merge(f);
    }

}
