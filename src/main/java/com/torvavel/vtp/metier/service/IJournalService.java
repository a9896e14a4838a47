package com.torvavel.vtp.metier.service;

import com.torvavel.vtp.metier.stats.Journal;

/**
 * Journal des evenements.
 */
public interface IJournalService {

	/**
	 * Enregistre un evenement
	 */
	void saveJournal(Journal journal);
}
