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
	String PROPERTY_BUILD_DEFINITION = "buildDefinition"; //$NON-NLS-1$
	String PROPERTY_BUILD_STATE = "buildState"; //$NON-NLS-1$
	String PROPERTY_BUILD_START_TIME = "buildStartTime"; //$NON-NLS-1$
	String PROPERTY_BUILD_TIME_TAKEN = "buildTimeTaken"; //$NON-NLS-1$
	String PROPERTY_BUILD_REQUESTS = "buildRequests"; //$NON-NLS-1$
	String PROPERTY_DELETE_ALLOWED = "deleteAllowed"; //$NON-NLS-1$

	/** The properties a client needs to work with a result. */
	String[] PROPERTIES_REQUIRED = { PROPERTY_LABEL, PROPERTY_PERSONAL_BUILD, PROPERTY_BUILD_STATUS, PROPERTY_BUILD_DEFINITION,
			PROPERTY_BUILD_STATE, PROPERTY_BUILD_START_TIME, PROPERTY_BUILD_TIME_TAKEN, PROPERTY_BUILD_REQUESTS, PROPERTY_DELETE_ALLOWED };

	/** All properties of a result. */
	String[] PROPERTIES_COMPLETE = { "*" }; //$NON-NLS-1$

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

	/** The build definition the result is of. */
	IBuildDefinitionHandle getBuildDefinition();

	void setBuildDefinition(IBuildDefinitionHandle definition);

	BuildState getState();

	void setState(BuildState state);

	/** When the build started (ms since 1970), 0 before it starts. */
	long getBuildStartTime();

	void setBuildStartTime(long time);

	/** How long the build took (ms). */
	long getBuildTimeTaken();

	void setBuildTimeTaken(long time);

	/** The requests the result answers (live list). */
	java.util.List<IBuildRequestHandle> getBuildRequests();

	boolean isDeleteAllowed();

	void setDeleteAllowed(boolean deleteAllowed);
}
