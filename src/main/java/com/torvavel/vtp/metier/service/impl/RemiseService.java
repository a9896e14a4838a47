/*
 * Lists duration discounts sorted by operator, then by rising duration.
 */
package com.torvavel.vtp.metier.service.impl;

import com.torvavel.vtp.metier.Remiseduree;
import com.torvavel.vtp.metier.service.IRemiseService;

import java.util.List;

/**
 * Service des remises par duree.
 */
public class RemiseService extends ServiceHibernate implements IRemiseService {

	public List<Remiseduree> getRemiseDuree() {
		return liste("from Remiseduree order by operateur, duree");
	}
}
