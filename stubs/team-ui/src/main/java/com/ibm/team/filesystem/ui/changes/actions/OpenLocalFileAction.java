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

	/** The point where plug-ins register the editor inputs of files in sandboxes of their storage type. */
	public static final String EDITOR_INPUT_SOURCES = "com.ibm.team.filesystem.ui.sandboxEditorInputSources"; //$NON-NLS-1$

	/**
	 * Opens the file in the default editor for its name (the text editor when none is registered);
	 * a file of a sandbox whose storage type has a registered editor input source
	 * ({@code editorInputSource}: {@code storageId}, {@code class}) opens as that source says.
	 */
	public static void openLocalFile(Shell shell, IWorkbenchPage page, IShareable shareable) throws PartInitException {
		String storageId = shareable.getFullPath().getStorageId();
		org.eclipse.core.runtime.IExtensionRegistry registry = org.eclipse.core.runtime.RegistryFactory.getRegistry();
		for (org.eclipse.core.runtime.IConfigurationElement element : registry == null ? new org.eclipse.core.runtime.IConfigurationElement[0]
				: registry.getConfigurationElementsFor(EDITOR_INPUT_SOURCES)) {
			if (element.getAttribute("storageId").equals(storageId)) { //$NON-NLS-1$
				try {
					com.ibm.team.filesystem.ui.editor.EditorTuple tuple = ((com.ibm.team.filesystem.ui.editor.ISandboxEditorInputSource) element
							.createExecutableExtension("class")).createEditorInput(shell, page, shareable); //$NON-NLS-1$
					if (tuple == null) {
						throw new PartInitException("The editor of " + shareable.getFullPath().toOSString() + " could not be opened"); //$NON-NLS-1$ //$NON-NLS-2$
					}
					page.openEditor(tuple.getEditorInput(), tuple.getEditorId());
					return;
				} catch (CoreException e) {
					throw new PartInitException(e.getStatus());
				}
			}
		}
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
