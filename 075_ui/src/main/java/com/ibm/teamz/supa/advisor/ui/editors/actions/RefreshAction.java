/*
 * Toolbar action that asks the work advisor editor to refresh. Its ID, icon and tooltip come from
 * overridden getters that return fixed values instead of being set on the action.
 */
package com.ibm.teamz.supa.advisor.ui.editors.actions;

import com.ibm.teamz.supa.advisor.ui.Activator;
import com.ibm.teamz.supa.advisor.ui.editors.WorkAdvisorEditor;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public class RefreshAction extends Action{
	
	private WorkAdvisorEditor editor;
	
	public RefreshAction(WorkAdvisorEditor editor){
		this.editor = editor;
	}
	
	public String getId() {
		return "workadvisor.refresh.action"; //$NON-NLS-1$
	}

	public ImageDescriptor getImageDescriptor() {
		return Activator
				.getImageDescriptor("icons/refresh.gif"); //$NON-NLS-1$
	}

	public String getToolTipText() {
		return Messages.RefreshAction_TOOLTIP_TEXT;
	}
	
	public void run(){
		editor.refresh();
	}
}
