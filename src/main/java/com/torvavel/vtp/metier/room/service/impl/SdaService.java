package com.torvavel.vtp.metier.room.service.impl;

import com.torvavel.vtp.metier.room.service.ISdaService;
import com.torvavel.vtp.metier.service.impl.ServiceHibernate;

/**
 * Service : Sda.
 */
public class SdaService extends ServiceHibernate implements ISdaService {
}
