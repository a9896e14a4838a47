package com.torvavel.vtp.metier.service.impl;

import com.torvavel.vtp.metier.service.IJournalService;
import com.torvavel.vtp.metier.stats.Journal;

/**
 * Service du journal.
 */
public class JournalService extends ServiceHibernate implements IJournalService {

	public void saveJournal(Journal journal) {
		// Each call inserts a new row; nothing is updated.
		getHibernateTemplate().save(journal);
	}
}
