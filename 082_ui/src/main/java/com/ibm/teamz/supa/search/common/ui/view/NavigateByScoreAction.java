/*
 * A check-box action that passes every change of its checked state, made by the user or by code,
 * on to the owning result page.
 */
package com.ibm.teamz.supa.search.common.ui.view;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Action for toggling navigation by score.
 *
 */
public class NavigateByScoreAction extends Action {
	CtxSearchResultPage parent;

	public NavigateByScoreAction(String text, ImageDescriptor image, CtxSearchResultPage parent) {
		super(text, org.eclipse.jface.action.IAction.AS_CHECK_BOX);

		this.parent = parent;

		this.setImageDescriptor(image);
	}

	@Override
	public void setChecked(boolean checked) {
		// The superclass updates the state first, so the page is notified only after the action
		// already holds the new value.
		super.setChecked(checked);

		parent.navigateByScoreSelectionChanged(checked);
	}
}
