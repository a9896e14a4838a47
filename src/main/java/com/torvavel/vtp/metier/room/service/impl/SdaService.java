/*
 * Looks up a direct-dial (SDA) record by its exact number.
 */
package com.torvavel.vtp.metier.room.service.impl;

import com.torvavel.vtp.metier.room.Sda;
import com.torvavel.vtp.metier.room.service.ISdaService;
import com.torvavel.vtp.metier.service.impl.ServiceHibernate;

/**
 * Service des numeros SDA.
 */
public class SdaService extends ServiceHibernate implements ISdaService {

	public Sda getSdaParNumero(String numero) {
		// First matching row, or null.
		return premier("from Sda where numero = ?", numero);
	}
}
