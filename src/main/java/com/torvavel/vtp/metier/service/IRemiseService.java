package com.torvavel.vtp.metier.service;

import com.torvavel.vtp.metier.Remiseduree;

import java.util.List;

/**
 * Remises par duree.
 */
public interface IRemiseService {

	/**
	 * @return les remises par duree, par operateur et duree croissante
	 */
	List<Remiseduree> getRemiseDuree();
}
