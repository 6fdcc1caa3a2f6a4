package com.ibm.teamz.supa.search.common.ui.view;

import com.ibm.teamz.supa.search.common.ui.model.FileElement;
import com.ibm.teamz.supa.search.common.ui.model.LeafElement;

import org.eclipse.jface.action.Action;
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
		Object element = viewPage.getSelection();
		// Nothing is selected, so there is nothing to open.
		if (element == null)
			return;
		// A PartInitException from opening the match is ignored, so a failed open gives the user
		// no feedback.
		if(element instanceof LeafElement){
			try {
				viewPage.showMatch(((LeafElement) element).getMatch(), 0, 0, false);
			} catch (PartInitException e) {
				//ignore
			}
		}
		if(element instanceof FileElement){
			try {
				viewPage.showMatch((FileElement) element);
			} catch (PartInitException e) {
				//ignore
			}
		}
	}
}
