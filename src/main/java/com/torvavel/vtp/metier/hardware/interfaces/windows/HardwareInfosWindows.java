package com.torvavel.vtp.metier.hardware.interfaces.windows;

import com.sun.jna.platform.win32.Kernel32;
import com.sun.jna.ptr.IntByReference;
import com.torvavel.vtp.metier.hardware.interfaces.HardwareInfos;
import com.torvavel.vtp.metier.hardware.interfaces.getter.AbstractGetter;

/**
 * Classe WINDOWS de récupération du numéro de disque : numéro de série du volume C:\ lu par Kernel32.
 */
public class HardwareInfosWindows implements HardwareInfos {

	private static final String VTPNUM = "VTPNUM";

	@Override
	public String getNumDisque() {
		// If the serial cannot be read, VTPNUM is returned instead, so the result is never null.
		String numero = new NumeroVolumeGetter(Kernel32.INSTANCE).getValue();
		return numero != null ? numero : VTPNUM;
	}

	/**
	 * Lecture du numéro de série du volume C:\ (en hexadécimal majuscule), null en cas d'échec.
	 */
	static class NumeroVolumeGetter extends AbstractGetter<String, Kernel32> {

		NumeroVolumeGetter(Kernel32 kernel32) {
			super(kernel32);
		}

		@Override
		public String getValue() {
			IntByReference numeroSerie = new IntByReference();
			// The sizes passed match the 256-char buffers; only the serial-number output is used.
			boolean lu = getLibrary().GetVolumeInformation("C:\\", new char[256], 256, numeroSerie,
					new IntByReference(), new IntByReference(), new char[256], 256);
			if (!lu) {
				return null;
			}
			// toHexString treats the int as unsigned and drops leading zeros: -1 gives "FFFFFFFF",
			// 0x0A1B gives "A1B".
			return Integer.toHexString(numeroSerie.getValue()).toUpperCase();
		}
	}
}
