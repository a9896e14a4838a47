package com.torvavel.vtp.metier.room.service.impl;

import com.torvavel.vtp.metier.room.service.IAutocommandeService;
import com.torvavel.vtp.metier.service.impl.ServiceHibernate;

/**
 * Service : Autocommande.
 */
public class AutocommandeService extends ServiceHibernate implements IAutocommandeService {
}
