/*
 * Moves the result tree's selection back to the previous match in score order and opens it,
 * mirroring the next-by-score action. perform reads the page input and the first selected tree
 * element, asks the CtxSearchResult for the previous match by score, then selects and reveals it
 * before showing it in an editor. The action does nothing unless the input is a CtxSearchResult.
 */
package com.ibm.teamz.supa.search.common.ui.view;

import com.ibm.teamz.supa.search.common.ui.Activator;
import com.ibm.teamz.supa.search.common.ui.common.CtxSearchResult;
import com.ibm.teamz.supa.search.common.ui.model.LeafElement;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.search.ui.text.AbstractTextSearchResult;

public class PrevResultByScoreAction
{
	private CtxSearchResultPage viewPage;

	public PrevResultByScoreAction(CtxSearchResultPage viewPage) {
		this.viewPage = viewPage;
	}

	public void perform()  {
		// Any exception is logged, including a failed cast when the selection is not
		// structured, and the action does nothing further.
		try {
			AbstractTextSearchResult result = viewPage.getInput();
			if (result instanceof CtxSearchResult) {
				Object element = getFirstSelectedElement();
				// With nothing selected, null is passed as the starting point. A selected file or
				// other non-leaf element stops the action.
				if(element==null || element instanceof LeafElement) {
					LeafElement r = ((CtxSearchResult)result).getPrevMatchByScore((LeafElement)element);
					// A null answer leaves the selection and the editor unchanged.
					if(r!=null){
						ISelection selection= new StructuredSelection(r);
						viewPage.getTreeViewer().setSelection(selection, true);
						viewPage.showMatch(r.getMatch(),0, 0, false);
					} 
				}
			}
		} catch (Exception e) {
			Activator.log(null, e);
		}

	}

	/**
	 * Returns the first element of the tree selection, or null when the selection is empty.
	 */
	private Object getFirstSelectedElement() {
		IStructuredSelection selection= (IStructuredSelection) viewPage.getTreeViewer().getSelection();
		if (selection.size() > 0)
			return selection.getFirstElement();
		return null;
	}
}
