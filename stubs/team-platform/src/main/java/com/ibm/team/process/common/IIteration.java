// Stand-in for the team platform: an iteration (a planned period) of a project area, what work items are planned for.
package com.ibm.team.process.common;

import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.workitem.common.internal.model.WorkItemPackage;

public interface IIteration extends IAuditable, IIterationHandle {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(WorkItemPackage.eINSTANCE.getIteration().getName(), WorkItemPackage.eNS_URI);

	String getLabel();

	void setLabel(String label);

	IProjectAreaHandle getProjectArea();

	void setProjectArea(IProjectAreaHandle projectArea);

	boolean isArchived();

	void setArchived(boolean archived);
}
