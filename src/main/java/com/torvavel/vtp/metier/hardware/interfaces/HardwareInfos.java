package com.torvavel.vtp.metier.hardware.interfaces;

/**
 * Interface de récupération du NumDisque en fonction de l'OS.
 * 
 */
public interface HardwareInfos {

	
	/**
	 * Methode abstraite des fcts de récupération des num selon l'OS
	 */
	public String getNumDisque();

}
