// Stand-in for the team platform: a release (deliverable) of a project area, what a work item is found in.
package com.ibm.team.workitem.common.model;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.workitem.common.internal.model.WorkItemPackage;

public interface IDeliverable extends IAuditable, IDeliverableHandle {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(WorkItemPackage.eINSTANCE.getDeliverable().getName(), WorkItemPackage.eNS_URI);

	String NAME_PROPERTY = "name"; //$NON-NLS-1$

	/** Every property of a release. */
	ItemProfile<IDeliverable> DEFAULT_PROFILE = new ItemProfile<IDeliverable>(ITEM_TYPE, null);

	String getName();

	void setName(String name);

	IProjectAreaHandle getProjectArea();

	void setProjectArea(IProjectAreaHandle projectArea);

	boolean isArchived();

	void setArchived(boolean archived);
}
