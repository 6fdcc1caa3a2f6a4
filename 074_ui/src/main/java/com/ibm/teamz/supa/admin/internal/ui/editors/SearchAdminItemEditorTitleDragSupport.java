/*
 * Drag source for the editor's form title that offers the edited item in two forms: as a local
 * selection and as URI references. dragStart vetoes the drag when the editor has no item, and
 * otherwise stores the item as the local selection. dragSetData answers with that selection or
 * with a newly built reference array, depending on the requested type. dragFinished clears the
 * shared selection.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors;

import com.ibm.team.foundation.common.URIReference;
import com.ibm.team.foundation.rcp.core.hyperlinks.Hyperlinks;
import com.ibm.team.foundation.rcp.ui.dnd.URIReferenceTransfer;
import com.ibm.team.repository.common.IItem;
import com.ibm.teamz.supa.admin.internal.common.helper.ValidationHelper;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.jface.util.LocalSelectionTransfer;

public class SearchAdminItemEditorTitleDragSupport extends DragSourceAdapter {

	private final SearchAdminItemEditor fEditor;

	public SearchAdminItemEditorTitleDragSupport(SearchAdminItemEditor editor) {
		ValidationHelper.validateNotNull("editor", editor); //$NON-NLS-1$
		fEditor = editor;
	}

	protected SearchAdminItemEditor getEditor() {
		return fEditor;
	}

	protected Transfer[] getTransferTypes() {
		// These types are registered through addTitleDragSupport in the editor, and dragSetData
		// handles each of them.
		return new Transfer[] { getLocalSelectionTransfer(), getURIReferenceTransfer() };
	}

	protected LocalSelectionTransfer getLocalSelectionTransfer() {
		return LocalSelectionTransfer.getTransfer();
	}

	public void dragStart(DragSourceEvent event) {
		IItem searchAdminItem = getEditor().getSearchAdminItem();

		// Setting doit to false cancels the drag, so nothing is offered for an editor with no
		// item.
		if (searchAdminItem == null) {
			event.doit = false;
		} else {
			getLocalSelectionTransfer().setSelection(new StructuredSelection(searchAdminItem));
		}
	}

	public void dragSetData(DragSourceEvent event) {
		// Any data type that neither transfer supports leaves event.data unset.
		if (getLocalSelectionTransfer().isSupportedType(event.dataType)) {
			event.data = getLocalSelectionTransfer().getSelection();
		} else if (getURIReferenceTransfer().isSupportedType(event.dataType)) {
			event.data = createURIReferences();
		}
	}

	protected URIReferenceTransfer getURIReferenceTransfer() {
		return URIReferenceTransfer.getInstance();
	}

	/**
	 * Returns an empty array, not null, when there is no item or no link can be created for it.
	 */
	private URIReference[] createURIReferences() {
		IItem searchAdminItem = getEditor().getSearchAdminItem();

		if (searchAdminItem != null) {
			URIReference searchAdminItemref = Hyperlinks.create(searchAdminItem, null);
			if (searchAdminItemref != null) {
				return new URIReference[] { searchAdminItemref };
			}
		}
		return new URIReference[] {};
	}

	public void dragFinished(DragSourceEvent event) {
		// LocalSelectionTransfer is a shared singleton, so clearing it stops it from holding the
		// item after the drag ends.
		getLocalSelectionTransfer().setSelection(null);
	}
}
