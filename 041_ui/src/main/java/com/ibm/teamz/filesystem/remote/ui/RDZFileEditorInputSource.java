/*
 * Opens the z/OS resource behind a sandbox shareable in an editor and returns that editor's input
 * and site id as an editor tuple. Only shareables whose full path is a remote data set location
 * with a resolvable resource are handled. Every other case, and any exception while opening,
 * yields null.
 */
package com.ibm.teamz.filesystem.remote.ui;

import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.ui.editor.EditorTuple;
import com.ibm.team.filesystem.ui.editor.ISandboxEditorInputSource;
import com.ibm.teamz.filesystem.remote.core.RDZRemoteDataSetLocation;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;

public class RDZFileEditorInputSource implements ISandboxEditorInputSource {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2013" +
	" All rights reserved.  US Government Users Restricted Rights - Use, duplication " +
	"or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	public EditorTuple createEditorInput(Shell shell, IWorkbenchPage page, IShareable shareable) {
		// A one-element array lets the anonymous Runnable hand its result back, because a local
		// variable it captures must be final.
		final EditorTuple[] result= new EditorTuple[1];

		if (shareable.getFullPath() instanceof RDZRemoteDataSetLocation) {
			RDZRemoteDataSetLocation loc= (RDZRemoteDataSetLocation) shareable.getFullPath();

			final IZOSResource zRes= loc.getZOSResource();
			if (zRes != null) {
				// syncExec runs the open on the display's UI thread and blocks until it finishes,
				// so result[0] is set before the return below reads it.
				shell.getDisplay().syncExec(new Runnable() {
					public void run() {
						try {
							IEditorPart editorPart= EditorOpener.getInstance().open(zRes);
							if (editorPart != null) {
								result[0]= new EditorTuple(editorPart.getEditorInput(), editorPart.getEditorSite().getId());
							}
						} catch (Exception e) {
							// The exception is printed and swallowed, which leaves result[0] null
							// for the caller.
							e.printStackTrace();
						}
					}
				});
			}
		}
		
		return result[0];
	}
	
}
