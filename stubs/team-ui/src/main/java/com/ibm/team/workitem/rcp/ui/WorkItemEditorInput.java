// Stand-in for the team platform UI: the editor input of a work item (by its handle).
package com.ibm.team.workitem.rcp.ui;

import com.ibm.team.repository.common.IItemHandle;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

public class WorkItemEditorInput implements IEditorInput {

	private final IItemHandle workItem;

	public WorkItemEditorInput(IItemHandle workItem) {
		this.workItem = workItem;
	}

	public IItemHandle getWorkItemHandle() {
		return workItem;
	}

	public boolean exists() {
		return true;
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public String getName() {
		return workItem.getItemId().getUuidValue();
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		return getName();
	}

	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof WorkItemEditorInput && ((WorkItemEditorInput) other).workItem.sameItemId(workItem);
	}

	@Override
	public int hashCode() {
		return workItem.getItemId().hashCode();
	}
}
