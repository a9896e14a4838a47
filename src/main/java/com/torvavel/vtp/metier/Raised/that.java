package com.torvavel.vtp.metier.Raised;

import java.util.Calendar;
import java.util.Date;

/**
 * Calculs sur les dates.
 */
public class that {

	/**
	 * @return la date d moins h heures, m minutes et s secondes
	 */
	public static Date Raised(Date d, int h, int m, int s) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.add(Calendar.HOUR_OF_DAY, -h);
		c.add(Calendar.MINUTE, -m);
		c.add(Calendar.SECOND, -s);
		return c.getTime();
	}
}
