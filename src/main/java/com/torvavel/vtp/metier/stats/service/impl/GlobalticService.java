/*
 * Adds each ticket to the daily totals row of its source, and creates that row on the first ticket
 * of the day.
 */
package com.torvavel.vtp.metier.stats.service.impl;

import com.torvavel.vtp.metier.service.impl.ServiceHibernate;
import com.torvavel.vtp.metier.stats.Globaltic;
import com.torvavel.vtp.metier.stats.Ticket;
import com.torvavel.vtp.metier.stats.service.IGlobalticService;

import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Service des totaux journaliers des sources.
 */
public class GlobalticService extends ServiceHibernate implements IGlobalticService {

	public void fifoGlobaltic(Ticket t) {
		Calendar jour = Calendar.getInstance();
		jour.setTime(t.getDate1());
		// Zeroing the time fields in the default time zone gives the midnight key, so 14:37:12.500
		// and 08:00 of one day share a row.
		jour.set(Calendar.HOUR_OF_DAY, 0);
		jour.set(Calendar.MINUTE, 0);
		jour.set(Calendar.SECOND, 0);
		jour.set(Calendar.MILLISECOND, 0);
		Timestamp date = new Timestamp(jour.getTimeInMillis());
		Globaltic g = premier("from Globaltic where date1 = ? and sourceacq = ?", date, t.getSourceacqtic());
		if (g == null) {
			g = new Globaltic();
			g.setDate1(date);
			g.setSourceacq(t.getSourceacqtic());
		}
		// Example: a row at 4 calls, duree 300 and cost 1.5, plus a ticket with conversation 60
		// and cost 0.25, becomes 5, 360 and 1.75. saveOrUpdate then inserts the new row or updates
		// the existing one.
		g.setNbappels(g.getNbappels() + 1);
		g.setDuree(g.getDuree() + (t.getConversation() == null ? 0 : t.getConversation()));
		g.setCout(g.getCout() + (t.getCout() == null ? 0 : t.getCout()));
		getHibernateTemplate().saveOrUpdate(g);
	}
}
