// Stand-in for the team platform: a snapshot, the baselines of the components of a workspace at one time.
package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.scm.common.internal.ScmPackage;

import java.util.List;

public interface IBaselineSet extends IBaselineSetHandle, IAuditable {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(ScmPackage.eINSTANCE.getBaselineSet().getName(), ScmPackage.eNS_URI);

	String BASELINES_PROPERTY = "baselines"; //$NON-NLS-1$

	String getName();

	String getComment();

	IWorkspaceHandle getOwner();

	List<IBaselineHandle> getBaselines();
}
