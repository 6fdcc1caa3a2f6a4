package com.ibm.teamz.daemon.client.internal;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.LogManager;

public class DaemonUtils {

	public DaemonUtils() {
	}

	/**
	 * @param name :
	 *            The Full Name
	 * @return the appropriate initials to that name
	 */
	public static String getInitials(String name) {

		// check for empty names and return '*'
		if (name == null || name.trim().length() == 0)
			return "*"; //$NON-NLS-1$
		// get parts
		String[] parts = name.split("[ -]"); //$NON-NLS-1$
		// more than three parts: use the first and the last initial only
		if (parts.length > 3) {
			// Four or more parts, e.g. "one two-three four", give "of": the initials of the first
			// and last non-empty parts. If no later non-empty part is found, the second character
			// stays a space.
			char c1 = ' ';
			int start;
			for (start = 0; c1 == ' ' && start < parts.length; start++) {
				if (parts[start].length() > 0)
					c1 = parts[start].charAt(0);
			}
			char c2 = ' ';
			for (int end = parts.length - 1; c2 == ' ' && end > start; end--) {
				if (parts[end].length() > 0)
					c2 = parts[end].charAt(0);
			}
			return "" + c1 + c2; //$NON-NLS-1$
		} else {
			// take each
			StringBuffer buf = new StringBuffer();
			// Three or fewer parts take every non-empty initial, so "one two-three" gives "ott". A
			// name made only of spaces and hyphens passes the blank check but splits into no parts
			// and yields "".
			for (String p : parts) {
				if (p.length() > 0) {
					buf.append(p.charAt(0));
				}
			}
			return buf.toString();
		}

	}

	/**
	 * compute the time used for a part of the build
	 * 
	 * @param timeTakenInMillis :
	 *            The time the part took in millis
	 * @return a formatted string with the time the part took
	 */
	public static String getDuration(long timeTakenInMillis) {
		// Zero and negative durations yield an empty string rather than "00:00:00".
		if (timeTakenInMillis <= 0)
			return ""; //$NON-NLS-1$
		// Milliseconds are truncated, so 999 gives "00:00:00". 3723000 gives 3723 seconds, which
		// formats as "01:02:03".
		long timeTakenInSeconds = timeTakenInMillis / 1000;
		String hoursTaken = ""+(int) Math.floor(timeTakenInSeconds / (60 * 60)); //$NON-NLS-1$
		String minutesTaken = ""+(int) Math.floor((timeTakenInSeconds % (60 * 60)) / 60); //$NON-NLS-1$
		String secondsTaken = ""+(int) Math.floor(timeTakenInSeconds % 60); //$NON-NLS-1$
		// Padding only ensures at least two digits; 100 hours prints as "100:00:00".
		if (hoursTaken.length() < 2)
			hoursTaken = "0" + hoursTaken; //$NON-NLS-1$
		if (minutesTaken.length() < 2)
			minutesTaken = "0" + minutesTaken; //$NON-NLS-1$
		if (secondsTaken.length() < 2)
			secondsTaken = "0" + secondsTaken; //$NON-NLS-1$
		return hoursTaken + ":" + minutesTaken + ":" + secondsTaken; //$NON-NLS-1$
	}

	/**
	 * re-read the logging configuration from the file named by the
	 * java.util.logging.config.file system property
	 * 
	 */
	static void chkInit() {
		String filePath = System.getProperty("java.util.logging.config.file"); //$NON-NLS-1$
		if (filePath == null)
			return;
		LogManager lm = LogManager.getLogManager();
		FileInputStream in = null;
		try {
			in = new FileInputStream(filePath);
			lm.readConfiguration(in);
		} catch (FileNotFoundException theFNF) {
		} catch (IOException theIOE) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException theIOE) {
				}
			}
		}

	}

	/**
	 * combine the messages and optional Exception cause to a meaningful string
	 * 
	 * @param mess
	 *            A array of messages
	 * @param e
	 *            An optional exception
	 * @return The combined meaningful string
	 */
	private static String formattedMess(String[] mess, Throwable e) {
		// create the log-message
		StringBuffer bf = new StringBuffer();
		if (mess != null) {
			for (String m : mess)
				if (m != null)
					bf.append(m);
		}
		if (e != null) {

			bf.append(e.getMessage() != null ? e.getMessage() : e.toString());
			e.printStackTrace();
		}
		return bf.toString();
	}
}
