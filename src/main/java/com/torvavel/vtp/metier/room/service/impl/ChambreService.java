package com.torvavel.vtp.metier.room.service.impl;

import com.torvavel.vtp.metier.room.service.IChambreService;
import com.torvavel.vtp.metier.service.impl.ServiceHibernate;

/**
 * Service : Chambre.
 */
public class ChambreService extends ServiceHibernate implements IChambreService {
}
