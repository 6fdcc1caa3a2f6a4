// Stand-in for the z/OS IDE platform: opens remote members in the z/OS editor (on their local copy).
package com.ibm.ftt.ui.resources.core.editor;

import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;

public final class EditorOpener {

	/** The id of the z/OS editor. */
	public static final String ZOS_EDITOR_ID = "com.ibm.ftt.ui.editor.zos"; //$NON-NLS-1$

	private static final EditorOpener INSTANCE = new EditorOpener();

	private EditorOpener() {
	}

	public static EditorOpener getInstance() {
		return INSTANCE;
	}

	/** Downloads the member into its local copy and opens the z/OS editor on it in the active page; only z/OS members can be opened. */
	public IEditorPart open(IPhysicalResource resource) throws Exception {
		IMVSResource mvsResource = resource instanceof ZOSResource ? ((ZOSResource) resource).getMvsResource() : null;
		if (mvsResource == null) {
			throw new IllegalArgumentException(resource + " cannot be edited"); //$NON-NLS-1$
		}
		IFile file = mvsResource.getFile(new NullProgressMonitor(), null, true, -1, 0, false, null, true);
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		return page.openEditor(new FileEditorInput(file), ZOS_EDITOR_ID);
	}
}
