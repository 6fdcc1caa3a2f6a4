// Stand-in for the team platform: a baseline, the change history of one component at one time.
package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.scm.common.internal.ScmPackage;

public interface IBaseline extends IBaselineHandle, IAuditable {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(ScmPackage.eINSTANCE.getBaseline().getName(), ScmPackage.eNS_URI);

	String COMPONENT_PROPERTY = "component"; //$NON-NLS-1$

	String getName();

	IComponentHandle getComponent();

	/** The change sets of the component's history, in order. */
	java.util.List<IChangeSetHandle> getChangeSets();
}
