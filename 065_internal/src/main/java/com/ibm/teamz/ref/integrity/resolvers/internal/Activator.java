package com.ibm.teamz.ref.integrity.resolvers.internal;

import com.ibm.team.foundation.common.util.FoundationLog;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

/**
 * The plug-in class of the z/OS reference resolvers; the resolvers report what they could not
 * read or change to its log.
 */
public class Activator extends Plugin {

	public static final String PLUGIN_ID = "com.ibm.teamz.ref.integrity.resolvers.internal"; //$NON-NLS-1$

	public static void log(IStatus status) {
		FoundationLog.log(status);
	}

	public static void log(String message, Throwable throwable) {
		log(new Status(IStatus.ERROR, PLUGIN_ID, message, throwable));
	}
}
