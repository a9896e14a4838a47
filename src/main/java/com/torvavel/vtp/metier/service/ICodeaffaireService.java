package com.torvavel.vtp.metier.service;

import com.torvavel.vtp.metier.Codeaffaire;

import java.util.List;

/**
 * Codes affaire des sources.
 */
public interface ICodeaffaireService {

	/**
	 * @return les codes affaire de la source
	 */
	List<Codeaffaire> getCodeaffaireParSourceacq(Integer sourceacq);
}
