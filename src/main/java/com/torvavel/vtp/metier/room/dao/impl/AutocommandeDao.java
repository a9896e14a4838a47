/*
 * Stores, loads and deletes Autocommande rows, and queries the Parsae and Chambre records they are
 * linked to. Plain create, read, update and delete calls go through the HibernateTemplate that
 * HibernateDaoSupport provides. The filtered queries and the bulk update and delete statements run
 * on the session factory's current session, so a session must already be bound to the calling
 * thread, usually by a surrounding transaction. Bulk HQL statements skip the session cache, so
 * Autocommande objects already loaded in that session keep their old field values.
 */
package com.torvavel.vtp.metier.room.dao.impl;

import com.torvavel.vtp.metier.room.Autocommande;
import com.torvavel.vtp.metier.room.Chambre;
import com.torvavel.vtp.metier.room.Parsae;
import com.torvavel.vtp.metier.room.dao.IAutocommandeDao;

import java.util.List;

import org.hibernate.Session;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class AutocommandeDao extends HibernateDaoSupport implements IAutocommandeDao{

    public void deleteAutocommande(Autocommande entity) {
        getHibernateTemplate().delete(entity);
    }

    public Autocommande saveAutocommande(Autocommande entity){
        // save writes the generated identifier onto the object it is given, so returning that same
        // object hands the new id to the caller.
        getHibernateTemplate().save(entity);
        return entity;
    }

    public void mergeAutocommande(Autocommande entity){
        // merge copies the state onto a persistent instance and returns that instance; the result
        // is dropped here, so the object passed in stays detached.
        getHibernateTemplate().merge(entity);
    }

    public Autocommande getAutocommandeParId(Integer id){
        // load can return an uninitialized proxy without reading the database, so an unknown id
        // fails only when the proxy is first used, not here.
        return getHibernateTemplate().load(Autocommande.class, id);
    }

    public List<Autocommande> getAutocommande(){
        return getHibernateTemplate().loadAll(Autocommande.class);
    }

    public List<Autocommande> getAutocommandeParIdParsae(Integer idParsae){
        Session session = getHibernateTemplate().getSessionFactory().getCurrentSession();
        String hql = "from Autocommande where parsae.compteur=:idparase";
        return session.createQuery(hql).setInteger("idparase", idParsae).list();
    }

    public List<Parsae> getParsaeEnAttente(){
        Session session = getHibernateTemplate().getSessionFactory().getCurrentSession();
        // The inner join fetch keeps only Parsae that have at least one autocommande and fills
        // that collection in the same query; distinct folds the join's repeated rows, so a Parsae
        // with three autocommandes comes back once.
        String hql = "select distinct(p) from Parsae as p inner join fetch p.autocommande";
        return session.createQuery(hql).list();
    }

    public List<Chambre> getChambreReveilGrp(String groupe,Integer idEtb){
        Session session = getHibernateTemplate().getSessionFactory().getCurrentSession();
        // The implicit paths through c.abonnes and c.etablissement are inner joins, so a room with
        // no abonnes can never match.
        String hqlSelect= "from Chambre c " +
                " where c.abonnes.groupe = :groupe" +
                " and c.abonnes.reveilhorsgrp = 0" +
                " and c.etablissement.compteur = :idEtb";
        return session.createQuery(hqlSelect).setString("groupe", groupe).setInteger("idEtb", idEtb).list();
    }

    public void mergeAutocommandePourFermetureReveilParChambreLibelle(String chambre, String poste,Integer sourceacq){
        Session session = getHibernateTemplate().getSessionFactory().getCurrentSession();
        // Sets etatcommande to 1 on every row that matches all three parameters and has commande
        // 'OPR'; matching no row is not an error.
        String hql = "update Autocommande set etatcommande=1 where chambre = :chambre and poste = :poste and sourceacq = :sourceacq and commande='OPR'";
        session.createQuery(hql).setString("chambre", chambre).setString("poste", poste).setInteger("sourceacq", sourceacq).executeUpdate();
    }

    public void deleteAutocommandeTerminer(){
        Session session = getSessionFactory().getCurrentSession();
        // Rows with a null parsae are kept even when their etatcommande is 1.
        String hql = "delete from Autocommande where etatcommande=1 and parsae is not null";
        session.createQuery(hql).executeUpdate();
    }

     public void deleteAutocommandeTerminerOuEnEchec(){
        Session session = getSessionFactory().getCurrentSession();
        // Also removes rows with a negative etatcommande; rows with etatcommande 0 or above 1
        // stay.
        String hql = "delete from Autocommande where (etatcommande=1 or etatcommande<0) and parsae is not null";
        session.createQuery(hql).executeUpdate();
    }
     
    public void deleteAutocommandeTerminerOuEnEchec(Chambre chambre){
        Session session = getSessionFactory().getCurrentSession();
        String hql = "delete from Autocommande where (etatcommande=1 or etatcommande<0) and idchambre = :idchambre and parsae is not null";
        // chambre must not be null, because its compteur is read to bind idchambre.
        session.createQuery(hql).setInteger("idchambre", chambre.getCompteur()).executeUpdate();
    }

    public List<Autocommande> getAutocommandeParIdChambre(Integer idChambre){
        Session session = getSessionFactory().getCurrentSession();
        // Keeps every state except 1, so rows with 0, negative values or values above 1 are all
        // returned.
        String hql = "from Autocommande where etatcommande<>1 and idchambre = :idchambre";
        return session.createQuery(hql).setInteger("idchambre", idChambre).list();
    }

    public List<Autocommande> getAutocommandeActiveParIdParsae(Integer idParsae){
        Session session = getHibernateTemplate().getSessionFactory().getCurrentSession();
        // Keeps rows with etatcommande 0 or below. Sorting is by priorite descending, then
        // etatcommande ascending, then compteur ascending. For example, rows (priorite 1, etat
        // -1), (2, 0) and (2, -1) come back as (2, -1), (2, 0), (1, -1).
        String hql = "from Autocommande a inner join fetch a.parsae where a.parsae.compteur=:idparase and a.etatcommande<=0 order by a.priorite desc,a.etatcommande asc,a.compteur asc";
        return session.createQuery(hql).setInteger("idparase", idParsae).list();
    }

}
