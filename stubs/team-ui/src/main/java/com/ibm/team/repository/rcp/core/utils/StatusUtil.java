// Stand-in for the team platform: makes and logs the statuses of team operations.
package com.ibm.team.repository.rcp.core.utils;

import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;

/** The plug-in of a status is named after the class of the object that reports it. */
public final class StatusUtil {

	private StatusUtil() {
	}

	private static String pluginOf(Object reporter) {
		Class<?> type = reporter instanceof Class ? (Class<?>) reporter : reporter == null ? StatusUtil.class : reporter.getClass();
		return type.getPackage() == null ? type.getName() : type.getPackage().getName();
	}

	public static IStatus newStatus(Object reporter, String message) {
		return new Status(IStatus.ERROR, pluginOf(reporter), message);
	}

	public static IStatus newStatus(Object reporter, String message, Throwable exception) {
		return new Status(IStatus.ERROR, pluginOf(reporter), message == null && exception != null ? exception.toString() : message, exception);
	}

	/** A multi-status over the problems. */
	public static IStatus newStatus(Object reporter, String message, List<IStatus> children) {
		return new MultiStatus(pluginOf(reporter), 0, children.toArray(new IStatus[children.size()]), message, null);
	}

	public static IStatus newStatus(Object reporter, Throwable exception) {
		return newStatus(reporter, exception.getMessage(), exception);
	}

	/** Logs the failure to the error log (standard error here). */
	public static void log(Object reporter, Throwable exception) {
		System.err.println(pluginOf(reporter) + ": " + exception); //$NON-NLS-1$
		exception.printStackTrace();
	}
}
