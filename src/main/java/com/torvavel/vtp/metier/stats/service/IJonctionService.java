package com.torvavel.vtp.metier.stats.service;

public interface IJonctionService {
}
