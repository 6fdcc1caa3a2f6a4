package com.ibm.teami.scm.common;

import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.ISimpleItem;
import com.ibm.teami.scmi.common.internal.ScmiPackage;

/**
 * The i-series settings of one repository workspace: whether it is loaded to the i-series automatically, the
 * connection used for that, and which project folders map to which libraries.
 */
public interface IWorkspaceI extends ISimpleItem, IWorkspaceIHandle {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(ScmiPackage.eINSTANCE.getWorkspaceI().getName(), ScmiPackage.eNS_URI);
}
