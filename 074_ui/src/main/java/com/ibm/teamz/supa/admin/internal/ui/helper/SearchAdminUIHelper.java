package com.ibm.teamz.supa.admin.internal.ui.helper;

import com.ibm.teamz.supa.admin.internal.common.helper.ValidationHelper;
import com.ibm.teamz.supa.admin.internal.ui.SearchAdminUIPlugin;
import com.ibm.teamz.supa.admin.internal.ui.job.SearchAdminJobHelper;

import java.io.File;
import java.nio.charset.Charset;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.FileStoreEditorInput;
import org.eclipse.ui.ide.IDE;

/**
 * Set of helper operations for Search Admin UI artifacts (dialogs, helper classes etc)
 * 
 */
public class SearchAdminUIHelper {
	
    /**
     * Public and mutable, and it applies to every dialog opened here. showQueryDialog reads the
     * user's answer from open(), so that answer is meaningful only while blocking is on.
     */
    @SuppressWarnings("nls")
	public static boolean DIALOG_BLOCK_ON_OPEN = true;	
	
    // UI shortcut to open a text file and show it in an eclipse editor 
    public static void openTextFileInEditor(File fileToOpen, String characterEncoding, IWorkbenchPage workbenchPage) throws CoreException {
    	
    	ValidationHelper.validateNotNull("fileToOpen", fileToOpen); //$NON-NLS-1$
    	ValidationHelper.validateNotNull("workbenchPage", workbenchPage); //$NON-NLS-1$
    	
    	// The file is opened through the local file system store rather than the workspace, so it
    	// need not be inside a project.
    	IFileStore fileStore = EFS.getLocalFileSystem().getStore(fileToOpen.toURI());
    	FileStoreEditorInput input = new FileStoreEditorInput(fileStore);        
    	
    	// Temporarily switch the default encoding while the editor opens, if the requested charset is supported
    	String defaultEncoding = System.getProperty("file.encoding");
    	boolean replaceEncoding = false;
    	// The encoding is switched only when it differs from the default and the JVM supports it.
    	// An unsupported name leaves the default in place. A null characterEncoding makes
    	// Charset.isSupported throw IllegalArgumentException.
    	if (!defaultEncoding.equals(characterEncoding) && Charset.isSupported(characterEncoding)) {
    		replaceEncoding = true;
    	}
        try {
        	if (replaceEncoding) {
        		// file.encoding is a JVM-wide property, so other threads see the changed value
        		// until the finally block runs.
        		System.setProperty("file.encoding", characterEncoding);
        	}
            IDE.openEditor(workbenchPage, (IEditorInput) input, "org.eclipse.ui.DefaultTextEditor");
        } finally {
        	if (replaceEncoding) {
        		System.setProperty("file.encoding", defaultEncoding);
        	}
        }
    }

    // UI shortcut to open a file and show it in an eclipse editor
    public static void openFileInEditor(File fileToOpen, IWorkbenchPage workbenchPage) throws CoreException {    	
    	ValidationHelper.validateNotNull("fileToOpen", fileToOpen); //$NON-NLS-1$
    	ValidationHelper.validateNotNull("workbenchPage", workbenchPage); //$NON-NLS-1$
    	
        IEditorRegistry editorRegistry = workbenchPage.getWorkbenchWindow().getWorkbench().getEditorRegistry();
        IEditorDescriptor desc = editorRegistry.getDefaultEditor(fileToOpen.getName());

        // Fallback order when no default editor is registered for the name: system in-place, then
        // system external, then the default text editor.
        if (desc == null) {
            // check if in-place editor is available, make sure that in-place always has top priority
            if (editorRegistry.isSystemInPlaceEditorAvailable(fileToOpen.getName())) {
                desc = editorRegistry.findEditor(IEditorRegistry.SYSTEM_INPLACE_EDITOR_ID);
            } else if (editorRegistry.isSystemExternalEditorAvailable(fileToOpen.getName())) {
                desc = editorRegistry.findEditor(IEditorRegistry.SYSTEM_EXTERNAL_EDITOR_ID);
            }

            if (desc == null) {
                // default to text editor if none found till now
                desc = editorRegistry.findEditor("org.eclipse.ui.DefaultTextEditor");
            }
        }

        // The final true activates the editor once it opens.
        IDE.openEditor(workbenchPage, fileToOpen.toURI(), desc.getId(), true);        
    }
    
    
    /**
     * 
     * Show an error dialog to the user displaying given message
     * 
     * @param message
     */
    public static void showErrorDialog(String message) {
        // createErrorStatus rejects an empty message, so this overload needs a non-empty one.
        IStatus errorStatus = createErrorStatus(message);
        showErrorDialog(null, null, errorStatus);       
    }
    
    /**
     * Show an error dialog to the user displaying the given error message.
     * If exception is not null, the error status is built from the exception and the message is used
     * as the dialog message. Otherwise the message is used as status.
     * 
     * @param message Message of the dialog or of the status
     * @param title Title of the dialog box
     * @param exception Exception raised by an operation, may be null
     */
    public static void showErrorDialog(String message, String title, Exception exception) {        
    	// With an exception, the caller's message becomes the dialog text and the status text
    	// comes from the exception. Without one, the message becomes the status text and the
    	// dialog text is null.
    	String parent = exception == null ? null : message;
    	String context = exception == null ? message : SearchAdminJobHelper.getStatusMessage(exception);
    	
        IStatus errorStatus = new Status(IStatus.ERROR, SearchAdminUIPlugin.getUniqueIdentifier(), context, exception); 
        showErrorDialog(parent, title, SearchAdminJobHelper.createDisplayableStatus(errorStatus)); 
    }
    
    
    /**
     * Show an error dialog built from a message, a reason and an exception
     * @param message Top error message
     * @param exceptionMessage Message of the error status
     * @param title Title of the dialog box
     * @param exception Exception raised by an operation
     */
    public static void showErrorDialog(String message, String exceptionMessage, String title, Exception exception) {
        IStatus errorStatus = new Status(IStatus.ERROR, SearchAdminUIPlugin.getUniqueIdentifier(), exceptionMessage, exception);
        showErrorDialog(message, title, SearchAdminJobHelper.createDisplayableStatus(errorStatus)); 
    }    
    
    
    /**
     * Show an error dialog
     * @param message Main error message
     * @param title
     * @param status Status to display
     */
    public static void showErrorDialog(final String message, final String title, final IStatus status) {
        final IWorkbench workbench = PlatformUI.getWorkbench();
        
        // The dialog is parented to the first workbench window, or to no shell when no window is
        // open.
        Shell shell = workbench.getWorkbenchWindowCount() > 0 ? workbench.getWorkbenchWindows()[0].getShell() : null;
        final ErrorDialog dialog =  new ErrorDialog(shell,                
                title,
                message, 
                status,                
                IStatus.ERROR | IStatus.INFO | IStatus.WARNING);
        dialog.setBlockOnOpen(DIALOG_BLOCK_ON_OPEN);
        // A null current display means the caller is not on the UI thread. In that case the dialog
        // opens later on that thread, and this method returns without waiting, whatever the
        // blocking setting.
        if (Display.getCurrent() == null) {
        	// must do async. otherwise there is no display        
	        Display.getDefault().asyncExec(new Runnable() {
	        	public void run() {
	        		dialog.open();
	        	}
	        });
        } else {
        	dialog.open();
        }
        
        
    }
    
    public static void showInfoDialog(final Shell parent, final String title, final String message) {
    	
        // Same thread handling as the error dialog: off the UI thread, the call returns before the
        // dialog appears.
        if (Display.getCurrent() == null) {
        	Display.getDefault().asyncExec(new Runnable() {
            	public void run() {
            		doShowMessageDialog(parent, title, message, MessageDialog.INFORMATION);
            	}
            });
        } else {
    		doShowMessageDialog(parent, title, message, MessageDialog.INFORMATION);
        }
        
    }
    
    public static void showWarningDialog(final Shell parent, final String title, final String message) {
    	if (Display.getCurrent() == null) {
	        Display.getDefault().asyncExec(new Runnable() {
	        	public void run() {
	        		doShowMessageDialog(parent, title, message, MessageDialog.WARNING);
	        	}
	        });
    	} else {
    		doShowMessageDialog(parent, title, message, MessageDialog.WARNING);
    	}
    }

    private static void doShowMessageDialog(final Shell parent, final String title, final String message, int severity){
    	String label = IDialogConstants.OK_LABEL;
    	// Single OK button, which is also the default (index 0).
    	MessageDialog dialog = new MessageDialog(parent, title, null, message, severity, new String[] { label }, 0);
        dialog.setBlockOnOpen(DIALOG_BLOCK_ON_OPEN);
        dialog.open();
    }
    
    // Yes/No question; returns true if the user chose Yes (No is the default button)
    public static boolean showQueryDialog(String title, String message) {
        // Unlike the other dialogs, this one does not switch to the UI thread, so it must be
        // called on that thread.
        MessageDialog dialog = new MessageDialog(null, title, null, message, MessageDialog.WARNING,
                new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 1);
        dialog.setBlockOnOpen(DIALOG_BLOCK_ON_OPEN);
        // Only index 0 (Yes) counts as yes. Any other return code, including closing the window,
        // is treated as No.
        if (dialog.open() == 0) {
            return true;
        }
        return false;
    }

    public static IStatus createErrorStatus(String errorMessage) {
        ValidationHelper.validateNotEmpty("errorMessage", errorMessage); //$NON-NLS-1$
        return new Status(IStatus.ERROR, SearchAdminUIPlugin.getUniqueIdentifier(), errorMessage);
    }
}
