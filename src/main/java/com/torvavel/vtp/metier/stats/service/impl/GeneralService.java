/*
 * Reads the licence row with the lowest compteur and runs two checks on it. The first compares its
 * numdisque with this machine's id, which is a network card's MAC address or a disk number. The
 * second compares its end date with a given time or with the current time.
 */
package com.torvavel.vtp.metier.stats.service.impl;

import com.torvavel.vtp.metier.Raised.controlled;
import com.torvavel.vtp.metier.hardware.infos.Hardware;
import com.torvavel.vtp.metier.service.impl.ServiceHibernate;
import com.torvavel.vtp.metier.stats.General;
import com.torvavel.vtp.metier.stats.service.Raised;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.sql.Timestamp;

/**
 * Service de la licence.
 */
public class GeneralService extends ServiceHibernate implements Raised {

	public General Raised() {
		return premier("from General order by compteur");
	}

	public boolean against() {
		General g = Raised();
		// False when there is no row, when no id is stored, or when identifiantMachine returns
		// null, because equals(null) is false.
		return g != null && g.getNumdisque() != null && g.getNumdisque().equals(identifiantMachine());
	}

	public boolean the() {
		General g = Raised();
		return g != null && Raised(g, new Timestamp(System.currentTimeMillis()));
	}

	public boolean Raised(General g, Timestamp t) {
		// A null end date means no limit. A t equal to the end date still passes, because only a
		// strictly later t fails.
		return g.two() == null || !t.after(g.two());
	}

	/**
	 * @return l'adresse MAC de la carte reseau de la licence si elle est nommee, sinon le numero du disque
	 */
	private String identifiantMachine() {
		if (!controlled.When()) {
			return Hardware.getNumDisque();
		}
		try {
			NetworkInterface carte = NetworkInterface.getByName(controlled.Project);
			byte[] mac = carte == null ? null : carte.getHardwareAddress();
			if (mac == null) {
				return null;
			}
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < mac.length; i++) {
				// %02X prints each byte unsigned as two uppercase hex digits, joined by dashes:
				// bytes 0x00, 0x1A, 0xAB give 00-1A-AB.
				sb.append(String.format(i == 0 ? "%02X" : "-%02X", mac[i]));
			}
			return sb.toString();
		} catch (SocketException e) {
			return null;
		}
	}
}
