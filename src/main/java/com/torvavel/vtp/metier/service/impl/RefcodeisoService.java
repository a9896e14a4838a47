package com.torvavel.vtp.metier.service.impl;

/**
 * Codes ISO des pays.
 */
public class RefcodeisoService {

	/**
	 * Code ISO des appels nationaux ('code.iso.national' de conf.properties)
	 */
	public static int codeIsoNational = 33;
}
