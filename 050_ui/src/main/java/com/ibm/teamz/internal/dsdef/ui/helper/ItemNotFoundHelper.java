/*
 * Reports that a data set definition item no longer exists and removes it from the client item
 * cache. The handler builds a status naming the item type and queues an error dialog on the UI
 * thread. It then applies the deletion to the item manager of the handle's repository, which may
 * happen before the dialog appears.
 */
package com.ibm.teamz.internal.dsdef.ui.helper;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.teamz.internal.dsdef.common.helper.ValidationHelper;
import com.ibm.teamz.internal.dsdef.ui.DsDefUIPlugin;
import com.ibm.teamz.internal.dsdef.ui.dialogs.DsDefUIDialogMessages;

import java.util.Collections;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Helper for creating messages for deleted DataSetDefinition items.
 */
public class ItemNotFoundHelper {

	public static void handleDeletedDataSetDefinition(IItemHandle DataSetDefinition, int dialogMode) {

		ValidationHelper.validateNotNull("DataSetDefinition", DataSetDefinition); //$NON-NLS-1$
		handleDeletedDataSetDefinition(DataSetDefinition, null, dialogMode);
	}

	public static void handleDeletedDataSetDefinition(final IItemHandle DataSetDefinition, String message,
			int dialogMode) {

		ValidationHelper.validateNotNull("DataSetDefinition", DataSetDefinition); //$NON-NLS-1$

		// dialogMode becomes the status severity, so it should be an IStatus severity constant.
		Status status = new Status(dialogMode, DsDefUIPlugin.getUniqueIdentifier(),
				NLS.bind(DsDefUIDialogMessages.SELECTED_DATA_SET_DEFINITION_DELETED, DataSetDefinition.getItemType()
						.getName()));

		displayErrorDialog(DsDefUIDialogMessages.DATA_SET_DEFINITION_DELETED_ERROR_DIALOG_TITLE, message, status);

		/* Ensure that the deleted data set definition is unregistered in the item manager. */
		updateItemManager(DataSetDefinition);
	}

	public static void updateItemManager(IItemHandle item) {

		ITeamRepository repository = (ITeamRepository) item.getOrigin();
		if (repository != null) {

			// Only reached when the handle's origin is a repository; a handle with no origin is
			// left alone.
			repository.itemManager().applyItemDeletes(Collections.singletonList(item));
		}
	}

	protected static void displayErrorDialog(final String title, final String message, final Status errorStatus) {

		Display.getDefault().asyncExec(new Runnable() {

			@Override
			public void run() {

				// A new parent shell is created on the UI thread for each dialog and is disposed
				// once openError returns.
				Shell shell = new Shell();
				try {

					/* Display error dialog */
					ErrorDialog.openError(shell, title,
							message, errorStatus);

				} finally {

					shell.dispose();
				}
			}
		});
	}
}
