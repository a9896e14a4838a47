package com.torvavel.vtp.metier.room.dao;

public interface IDevisesDao {
}
