/*
 * Static helpers that shape job failures for display: a readable message for each known exception
 * type, a recursive downgrade of an error tree to warnings, and a wrapper that adds the exception
 * class name as a detail child. Each helper keeps no state and builds new statuses.
 */
package com.ibm.teamz.internal.langdef.ui.jobs;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.LoginFailureException;
import com.ibm.team.repository.common.NotLoggedInException;
import com.ibm.team.repository.common.StaleDataException;
import com.ibm.team.repository.common.transport.ConnectionException;
import com.ibm.team.repository.common.transport.HostUnknownException;
import com.ibm.team.repository.transport.client.AuthenticationException;
import com.ibm.teamz.internal.langdef.common.helper.ValidationHelper;
import com.ibm.teamz.internal.langdef.ui.LangDefUIPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

/**
 * Utility methods for language definition jobs.
 */
public class LangDefJobHelper {

	protected static final String PLUGIN_ID = LangDefUIPlugin.getUniqueIdentifier();

	public static IStatus convertToWarningStatus(IStatus status) {

		// Only an ERROR root is converted; any other status, and its children, is returned as it
		// is.
		if (status.getSeverity() != IStatus.ERROR) {

			return status;
		}

		if (status.getChildren().length == 0) {

			// A leaf keeps its message and exception but takes PLUGIN_ID and the default code,
			// losing its original owner and code.
			return new Status(IStatus.WARNING, PLUGIN_ID, status.getMessage(), status.getException());

		} else {

			IStatus[] childStatuses = status.getChildren();
			IStatus[] statuses = new IStatus[childStatuses.length];

			for (int i = 0; i < statuses.length; i++) {

				statuses[i] = convertToWarningStatus(childStatuses[i]);
			}

			// Children are converted one by one, and the MultiStatus takes the highest child
			// severity; for example children ERROR and INFO become WARNING and INFO, giving a
			// WARNING parent.
			return new MultiStatus(PLUGIN_ID, status.getCode(), statuses, status.getMessage(), status.getException());
		}
	}

	/**
	 * Returns the status message of the specified throwable.
	 * 
	 * @param throwable
	 * @return the status message
	 */
	public static String getStatusMessage(Throwable throwable) {

		ValidationHelper.validateNotNull("throwable", throwable); //$NON-NLS-1$

		// Branches are tested in order and the first instanceof match wins.
		if (throwable instanceof ItemNotFoundException) {

			ItemNotFoundException exception = (ItemNotFoundException) throwable;
			if (exception.getData() != null) {

				// The message names the type of the missing item taken from the exception data.
				return NLS.bind(Messages.LangDefJobContext_COULD_NOT_FIND_DELETED_ITEM, ((IItemHandle) exception.getData())
						.getItemType().getName());

			} else {

				return Messages.LangDefJobContext_ITEM_NOT_FOUND;
			}

		} else if (throwable instanceof NotLoggedInException) {

			return Messages.LangDefJobContext_NOT_LOGGED_IN;

		} else if (throwable instanceof LoginFailureException) {

			return Messages.LangDefJobContext_LOGIN_FAILURE;

		} else if (throwable instanceof AuthenticationException) {

			return Messages.LangDefJobContext_AUTHENTICATION_FAILURE;

		} else if (throwable instanceof ConnectionException) {

			return Messages.LangDefJobContext_CONNECTION_ERROR;

		} else if (throwable instanceof HostUnknownException) {

			return Messages.LangDefJobContext_UNKNOWN_HOST;

		} else if (throwable instanceof StaleDataException) {

			StaleDataException exception = (StaleDataException) throwable;
			if (exception.getData() != null) {

				return NLS.bind(Messages.LangDefJobContext_STALE_DATA_X, ((IItemHandle) exception.getData())
						.getItemType().getName());

			} else {

				return Messages.LangDefJobContext_STALE_DATA;
			}

		} else {

			// Unknown exceptions fall back to the bare class name, for example
			// "IllegalStateException".
			return throwable.getClass().getSimpleName();
		}
	}

	public static IStatus createDisplayableStatus(IStatus status) {

		IStatus displayableStatus = status;

		// A multi-status, or a status without an exception, is returned unchanged.
		if (!status.isMultiStatus() && status.getException() != null) {

			// The child shows the exception's fully qualified class name at the original severity.
			IStatus childStatus = new Status(status.getSeverity(), PLUGIN_ID, status.getException().getClass()
					.getName(), null);

			// The MultiStatus starts at OK; adding the child raises it to the child's severity.
			displayableStatus = new MultiStatus(PLUGIN_ID, 32, status.getMessage(), status.getException());

			((MultiStatus) displayableStatus).add(childStatus);
		}

		return displayableStatus;
	}
}
