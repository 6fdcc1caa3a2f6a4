package com.ibm.teamz.metadata.scanner.impl;

import com.ibm.team.repository.service.ClientMessages;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Looks up strings in the messages bundle. A missing key gives the key wrapped in "!", such as
 * "!Foo.Label!", rather than an exception.
 */
public class Messages
{
	private static final String BUNDLE_NAME = "com.ibm.teamz.metadata.scanner.impl.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	/**
	 * The sole instance, passed to ClientMessages with the bundle name.
	 */
	private static final Messages SELF = new Messages();

	private Messages()
	{
	    // forbidden instantiation
	}

	/**
	 * Client message
	 * 
	 * @param key message id
	 * 
	 * @return client message
	 */
	static public String getClientString(String key)
	{
		try
		{
			return ClientMessages.getString(SELF, BUNDLE_NAME, key);
		}
		catch (MissingResourceException e)
		{
			return '!' + key + '!';
		}
	}

	/**
	 * Client message
	 * 
	 * @param key message id
	 * @param locales client locales
	 * 
	 * @return client message
	 */
	static public String getClientString(String key, Vector<Locale> locales)
	{
		// A null locale list falls back to the default lookup.
		if (locales == null)
			return getClientString(key);
		try
		{
			return ClientMessages.getString(SELF, BUNDLE_NAME, key, locales.elements());
		}
		catch (MissingResourceException e)
		{
			return '!' + key + '!';
		}
	}

	/**
	 * Server message
	 * 
	 * @param key message id
	 * @return the server message
	 */
	static public String getServerString(String key)
	{
		try
		{
			// Server strings come from the bundle loaded at class initialisation, in the JVM
			// default locale.
			return RESOURCE_BUNDLE.getString(key);
		}
		catch (MissingResourceException e)
		{
			return '!' + key + '!';
		}
	}
}
