/*
 * Stores, searches and purges Caisse entries, and keeps amounts linked to a subscriber's abonne
 * row up to date. Simple create, read, update and delete calls use the inherited
 * HibernateTemplate. Searches build Criteria or HQL on the current session, so they need a session
 * already bound to the thread. calculTotalAcompte is the one method that sums amounts through raw
 * JDBC on that session's connection. The bulk HQL updates here, including the one that rewrites
 * AbonnesRoom acompte and credit, do not refresh objects already loaded in the session.
 */
package com.torvavel.vtp.metier.room.dao.impl;

import com.torvavel.vtp.metier.room.Caisse;
import com.torvavel.vtp.metier.room.Chambre;
import com.torvavel.vtp.metier.room.dao.ICaisseDao;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class CaisseDao extends HibernateDaoSupport implements ICaisseDao{

    public Caisse getPlusVieuxCaisse(){
        Session session = getHibernateTemplate().getSessionFactory().getCurrentSession();
        Criteria c = session.createCriteria(Caisse.class);
        // Sorting by date1 ascending with a limit of one row makes the first result the earliest
        // entry; the method returns null when the table is empty.
        c.addOrder(Order.asc("date1"));
        c.setMaxResults(1);
        List<Caisse> l = c.list();
        if (l.size() > 0) {
            return (Caisse)c.list().iterator().next();
        }
        return null;
    }

    public Caisse getPlusRecentCaisse(){
        Session session = getHibernateTemplate().getSessionFactory().getCurrentSession();
        Criteria c = session.createCriteria(Caisse.class);
        // This mirrors getPlusVieuxCaisse but sorts descending, so the single row is the latest
        // date1.
        c.addOrder(Order.desc("date1"));
        c.setMaxResults(1);
        List<Caisse> l = c.list();
        if (l.size() > 0) {
            return (Caisse)c.list().iterator().next();
        }
        return null;
    }

	public void deleteCaisse(Caisse caisse) {
		getHibernateTemplate().delete(caisse);
	}

	public Caisse getCaisseParId(Integer id) {
		// get returns null for an unknown id instead of a proxy.
		return getHibernateTemplate().get(Caisse.class, id);
	}

	public void mergeCaisse(Caisse caisse) {
		getHibernateTemplate().merge(caisse);
	}

	public void saveOrUpdateCaisse(Caisse caisse) {
		// saveOrUpdate inserts a new object and updates one that already has an identifier.
		getHibernateTemplate().saveOrUpdate(caisse);
	}

    public void saveCaisse(Caisse caisse) {
        getHibernateTemplate().save(caisse);
    }

    public List<Caisse> getCaisseParIdCoutfixeEtMode1(Integer idcoutfixe, Integer mode1){
         Session session = getHibernateTemplate().getSessionFactory().getCurrentSession();
         // The left join fetch loads coutfixe in the same query, but the where clause on
         // c.coutfixe.compteur still excludes rows that have no coutfixe. The newest entries come
         // first.
         String hql = "from Caisse c left join fetch c.coutfixe" +
                 " where c.mode1 = :mode1 and c.coutfixe.compteur = :idcoutfixe" +
                 " order by c.date1 desc";
         return session.createQuery(hql).setInteger("mode1", mode1).setInteger("idcoutfixe", idcoutfixe).list();
    }

    public List<Caisse> getCaisseParAbonneRoomIdEtMode1EtTypeAction(Integer idabonne, Integer mode1, Integer typeaction){
         Session session = getHibernateTemplate().getSessionFactory().getCurrentSession();
         String hql = "from Caisse c left join fetch c.abonne" +
                 " where c.mode1 = :mode1 and c.abonne.compteur = :idabonne and c.typeaction = :typeaction" +
                 " order by c.date1 desc";
         return session.createQuery(hql).setInteger("mode1", mode1).setInteger("idabonne", idabonne).setInteger("typeaction", typeaction).list();
    }
    
    public Double getCaisseSommeMontantParAbonneIdEtTypeAction(Integer abonneid, Integer typeaction ){
         Session session = getHibernateTemplate().getSessionFactory().getCurrentSession();
         String hql = "select sum(montant) from Caisse" +
                 " where mode1 = :mode1 and abonne.compteur = :idabonne and typeaction = :typeaction ";
         // Only MODE_VALIDER rows are summed. When no row matches, sum yields null, so callers get
         // a null Double, not 0.
         return (Double) session.createQuery(hql).setInteger("mode1", Caisse.MODE_VALIDER).setInteger("idabonne", abonneid).setInteger("typeaction", typeaction).uniqueResult();
    }

    public List<Caisse> getCaisseParFacture(Integer facture, Integer idEtablissement, Timestamp dateDeb, Timestamp dateFin,String orderBy,boolean asc,boolean tracabilite) {
       Session session = getHibernateTemplate().getSessionFactory().getCurrentSession();
       Criteria c = session.createCriteria(Caisse.class);

       // Every result is limited to one establishment and, on the next line, to
       // TYPE_ACTION_FACTURE entries.
       c.add(Restrictions.eq("idetablissement", idEtablissement));

       c.add(Restrictions.eq("typeaction", Caisse.TYPE_ACTION_FACTURE));
		if (facture != null)
			c.add(Restrictions.eq("facture", facture));
        // With tracabilite true, rows of every mode are returned; otherwise only MODE_VALIDER rows
        // are returned.
        if(!tracabilite)
            c.add(Restrictions.eq("mode1", Caisse.MODE_VALIDER));
		// Both date bounds are inclusive, and a null bound leaves that side open.
		if (dateDeb != null)
			c.add(Restrictions.ge("date1", dateDeb));
		if (dateFin!=null)
			c.add(Restrictions.le("date1", dateFin));

        // orderBy must not be null, since equals is called on it, and it must name a Caisse
        // property for the query to run. For date1 or ordre, compteur is added as a second key in
        // the same direction, so two rows sharing a date1 with compteur 5 and 7 come back as 5, 7
        // ascending or 7, 5 descending.
        if(orderBy.equals("date1") || orderBy.equals("ordre")){
            if(asc == true){
                c.addOrder(Order.asc(orderBy));
                c.addOrder(Order.asc("compteur"));
            }else{
                c.addOrder(Order.desc(orderBy));
                c.addOrder(Order.desc("compteur"));
            }
        }else{
            if(asc == true)
                c.addOrder(Order.asc(orderBy));
            else c.addOrder(Order.desc(orderBy));
        }
       return (List<Caisse>)c.list();
    }

    public List<Caisse> getCaisseParNom(String nom, Integer idEtablissement, Timestamp dateDeb, Timestamp dateFin,String orderBy,boolean asc,boolean tracabilite) {
       Session session = getHibernateTemplate().getSessionFactory().getCurrentSession();
       Criteria c = session.createCriteria(Caisse.class);

       c.add(Restrictions.eq("idetablissement", idEtablissement));
       if(!tracabilite){
           c.add(Restrictions.eq("mode1", Caisse.MODE_VALIDER));
       }
		// MatchMode.START makes this a prefix match, so "Dup" finds "Dupont". A null or empty nom
		// applies no name filter.
		if(nom!=null && !nom.isEmpty())
			c.add(Restrictions.like("nom", nom, MatchMode.START));
	    if (dateDeb != null)
			c.add(Restrictions.ge("date1", dateDeb));
	    if (dateFin!=null)
			c.add(Restrictions.le("date1", dateFin));

        // This uses the same ordering rule as getCaisseParFacture, with compteur as the
        // tie-breaker for date1 and ordre.
        if(orderBy.equals("date1") || orderBy.equals("ordre")){
            if(asc == true){
                c.addOrder(Order.asc(orderBy));
                c.addOrder(Order.asc("compteur"));
            }else{
                c.addOrder(Order.desc(orderBy));
                c.addOrder(Order.desc("compteur"));
            }
        }else{
            if(asc == true)
                c.addOrder(Order.asc(orderBy));
            else c.addOrder(Order.desc(orderBy));
        }
       return (List<Caisse>)c.list();
    }

    public void purgerCaisse(Caisse caisse) {
    	getHibernateTemplate().delete(caisse);
    }

    /**
     * With both dates null, every Caisse of the establishment is deleted.
     */
    public void purgerCaisseParDate(Timestamp deb, Timestamp fin,Integer idEtablissement) {
       Session session = getHibernateTemplate().getSessionFactory().getCurrentSession();
       Criteria c = session.createCriteria(Caisse.class);

	   c.add(Restrictions.eq("idetablissement", idEtablissement));
        
		if (deb != null)
			c.add(Restrictions.ge("date1", deb));
		
		if (fin != null)
			c.add(Restrictions.le("date1", fin));
       List<Caisse>caisses = c.list();
       Iterator<Caisse> iter=caisses.iterator();
       // Rows are loaded and then deleted one by one through the session, so Hibernate delete
       // handling such as mapped cascades applies to each entry, unlike a bulk HQL delete.
       while(iter.hasNext()){
           Caisse caisse=iter.next();
           session.delete(caisse);
       }
    }

    public void updaterCaisseDepartAbonne(Chambre chambre){
        Session session = getHibernateTemplate().getSessionFactory().getCurrentSession();
        String updateCoutfixe = "update Caisse set coutfixe=null,abonne=null where abonne.compteur = :abonneId";
        // chambre.getAbonnes() must not be null. Every Caisse of that abonne loses both its abonne
        // and its coutfixe link, but the rows themselves stay.
        session.createQuery(updateCoutfixe).setInteger("abonneId", chambre.getAbonnes().getCompteur()).executeUpdate();
    }

    public void mergeCaisseParIdAbonnesEtTypeAction(Integer idAbonnesOld,Integer idAbonnesNew,Integer typeAction){
         Session session = getHibernateTemplate().getSessionFactory().getCurrentSession();
         String hql="update Caisse set abonne.compteur=:idAbonnesNew where abonne.compteur = :idAbonnesOld and typeaction = :typeAction";
         // Only rows of the given typeAction move from the old abonne to the new one; rows of
         // other types stay with the old abonne.
         session.createQuery(hql).setInteger("idAbonnesOld", idAbonnesOld).setInteger("idAbonnesNew", idAbonnesNew).setInteger("typeAction", typeAction).executeUpdate();
    }

    // somme de la colonne "montant" des lignes renvoyées par la requête SQL
	public double calculTotalAcompte(String requete) {
	    // The statement uses the session's own JDBC connection, so it runs inside the same
	    // transaction as the Hibernate work. The supplied SQL must return a column named montant.
	    Session session = getSessionFactory().getCurrentSession();
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    // The total starts at 0, so an empty result set gives 0.
	    double resultat = 0;
		// Any SQLException is rethrown wrapped in a HibernateException, so callers only see
		// unchecked exceptions.
		try {
		try {
		    ps = session.connection().prepareStatement(requete);
		    try {
		        rs = ps.executeQuery();
		        try {
		            while (rs.next()) {
		            	// getDouble returns 0 for SQL NULL, so a null montant adds nothing to the
		            	// total.
		            	double montant = rs.getDouble("montant");
		                resultat = resultat + montant;
					}
				} 
		        catch (SQLException e) {e.printStackTrace(); throw e;} 
	    	}
	        finally { 
	        	// The nested finally blocks close the result set before the statement, and each is
	        	// closed even when reading fails.
	        	if (rs != null) rs.close(); }
	    }
		finally { if (ps != null) ps.close(); }
		}
	    catch (HibernateException e) {e.printStackTrace(); throw e;} catch (SQLException e) {e.printStackTrace(); throw new HibernateException(e);} 
	    return resultat;
	}
	
	public void updaterAbonnesAcompteEtCredit(Integer idabonne, double acompte, double credit) {
		Session session = getHibernateTemplate().getSessionFactory().getCurrentSession();
		// acompte and credit are overwritten with the values passed in, not added to the stored
		// amounts.
		session.createQuery("update AbonnesRoom set acompte = :acompte, credit=:credit where compteur=:compteur").setDouble("acompte", acompte).setDouble("credit", credit).setInteger("compteur", idabonne).executeUpdate();
	}

}
