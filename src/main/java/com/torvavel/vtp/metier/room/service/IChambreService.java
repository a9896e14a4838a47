package com.torvavel.vtp.metier.room.service;

public interface IChambreService {
}
