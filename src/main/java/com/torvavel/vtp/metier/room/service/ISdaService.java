package com.torvavel.vtp.metier.room.service;

import com.torvavel.vtp.metier.room.Sda;

/**
 * Numeros SDA des chambres.
 */
public interface ISdaService {

	/**
	 * @return le numero SDA, null sinon
	 */
	Sda getSdaParNumero(String numero);
}
