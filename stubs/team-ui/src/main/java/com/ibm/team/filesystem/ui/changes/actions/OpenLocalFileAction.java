// Stand-in for the team platform UI: opens the local copy of a shared file in its editor.
package com.ibm.team.filesystem.ui.changes.actions;

import com.ibm.team.filesystem.client.IShareable;

import java.io.File;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.FileStoreEditorInput;

public final class OpenLocalFileAction {

	private OpenLocalFileAction() {
	}

	/** Opens the file in the default editor for its name (the text editor when none is registered). */
	public static void openLocalFile(Shell shell, IWorkbenchPage page, IShareable shareable) throws PartInitException {
		File file = new File(shareable.getFullPath().toOSString());
		IEditorDescriptor descriptor = page.getWorkbenchWindow().getWorkbench().getEditorRegistry().getDefaultEditor(file.getName());
		try {
			page.openEditor(new FileStoreEditorInput(EFS.getLocalFileSystem().getStore(file.toURI())),
					descriptor != null ? descriptor.getId() : "org.eclipse.ui.DefaultTextEditor"); //$NON-NLS-1$
		} catch (RuntimeException e) {
			throw new PartInitException(e.getMessage(), e);
		}
	}
}
