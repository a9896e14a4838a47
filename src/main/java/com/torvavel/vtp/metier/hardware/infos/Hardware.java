package com.torvavel.vtp.metier.hardware.infos;

import com.torvavel.vtp.metier.Raised.controlled;
import com.torvavel.vtp.metier.hardware.interfaces.HardwareInfos;
import com.torvavel.vtp.metier.hardware.interfaces.linux.HardwareInfosLinux;
import com.torvavel.vtp.metier.hardware.interfaces.windows.HardwareInfosWindows;

/**
 * Récupération du numéro de disque du serveur.
 */
public class Hardware {

	/**
	 * Fallback identifier. It is also returned by HardwareInfosLinux whenever no serial is found.
	 */
	public final static String VTPNUM = "VTPNUM";
	
	/**
	 * Construction de l'interface hardware suivant le SYSTEME d'exploitation.
	 * Appel des fct de récupération du num.
	 */
	public static String getNumDisque() {
		HardwareInfos infos = null;
		// Matching on os.name is case-insensitive. Any OS other than Windows or Linux leaves infos
		// null and yields "JETONS".
		if (System.getProperty("os.name").toUpperCase().contains("WINDOWS")) {
			infos = new HardwareInfosWindows();
		} else if (System.getProperty("os.name").toUpperCase().contains("LINUX")) {
			infos = new HardwareInfosLinux();
		}
		
		// Checked after infos is built, so the VTPNUM return skips any disk query.
		if (controlled.When()) {
			return VTPNUM;
		} else if (infos != null) {
			return infos.getNumDisque();
		}
		return "JETONS";
	}
}
