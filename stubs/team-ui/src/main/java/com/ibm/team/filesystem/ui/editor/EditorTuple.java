// Stand-in for the team platform UI: an editor input with the id of the editor to open it in.
package com.ibm.team.filesystem.ui.editor;

import org.eclipse.ui.IEditorInput;

public class EditorTuple {

	private final IEditorInput fInput;
	private final String fEditorId;

	public EditorTuple(IEditorInput input, String editorId) {
		fInput = input;
		fEditorId = editorId;
	}

	public IEditorInput getEditorInput() {
		return fInput;
	}

	public String getEditorId() {
		return fEditorId;
	}
}
