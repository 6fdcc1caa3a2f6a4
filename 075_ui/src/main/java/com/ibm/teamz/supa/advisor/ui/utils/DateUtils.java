package com.ibm.teamz.supa.advisor.ui.utils;

import java.text.DateFormat;
import java.util.Date;

/**
 * Time stamps for the labels of advise searches, so two searches of one work item can be told
 * apart in the Search view's history.
 */
public class DateUtils {

	/** The current date and time, in the user's locale (medium date, medium time). */
	public static String currentTimeStamp() {
		return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(new Date());
	}
}
