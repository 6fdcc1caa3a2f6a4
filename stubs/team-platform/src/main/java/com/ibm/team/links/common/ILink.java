// Stand-in for the team platform: a link of a type between two items (a change set and a work item, ...).
package com.ibm.team.links.common;

import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.workitem.common.internal.model.WorkItemPackage;

public interface ILink extends IItem, ILinkHandle {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(WorkItemPackage.eINSTANCE.getLink().getName(), WorkItemPackage.eNS_URI);

	String getLinkTypeId();

	IReference getSourceRef();

	IReference getTargetRef();
}
