/*
 * Bulk-deletes and inserts dashboard editions.
 */
package com.torvavel.vtp.metier.stats.service.impl;

import com.torvavel.vtp.metier.service.impl.ServiceHibernate;
import com.torvavel.vtp.metier.stats.Editiontb;
import com.torvavel.vtp.metier.stats.service.IAteliertbService;

/**
 * Service des editions des tableaux de bord.
 */
public class AteliertbService extends ServiceHibernate implements IAteliertbService {

	public void deleteAllEditiontbByIdTbAndMode(int idateliertb, int mode) {
		// Bulk HQL delete. The int mode is turned into the entity's boolean as mode != 0, so 1 and
		// 2 both match rows where mode is true.
		session().createQuery("delete from Editiontb where idateliertb = :id and mode = :mode")
				.setInteger("id", idateliertb).setBoolean("mode", mode != 0).executeUpdate();
	}

	public void saveEditiontb(Editiontb edition) {
		getHibernateTemplate().save(edition);
	}
}
