/*
 * Supplies localized strings for search-statistics events; Eclipse NLS fills each public static
 * field at class load from the bundle key with the same name.
 */
package com.ibm.teamz.supa.admin.internal.service.events;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
	/**
	 * NLS resolves this base name to messages.properties and its locale variants in this package.
	 */
	private static final String BUNDLE_NAME = "com.ibm.teamz.supa.admin.internal.service.events.messages"; //$NON-NLS-1$

	public static String SearchStatisticsUpdater_NUMBER_OF_SEARCHES;
	public static String SearchStatisticsUpdater_NUMBER_OF_SEARCHES_LAST_DAY;

	public static String SearchStatisticsUpdater_NUMBER_OF_SEARCHES_LAST_DAY_FOR_STATUS;
	public static String SearchStatisticsUpdater_UNKOWN;

	static
	{
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class is never instantiated; callers read the static fields directly.
	 */
	private Messages()
	{
	}
}
