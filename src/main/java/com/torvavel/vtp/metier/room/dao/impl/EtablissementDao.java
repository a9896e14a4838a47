/*
 * Manages Etablissement records: lookups by idniv1 or id, listings filtered by a user's idniv1,
 * allocation of invoice numbers under a row lock, and removal of an establishment together with
 * its dependent data. Lookups and the removal run HQL or Criteria on the current session, so they
 * need a session bound to the thread. The removal is a fixed sequence of bulk statements whose
 * order matters, because some statements find their rows through tables that later statements
 * empty.
 */
package com.torvavel.vtp.metier.room.dao.impl;

import com.torvavel.vtp.metier.Motpasse;
import com.torvavel.vtp.metier.room.Etablissement;
import com.torvavel.vtp.metier.room.dao.IEtablissementDao;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class EtablissementDao extends HibernateDaoSupport implements IEtablissementDao{

    public void deleteEtablissement(Etablissement entity) {
        getHibernateTemplate().delete(entity);
    }

    public Etablissement getEtablissementParIdniv1(String idniv1){
        Session session = getHibernateTemplate().getSessionFactory().getCurrentSession();
        String hql = "from Etablissement where idniv1=:idniv1";
        Query query = session.createQuery(hql);
        query.setString("idniv1", idniv1);
        // uniqueResult returns null when no establishment has this idniv1 and throws when more
        // than one does.
        return (Etablissement) query.uniqueResult();
    }

    public void mergeEtablissement(Etablissement entity) {
        getHibernateTemplate().merge(entity);
    }

    public void saveEtablissement(Etablissement entity) {
        getHibernateTemplate().saveOrUpdate(entity);
    }

    public List<Etablissement> getEtablissementParUser(Motpasse user){
        Session session = getHibernateTemplate().getSessionFactory().getCurrentSession();
        Criteria c= session.createCriteria(Etablissement.class);
        // A null user, or a user whose idniv1 is "*", sees every establishment. Any other user
        // sees only the rows with the same idniv1, and that idniv1 must not be null because equals
        // is called on it.
        if(user!=null && !user.getIdniv1().equals("*")){
            Criterion idniv1Filtrer= Restrictions.eq("idniv1",user.getIdniv1());
            c.add(idniv1Filtrer);
        }
        c.addOrder(Order.asc("etablissement"));
        return (List<Etablissement>) c.list();
    }

    public Integer getEtablissementCompteurParIdniv1(String idniv1){
        Session session = getHibernateTemplate().getSessionFactory().getCurrentSession();
        String hql = "select compteur from Etablissement where idniv1=:idniv1";
        Query query = session.createQuery(hql);
        query.setString("idniv1", idniv1);
        // This uses the same null-or-throw rule as getEtablissementParIdniv1, but returns only the
        // compteur.
        return (Integer) query.uniqueResult();
    }

    public List<Etablissement> getEtablissements() {
        return getHibernateTemplate().loadAll(Etablissement.class);
    }

    public Etablissement getEtablissementParId(Integer id){
        return getHibernateTemplate().get(Etablissement.class, id);
    }

    public List<Etablissement> getEtablissementDesynchronise(Motpasse user){
        return null;
    }

    public void deleteEtablissementParId(Integer idEtab) {
      // All statements run in the current session's transaction, so they commit or roll back
      // together. Being bulk statements, they leave objects already loaded in the session
      // untouched.
      Session session = getHibernateTemplate().getSessionFactory().getCurrentSession();

      //Sda
	  String hqlDelSda ="DELETE FROM Sda AS sda WHERE sda.idetablissement=:idetb and sda.partage=0";
      // Only Sda rows with partage 0 are removed; the establishment's other Sda rows are kept.
      session.createQuery(hqlDelSda).setInteger("idetb", idEtab).executeUpdate();

      String hqlDelMajoration = "delete from Majoration where idetablissement=:idetb";
      session.createQuery(hqlDelMajoration).setInteger("idetb", idEtab).executeUpdate();
      
      String hqlDelReservation = "delete from Reservation where idetablissement=:idetb";
      session.createQuery(hqlDelReservation).setInteger("idetb", idEtab).executeUpdate();
      
      String hqlDelCaisse = "delete from Caisse where idetablissement=:idetb";
      session.createQuery(hqlDelCaisse).setInteger("idetb", idEtab).executeUpdate();

      String hqlDelCoutFixe ="DELETE FROM Coutfixe AS cf WHERE cf.compteur IN (SELECT cf2.compteur FROM Coutfixe as cf2,Famille as fam where fam.idetablissement=:idetb and cf2.famille.compteur=fam.compteur)";
	  // Coutfixe rows are found through the Famille of the establishment, so this must run before
	  // the Famille delete below, or they could no longer be reached.
	  session.createQuery(hqlDelCoutFixe).setInteger("idetb", idEtab).executeUpdate();
	  
      
	  String hqlDelParcoutfixe ="delete from Parcoutfixe where idetablissement=:idetb";
      session.createQuery(hqlDelParcoutfixe).setInteger("idetb", idEtab).executeUpdate();

      //Famille
      String hqlDelFamille ="delete from Famille where idetablissement=:idetb";
      session.createQuery(hqlDelFamille).setInteger("idetb", idEtab).executeUpdate();
      
      //Chambre
      String hqlEtatsae = "delete from Etatsae where chambre.compteur in (select c.compteur from Chambre c where c.etablissement.compteur = :idetb)";
      // Etatsae rows are found through the establishment's chambres, so this must run before the
      // Chambre delete that follows.
      session.createQuery(hqlEtatsae).setInteger("idetb", idEtab).executeUpdate();
      String hqlDelChambres = "delete from Chambre where etablissement.compteur = :idetb";
      session.createQuery(hqlDelChambres).setInteger("idetb", idEtab).executeUpdate();

      //Facture
      String hqlUpdEtab = "update Facture set idetablissement=null where idetablissement = :idetb";
      // Factures are kept but no longer point to the deleted establishment.
      session.createQuery(hqlUpdEtab).setInteger("idetb", idEtab).executeUpdate();
            
      
      //Etablissement
      String hqlDelEtab = "delete from Etablissement where compteur = :idetb";
      session.createQuery(hqlDelEtab).setInteger("idetb", idEtab).executeUpdate();

	  //AbonnesRoom
	  String hqlUpdAbonneroom = "update AbonnesRoom set iddossier=null where idetablissement = :idetb";
	  // AbonnesRoom rows of the establishment are not deleted; only their iddossier is cleared.
	  session.createQuery(hqlUpdAbonneroom).setInteger("idetb", idEtab).executeUpdate();
    }

    public int getProchainNumeroFacture(Integer idEtablissement){
        // LockMode.UPGRADE reads the row with a database write lock held until the transaction
        // ends. A concurrent caller therefore waits and then reads the increased value. For
        // example, with facture at 41 this returns 41 and the row holds 42 once flushed. This only
        // works inside a transaction.
        Etablissement e = getHibernateTemplate().load(Etablissement.class, idEtablissement, LockMode.UPGRADE);
        int retour = e.getFacture();
        e.setFacture(retour + 1);
        return retour;
    }

    public List<Etablissement> getEtablissementAvecFrontOffice(){
        Session session = getHibernateTemplate().getSessionFactory().getCurrentSession();
        // Returns only establishments whose frontoffice is set.
        String hql = "from Etablissement where frontoffice is not null ";
        Query query = session.createQuery(hql);
        return query.list();
    }
}
