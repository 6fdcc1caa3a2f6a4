package com.ibm.teamz.supa.search.common.ui.view;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

/**
 * Opens search results in editors. With reuse on, the editor this opener opened last is closed
 * when the next result opens in another input (unless it holds unsaved changes), so browsing
 * results does not pile up editors; an editor already open on the input is brought to the front.
 */
public class CtxEditorOpener {

	private final boolean reuseEditor;
	private IEditorPart reusedEditor;

	public CtxEditorOpener(boolean reuseEditor) {
		this.reuseEditor = reuseEditor;
	}

	public IEditorPart open(IWorkbenchPage page, IEditorInput input, String editorId, boolean activate) throws PartInitException {
		IEditorPart open = page.findEditor(input);
		if (open != null) {
			if (activate) {
				page.activate(open);
			}
			return open;
		}
		IEditorPart previous = reuseEditor ? reusedEditor : null;
		IEditorPart editor = page.openEditor(input, editorId, activate);
		if (previous != null && previous != editor && !previous.isDirty()) {
			page.closeEditor(previous, false);
		}
		reusedEditor = editor;
		return editor;
	}
}
