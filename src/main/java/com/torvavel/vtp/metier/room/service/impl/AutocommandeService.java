package com.torvavel.vtp.metier.room.service.impl;

import com.torvavel.vtp.metier.room.dao.impl.AutocommandeDao;
import com.torvavel.vtp.metier.room.service.IAutocommandeService;

/**
 * Service des commandes automatiques : les requetes d'AutocommandeDao, dans une transaction.
 */
public class AutocommandeService extends AutocommandeDao implements IAutocommandeService {
}
