package com.ibm.teamz.supa.internal.advisor.ide.ui.results.view;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.search.ui.text.AbstractTextSearchViewPage;

/**
 *  This action is to switch between two different view modes for the 
 * CtxSearchResultPage: Table or Tree.
 *
 */
public class ShowViewAction extends Action {

	private AbstractTextSearchViewPage viewPage;
	private int layout;

	public ShowViewAction(String text, ImageDescriptor image, AbstractTextSearchViewPage viewPage, int layoutValue) {
		super(text, image);
		this.viewPage = viewPage;
		this.layout = layoutValue;
	}
	
	@Override
	public void run() {
		// Switches the page to the layout given at construction. That value should be one of the
		// page's layout flags, FLAG_LAYOUT_FLAT or FLAG_LAYOUT_TREE.
		viewPage.setLayout(layout);
		super.run();
	}

}
