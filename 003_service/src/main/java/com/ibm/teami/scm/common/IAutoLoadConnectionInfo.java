package com.ibm.teami.scm.common;

import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.ISimpleItem;
import com.ibm.teami.scmi.common.internal.ScmiPackage;

/**
 * The i-series host and sign-on used to load a workspace automatically.
 */
public interface IAutoLoadConnectionInfo extends ISimpleItem, IAutoLoadConnectionInfoHandle {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(ScmiPackage.eINSTANCE.getAutoLoadConnectionInfo().getName(), ScmiPackage.eNS_URI);
}
