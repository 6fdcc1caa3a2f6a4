// Stand-in for the team platform's UI: the base of the team item editors (a form editor with a shared header).
package com.ibm.team.ui.editor;

import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.forms.editor.SharedHeaderFormEditor;

/**
 * The editors' pages list holds exactly their form pages: the forms editor of this Eclipse
 * version also registers the not yet created control (null) of an added form page as a page of
 * its own, which is dropped here.
 */
public abstract class TeamFormEditor extends SharedHeaderFormEditor {

	/** Commits the pages' forms and saves each page that has changes. */
	@Override
	public void doSave(org.eclipse.core.runtime.IProgressMonitor monitor) {
		commitPages(true);
		for (Object page : pages) {
			if (page instanceof IFormPage && ((IFormPage) page).isDirty()) {
				((IFormPage) page).doSave(monitor);
			}
		}
		editorDirtyStateChanged();
	}

	@Override
	public int addPage(IFormPage page) throws PartInitException {
		int index = super.addPage(page);
		pages.remove(null);
		return index;
	}

	/**
	 * A form page given with the editor's input is one of the editor's own form pages (it shares
	 * the editor's site and input), not a nested editor; other editors nest as usual.
	 */
	@Override
	public int addPage(org.eclipse.ui.IEditorPart editor, org.eclipse.ui.IEditorInput input) throws PartInitException {
		if (editor instanceof IFormPage && !((IFormPage) editor).isEditor() && input == getEditorInput()) {
			return addPage((IFormPage) editor);
		}
		return super.addPage(editor, input);
	}
}
