package com.torvavel.vtp.metier.datasource;

/**
 * Enumeration des différentes bases de données existantes.
 * COURANTE : Base courante.
 * ARCHIVEi : i ème base de données archives.
 */
public enum BDDType {
	/**
	 * BDDContextHolder compares against each constant. A new constant needs its own URL and
	 * mapping there, or it falls back to COURANTE.
	 */
	COURANTE, ARCHIVE1, ARCHIVE2, ARCHIVE3 ;
}
