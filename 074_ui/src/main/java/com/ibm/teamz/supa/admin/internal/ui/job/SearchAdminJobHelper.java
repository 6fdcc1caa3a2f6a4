package com.ibm.teamz.supa.admin.internal.ui.job;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.LoginFailureException;
import com.ibm.team.repository.common.NotLoggedInException;
import com.ibm.team.repository.common.StaleDataException;
import com.ibm.team.repository.common.transport.ConnectionException;
import com.ibm.team.repository.common.transport.HostUnknownException;
import com.ibm.team.repository.transport.client.AuthenticationException;
import com.ibm.teamz.supa.admin.common.SearchAdminStateException;
import com.ibm.teamz.supa.admin.internal.common.helper.ValidationHelper;
import com.ibm.teamz.supa.admin.internal.ui.SearchAdminUIPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

public class SearchAdminJobHelper {
	protected static final String PLUGIN_ID = SearchAdminUIPlugin
			.getUniqueIdentifier();

	/**
	 * Used only to run isExpectedStatus with a null job.
	 */
	protected static SearchAdminJobContext fContext = new SearchAdminJobContext();

	/**
	 * Recursive. Non-ERROR statuses come back unchanged, and an ERROR leaf becomes a WARNING with
	 * the same message and exception. For example, a multi-status holding ERROR and INFO children
	 * is rebuilt with WARNING and INFO children and the same code, so its severity becomes
	 * WARNING.
	 */
	public static IStatus convertToWarningStatus(IStatus status) {

		if (status.getSeverity() != IStatus.ERROR)
			return status;

		if (status.getChildren().length == 0)
			return new Status(IStatus.WARNING, PLUGIN_ID, status.getMessage(),
					status.getException());

		IStatus[] warnings = new IStatus[status.getChildren().length];
		for (int i = 0; i < warnings.length; i++)
			warnings[i] = convertToWarningStatus(status.getChildren()[i]);
		return new MultiStatus(PLUGIN_ID, status.getCode(), warnings, status
				.getMessage(), status.getException());

	}

	/**
	 * Returns a human readable message for a given {@link Throwable}.
	 * <p>
	 * Note: if this method does not know about <code>throwable</code> it will
	 * return {@code throwable.getClass().getSimpleName()}. For displayable
	 * statuses use {@link #createDisplayableStatus(IStatus)}
	 * </p>
	 * 
	 * @param throwable
	 *            the throwable to get the message for
	 * @return a message string
	 */
	public static String getStatusMessage(Throwable throwable) {
		ValidationHelper.validateNotNull("throwable", throwable); //$NON-NLS-1$
		if (throwable instanceof ItemNotFoundException) {
			ItemNotFoundException exception = (ItemNotFoundException) throwable;
			// Non-null data must be an IItemHandle, or the cast fails.
			if (exception.getData() != null) {
				return NLS.bind(
						Messages.SearchAdminJobContext_COULD_NOT_FIND_DELETED_ITEM,
						((IItemHandle) exception.getData()).getItemType().getName());
			} else {
				return Messages.SearchAdminJobContext_ITEM_NOT_FOUND;
			}
		}
		// The first matching type wins. Anything unmatched falls back to the simple class name, so
		// an IllegalStateException yields "IllegalStateException".
		if (throwable instanceof NotLoggedInException) {
			return Messages.SearchAdminJobContext_NOT_LOGGED_IN;
		} else if (throwable instanceof LoginFailureException) {
			return Messages.SearchAdminJobContext_LOGIN_FAILURE;
		} else if (throwable instanceof AuthenticationException) {
			return Messages.SearchAdminJobContext_AUTHENTICATION_FAILURE;
		} else if (throwable instanceof ConnectionException) {
			return Messages.SearchAdminJobContext_CONNECTION_ERROR;
		} else if (throwable instanceof HostUnknownException) {
			return Messages.SearchAdminJobContext_UNKNOWN_HOST;
		} else if (throwable instanceof SearchAdminStateException) {
			return Messages.SearchAdminJobContext_WRONG_STATE;
		} else if (throwable instanceof StaleDataException) {
			StaleDataException exception = (StaleDataException) throwable;
			if (exception.getData() != null) {
				return NLS.bind(
						Messages.SearchAdminJobContext_STALE_DATA_X,
						((IItemHandle) exception.getData()).getItemType().getName());
			} else {
				return Messages.SearchAdminJobContext_STALE_DATA;
			}
		} else {
			return throwable.getClass().getSimpleName();
		}
	}

	public static IStatus createDisplayableStatus(IStatus status) {
		IStatus displayableStatus = status;
		// Only a single status carrying an exception is wrapped. For example, ERROR "Could not
		// connect" holding a ConnectionException becomes a MultiStatus with that message and one
		// ERROR child named "com.ibm.team.repository.common.transport.ConnectionException". The
		// child copies the severity, so the wrapper keeps it.
		if (!status.isMultiStatus() && status.getException() != null) {
			// create multi status to display exception
			IStatus childStatus = new Status(status.getSeverity(), PLUGIN_ID,
					status.getException().getClass().getName(), null);
			displayableStatus = new MultiStatus(PLUGIN_ID, 32,
					status.getMessage(), status.getException());
			((MultiStatus) displayableStatus).add(childStatus);
		}
		return displayableStatus;
	}

	/**
	 * Checks whether a {@link Throwable} is expected along the
	 * {@link SearchAdminJobContext} infrastructure.
	 * <p>
	 * The UI's {@link SearchAdminJobContext} treats some exceptions in a special
	 * manner. E.g. PermissionDeniedException, ItemNotFoundExceptions are
	 * handled differently. If it is expected these will cause a warning status
	 * instead of an error status.
	 * </p>
	 * <p>
	 * Developers may use this method, to find out if the context treats the
	 * given throwable as expected exception
	 * </p>
	 * 
	 * @param exception
	 *            the exception to check
	 * @return <code>true</code> if it is expected.
	 */
	public static boolean isExpectedException(Exception exception) {
		// The exception is wrapped in an ERROR status with no message and no job, so the answer
		// depends only on the exception as the context judges it.
		ValidationHelper.validateNotNull("exception", exception); //$NON-NLS-1$
		// using an error status holding the exception to see if this exception
		// is an expected one
		return fContext
				.isExpectedStatus(
						null,
						new Status(IStatus.ERROR, SearchAdminUIPlugin
								.getUniqueIdentifier(), null, exception));
	}

}
