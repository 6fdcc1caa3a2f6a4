/*
 * Static helpers for showing error, information and warning dialogs and for updating the
 * repository's local item cache. Each dialog method checks Display.getCurrent(): off the UI thread
 * it posts the dialog with asyncExec on the default display, and on the UI thread it opens the
 * dialog at once. Both dialog-building paths read the shared DIALOG_BLOCK_ON_OPEN flag, so
 * changing it affects every later dialog. Error text goes through createErrorStatus, which
 * validates the message before wrapping it in an ERROR status tagged with the plugin identifier.
 */
package com.ibm.teamz.supa.admin.internal.ui.utils;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.teamz.supa.admin.internal.common.helper.ValidationHelper;
import com.ibm.teamz.supa.admin.internal.ui.SearchAdminUIPlugin;

import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public class SearchAdminUIUtils {
    
    /**
     * Whether dialogs block until closed; the flag is read when each dialog is built, so a queued
     * dialog keeps the value from the time of the call.
     */
    public static boolean DIALOG_BLOCK_ON_OPEN = true;
    
    /**
     * Open an error dialog showing the given message.
     * 
     * @param errorMessage error message
     * @see SearchAdminUIUtils#showErrorDialog(String, String, IStatus)
     */
    public static void showErrorDialog(String errorMessage) {
        IStatus error = createErrorStatus(errorMessage);
        // A null message makes ErrorDialog show the status message as its main text.
        showErrorDialog(null, null, error);
    }
    
    /**
     * Create an error status containing the given message.
     * 
     * @param errorMessage
     *            error message
     * @return an error status containing the given message
     */
    public static IStatus createErrorStatus(String errorMessage) {
        // Rejects an empty message before any status is created.
        ValidationHelper.validateNotEmpty("errorMessage", errorMessage); //$NON-NLS-1$
        return new Status(IStatus.ERROR, SearchAdminUIPlugin.getUniqueIdentifier(), errorMessage);
    }
    
    /**
     * Open an error dialog with the given title and message from the specified status containing
     * one or more exceptions.
     * 
     * @param message
     *            a explanatory message
     * @param title
     *            the title for the dialog
     * @param statusToDisplay
     *            a status containing the exception(s)
     */
    public static void showErrorDialog(String message, String title, IStatus statusToDisplay) {
        IWorkbench workbench = PlatformUI.getWorkbench();
        // Uses the first workbench window's shell as parent when a window exists; with no windows
        // the dialog gets a null parent.
        Shell parent = workbench.getWorkbenchWindowCount() > 0
            ? (workbench.getWorkbenchWindows()[0]).getShell()
            : null;
        
        // The mask lets error, warning and info entries of the status appear in the dialog's
        // details.
        final ErrorDialog dialog = new ErrorDialog(parent, title, message, statusToDisplay, IStatus.ERROR | IStatus.WARNING
            | IStatus.INFO);
        
        dialog.setBlockOnOpen(DIALOG_BLOCK_ON_OPEN);
        
        // open error dialog from UI thread
        if (Display.getCurrent() == null) {
            Display.getDefault().asyncExec(new Runnable() {
                @Override
                public void run() {
                    dialog.open();
                }
            });
        }
        else {
            dialog.open();
        }
    }
    
    
    public static void updateItemManager(final IItemHandle searchAdminItem) {
        // A null origin means there is no repository whose cache could be updated, so nothing
        // happens.
        ITeamRepository repo = (ITeamRepository) searchAdminItem.getOrigin();
        if (repo != null) {
            // Marks the item as deleted in that repository's item manager.
            repo.itemManager().applyItemDeletes(Collections.singletonList(searchAdminItem));
        }
    }
    
    public static void showInfoDialog(final Shell parent, final String title, final String message) {
        
        // Uses the same thread check as showErrorDialog, so callers on any thread may use it.
        if (Display.getCurrent() == null) {
            Display.getDefault().asyncExec(new Runnable() {
                @Override
                public void run() {
                    doShowMessageDialog(parent, title, message, MessageDialog.INFORMATION);
                }
            });
        }
        else {
            doShowMessageDialog(parent, title, message, MessageDialog.INFORMATION);
        }
    }
    
    /**
     * Show warning message
     */
    public static void showWarningDialog(final Shell parent, final String title, final String message) {
        
        if (Display.getCurrent() == null) {
            Display.getDefault().asyncExec(new Runnable() {
                @Override
                public void run() {
                    doShowMessageDialog(parent, title, message, MessageDialog.WARNING);
                }
            });
        }
        else {
            doShowMessageDialog(parent, title, message, MessageDialog.WARNING);
        }
    }
    
    
    private static void doShowMessageDialog(final Shell parent, final String title, final String message,
            final int imageType) {
        // Builds a dialog with no title image and a single OK button, which is the default button
        // at index 0.
        MessageDialog dialog = new MessageDialog(parent, title, null, message, imageType,
            new String[] { IDialogConstants.OK_LABEL }, 0);
        dialog.setBlockOnOpen(DIALOG_BLOCK_ON_OPEN);
        dialog.open();
    }
    
}
