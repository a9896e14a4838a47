/*
 * Gives package-private CRUD access to Devises rows through the inherited HibernateTemplate, with
 * no filtering or ordering.
 */
package com.torvavel.vtp.metier.room.dao.impl;

import com.torvavel.vtp.metier.room.Devises;
import com.torvavel.vtp.metier.room.dao.IDevisesDao;

import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

class DevisesDao extends HibernateDaoSupport implements IDevisesDao{

    public void deleteDevises(Devises devises) {
        getHibernateTemplate().delete(devises);
    }

    public List<Devises> getDevises(){
        // loadAll returns every Devises row, in no set order.
        return getHibernateTemplate().loadAll(Devises.class);
    }

    public void mergeDevises(Devises devises){
        getHibernateTemplate().merge(devises);
    }

    public void saveDevises(Devises devises){
        getHibernateTemplate().save(devises);
    }

    public Devises getDeviseParId(Integer id){
        // get returns null when no row has that id.
        return getHibernateTemplate().get(Devises.class, id);
    }

}
