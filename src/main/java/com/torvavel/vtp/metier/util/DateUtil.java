package com.torvavel.vtp.metier.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Calculs sur les dates.
 */
public class DateUtil {

	/**
	 * @return la date d moins h heures, m minutes et s secondes
	 */
	public static Date soustraire(Date d, int h, int m, int s) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.add(Calendar.HOUR_OF_DAY, -h);
		c.add(Calendar.MINUTE, -m);
		c.add(Calendar.SECOND, -s);
		// Uses the default time zone, e.g. 10:00:00 minus (1, 30, 15) gives 08:29:45. Negative
		// values add time.
		return c.getTime();
	}
}
