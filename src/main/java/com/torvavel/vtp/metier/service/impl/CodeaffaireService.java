/*
 * Lists a source's business codes, sorted by compteur.
 */
package com.torvavel.vtp.metier.service.impl;

import com.torvavel.vtp.metier.Codeaffaire;
import com.torvavel.vtp.metier.service.ICodeaffaireService;

import java.util.List;

/**
 * Service des codes affaire.
 */
public class CodeaffaireService extends ServiceHibernate implements ICodeaffaireService {

	public List<Codeaffaire> getCodeaffaireParSourceacq(Integer sourceacq) {
		// An unknown or null source gives an empty list, not null.
		return liste("from Codeaffaire where sourceacq = ? order by compteur", sourceacq);
	}
}
