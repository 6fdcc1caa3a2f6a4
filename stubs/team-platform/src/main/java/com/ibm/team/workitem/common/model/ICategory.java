// Stand-in for the team platform: a work item category (the area a work item is filed against).
package com.ibm.team.workitem.common.model;

import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.workitem.common.internal.model.WorkItemPackage;

/** A named category of a project area. */
public interface ICategory extends IAuditable, ICategoryHandle {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(
			WorkItemPackage.eINSTANCE.getCategory().getName(), WorkItemPackage.eNS_URI);

	/** Fetches every property of a category. */
	ItemProfile<ICategory> FULL_PROFILE = new ItemProfile<ICategory>(ITEM_TYPE, null);

	String getName();
}
