// Stand-in for the team platform: a work item of a project area.
package com.ibm.team.workitem.common.model;

import com.ibm.team.foundation.common.text.XMLString;
import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.workitem.common.internal.model.WorkItemPackage;

/** A work item: made with IWorkItemServer.createWorkItem2, filled in and saved with saveWorkItem2. */
public interface IWorkItem extends IAuditable, IWorkItemHandle {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(
			WorkItemPackage.eINSTANCE.getWorkItem().getName(), WorkItemPackage.eNS_URI);

	void setHTMLSummary(XMLString summary);

	void setHTMLDescription(XMLString description);

	void setOwner(IContributorHandle owner);

	void setCategory(ICategoryHandle category);
}
