package com.torvavel.vtp.metier.stats.service;

import com.torvavel.vtp.metier.stats.Phreaking;

/**
 * Detections de phreaking.
 */
public interface IPhreakingService {

	/**
	 * @return la detection du poste, null sinon
	 */
	Phreaking getPhreakingParPosteSource(Integer source, String poste);

	/**
	 * Enregistre une detection
	 */
	void savePhreaking(Phreaking p);

	/**
	 * Met a jour une detection
	 */
	void mergePhreaking(Phreaking p);
}
