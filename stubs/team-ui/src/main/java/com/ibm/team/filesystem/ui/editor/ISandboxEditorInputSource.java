// Stand-in for the team platform UI: makes the editor input of a shared file whose sandbox is not a local folder (e.g. a data set).
package com.ibm.team.filesystem.ui.editor;

import com.ibm.team.filesystem.client.IShareable;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;

public interface ISandboxEditorInputSource {

	/** The input and editor to open the shareable in, or null when this source cannot open it. */
	EditorTuple createEditorInput(Shell shell, IWorkbenchPage page, IShareable shareable);
}
