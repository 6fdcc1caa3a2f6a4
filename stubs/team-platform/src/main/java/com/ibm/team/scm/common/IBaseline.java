// Stand-in for the team platform: a baseline, the change history of one component at one time.
package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.scm.common.internal.ScmPackage;

public interface IBaseline extends IBaselineHandle, IAuditable {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(ScmPackage.eINSTANCE.getBaseline().getName(), ScmPackage.eNS_URI);

	String COMPONENT_PROPERTY = "component"; //$NON-NLS-1$

	String NAME_PROPERTY = "name"; //$NON-NLS-1$

	/** The property of the baseline's number. */
	String ID_PROPERTY = "id"; //$NON-NLS-1$

	/** The number of the baseline, given when it is made (1 for the first baseline of the repository). */
	int getId();

	/** The comment of the baseline (its name here). */
	default String getComment() {
		return getName();
	}

	/** Who made the baseline. */
	default com.ibm.team.repository.common.IContributorHandle getCreator() {
		return modifiedBy();
	}

	/** When the baseline was made. */
	default java.util.Date getCreationDate() {
		return modified();
	}

	String getName();

	IComponentHandle getComponent();

	/** The change sets of the component's history, in order. */
	java.util.List<IChangeSetHandle> getChangeSets();
}
