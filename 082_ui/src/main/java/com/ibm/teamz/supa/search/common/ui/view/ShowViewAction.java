package com.ibm.teamz.supa.search.common.ui.view;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.search.ui.text.AbstractTextSearchViewPage;

/**
 * Toggle between the possible views
 *
 */
public class ShowViewAction extends Action
{
	private AbstractTextSearchViewPage viewPage;
	private int layout;

	/**
	 * Create a new instance of ShowViewAction
	 * @param tooltip_show_as_viewType
	 * @param imageDescriptor
	 * @param viewPage
	 * @param viewerHierarchy
	 */	
	public ShowViewAction(String tooltip_show_as_viewType,
			ImageDescriptor imageDescriptor, AbstractTextSearchViewPage viewPage, int viewerHierarchy) {

		super(tooltip_show_as_viewType, imageDescriptor);
		this.viewPage = viewPage;
		// Stored as the layout flag that is later passed to setLayout, such as the flat or tree
		// flag of AbstractTextSearchViewPage.
		this.layout = viewerHierarchy;

	}

	/**
	 * when the action is run, set the view type
	 * @see org.eclipse.jface.action.Action#run()
	 */
	@Override
	public void run() {
		// The layout is switched first. The base Action.run() adds no behavior of its own.
		this.viewPage.setLayout(layout);
		super.run();
	}

}
