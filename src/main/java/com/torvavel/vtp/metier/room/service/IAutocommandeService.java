package com.torvavel.vtp.metier.room.service;

import com.torvavel.vtp.metier.room.dao.IAutocommandeDao;

/**
 * Commandes automatiques vers l'autocommutateur, dans une transaction.
 */
public interface IAutocommandeService extends IAutocommandeDao {
}
