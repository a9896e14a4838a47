/*
 * Keeps, for each thread, which PostgreSQL database the calling code works on (the current one or
 * one of three archives) and maps that choice to a JDBC URL. A caller sets the type with
 * setCustomerType before database work and removes it with clearBDDType afterwards, so a reused
 * thread does not keep the old choice. The routing data source reads this same thread-local value
 * to choose its connection target.
 */
package com.torvavel.vtp.metier.datasource;

import org.springframework.util.Assert;

public class BDDContextHolder {

	public final static String URL_BDD_COURANTE = "jdbc:postgresql://localhost:5499/visual_taxe_pro";
	
	public final static String URL_BDD_ARCHIVE1 = "jdbc:postgresql://localhost:5499/visual_taxe_pro_a1";
	
	public final static String URL_BDD_ARCHIVE2 = "jdbc:postgresql://localhost:5499/visual_taxe_pro_a2";
	
	public final static String URL_BDD_ARCHIVE3 = "jdbc:postgresql://localhost:5499/visual_taxe_pro_a3";
	
	/**
	 * Holds one value per thread; until setCustomerType runs on a thread, get returns null there.
	 */
	public static final ThreadLocal<BDDType> contextHolder = new ThreadLocal<BDDType>();

	public static void setCustomerType(BDDType customerType) {
		Assert.notNull(customerType, "customerType cannot be null");
		contextHolder.set(customerType);
	}
	
	/**
	 * The string must match an enum name exactly, case included; a string that matches none, such
	 * as "archive1", leaves the thread's value unchanged.
	 */
	public static void setCustomerType(String customerType) {
		Assert.notNull(customerType, "customerType cannot be null");
		if (customerType == null) {
			setCustomerType(BDDType.COURANTE);
		} else if (BDDType.COURANTE.name().equals(customerType)) {
			setCustomerType(BDDType.COURANTE);
		} else if (BDDType.ARCHIVE1.name().equals(customerType)) {
			setCustomerType(BDDType.ARCHIVE1);
		} else if (BDDType.ARCHIVE2.name().equals(customerType)) {
			setCustomerType(BDDType.ARCHIVE2);
		} else if (BDDType.ARCHIVE3.name().equals(customerType)) {
			setCustomerType(BDDType.ARCHIVE3);
		}
	}

	/**
	 * Returns null when nothing has been set on this thread.
	 */
	public static BDDType getBDDType() {
		return (BDDType) contextHolder.get();
	}

	public static void clearBDDType() {
		contextHolder.remove();
	}
	
	/**
	 * Chemin de connexion à la BDD courante
	 */
	public static String getUrlConnexion() {
		// If no type is set (null), no branch matches and the current database URL is returned.
		BDDType typeBDD = getBDDType();
		
		if (BDDType.COURANTE.equals(typeBDD)) {
			return URL_BDD_COURANTE;
			
		} else if (BDDType.ARCHIVE1.equals(typeBDD)) {
			return URL_BDD_ARCHIVE1;
			
		} else if (BDDType.ARCHIVE2.equals(typeBDD)) {
			return URL_BDD_ARCHIVE2;
			
		} else if (BDDType.ARCHIVE3.equals(typeBDD)) {
			return URL_BDD_ARCHIVE3;
		}
		
		return URL_BDD_COURANTE;
	}
	
	/**
	 * Chemin de connexion à la BDD du type donné
	 */
	public static String getUrlConnexionParBDDType(BDDType bddType) {
		
		// Uses the same mapping as getUrlConnexion but takes the type as an argument; null also
		// falls back to the current database.
		if (BDDType.COURANTE.equals(bddType)) {
			return URL_BDD_COURANTE;
			
		} else if (BDDType.ARCHIVE1.equals(bddType)) {
			return URL_BDD_ARCHIVE1;
			
		} else if (BDDType.ARCHIVE2.equals(bddType)) {
			return URL_BDD_ARCHIVE2;
			
		} else if (BDDType.ARCHIVE3.equals(bddType)) {
			return URL_BDD_ARCHIVE3;
		}
		
		return URL_BDD_COURANTE;
	}	
	
	/**
	 * The numbers 0 to 3 map to COURANTE through ARCHIVE3; any other number, for example 7 or -1,
	 * gives COURANTE.
	 */
	public static BDDType getBDDTypeParNumeroArchive(int numeroArchive) {
		if (numeroArchive == 0) {
			return BDDType.COURANTE;
		} else if (numeroArchive == 1) {
			return BDDType.ARCHIVE1;
		} else if (numeroArchive == 2) {
			return BDDType.ARCHIVE2;
		} else if (numeroArchive == 3) {
			return BDDType.ARCHIVE3;
		}
		return BDDType.COURANTE;
	}
	
}
