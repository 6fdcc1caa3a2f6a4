package com.ibm.teami.scm.common;

import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.ISimpleItem;
import com.ibm.teami.scmi.common.internal.ScmiPackage;

/**
 * Maps one project folder of a workspace to the i-series library it is loaded into.
 */
public interface IProjectToLibraryMap extends ISimpleItem, IProjectToLibraryMapHandle {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(ScmiPackage.eINSTANCE.getProjectToLibraryMap().getName(), ScmiPackage.eNS_URI);
}
