// Stand-in for the JFS application toolkit: writes times as the XML Schema dateTime literals queries compare.
package com.ibm.team.jfs.app.http.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class DateFormatterUtil {

	private DateFormatterUtil() {
	}

	/** The time as an xsd:dateTime in UTC, e.g. 2024-05-01T08:30:00.000Z. */
	public static String formatTimeXSD(Date time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"); //$NON-NLS-1$
		format.setTimeZone(TimeZone.getTimeZone("UTC")); //$NON-NLS-1$
		return format.format(time);
	}
}
