// Stand-in for the team build toolkit: the result of one build, holding what the build published.
package com.ibm.team.build.common.model;

import com.ibm.team.build.internal.common.model.BuildPackage;
import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IItemType;

public interface IBuildResult extends IBuildResultHandle, IAuditable {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(BuildPackage.eINSTANCE.getBuildResult().getName(), BuildPackage.eNS_URI);

	/** Property names; PROPERTY_PERSONAL_BUILD is also the Ant property a personal build sets. */
	String PROPERTY_LABEL = "label"; //$NON-NLS-1$
	String PROPERTY_PERSONAL_BUILD = "personalBuild"; //$NON-NLS-1$
	String PROPERTY_BUILD_STATUS = "buildStatus"; //$NON-NLS-1$
	String PROPERTY_BUILD_RESULT_CONTRIBUTIONS = "buildResultContributions"; //$NON-NLS-1$

	String getLabel();

	void setLabel(String label);

	boolean isPersonalBuild();

	void setPersonalBuild(boolean personalBuild);

	/** The worst status of the result and its contributions. */
	BuildStatus getStatus();

	void setStatus(BuildStatus status);

	/** Every contribution published to this result, in publishing order. */
	IBuildResultContribution[] getContributions();

	void addContribution(IBuildResultContribution contribution);
}
