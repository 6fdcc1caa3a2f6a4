/*
 * Opens whatever element is selected in the result page. A leaf element opens its match, and a
 * file element opens through the page's separate showMatch overload. An editor that fails to open
 * is reported in an error dialog that uses a localized title and the exception's status.
 */
package com.ibm.teamz.supa.search.common.ui.view;

import com.ibm.teamz.supa.search.common.ui.model.FileElement;
import com.ibm.teamz.supa.search.common.ui.model.LeafElement;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.ui.PartInitException;

public class OpenResultAction extends Action
{

	private CtxSearchResultPage viewPage;

	public OpenResultAction(String name, CtxSearchResultPage viewPage) {
		super(name);	
		this.viewPage = viewPage;
	}

	@Override
	public void run()
	{
		// Elements of any other type pass both checks below and nothing is opened.
		Object element = viewPage.getSelection();
		if (element == null)
			return;
		// A PartInitException from opening a match or a file element is reported to the user.
		if(element instanceof LeafElement){
			try {
				// The zero offset and length with activate false are passed unchanged to the page,
				// which decides how the match is shown.
				viewPage.showMatch(((LeafElement) element).getMatch(), 0, 0, false);
			} catch (PartInitException e) {
				ErrorDialog.openError(viewPage.getSite().getShell(), SearchMessages.CtxSearchResultPage_ErrorMsg_Title, e.getMessage(), e.getStatus());
			}
		}
		if(element instanceof FileElement){
			try {
				viewPage.showMatch((FileElement) element);
			} catch (PartInitException e) {
				ErrorDialog.openError(viewPage.getSite().getShell(), SearchMessages.CtxSearchResultPage_ErrorMsg_Title, e.getMessage(), e.getStatus());
			}
		}
	}
}
