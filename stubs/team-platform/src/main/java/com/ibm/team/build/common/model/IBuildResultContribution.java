// Stand-in for the team build toolkit: one thing published to a build result (a log, a download, a link).
package com.ibm.team.build.common.model;

import com.ibm.team.repository.common.IContent;

public interface IBuildResultContribution {

	/** Extended contribution types. */
	String ARTIFACT_EXTENDED_CONTRIBUTION_ID = "com.ibm.team.build.common.model.IBuildResultContribution.artifact"; //$NON-NLS-1$
	String LOG_EXTENDED_CONTRIBUTION_ID = "com.ibm.team.build.common.model.IBuildResultContribution.log"; //$NON-NLS-1$
	String LINK_EXTENDED_CONTRIBUTION_ID = "com.ibm.team.build.common.model.IBuildResultContribution.link"; //$NON-NLS-1$

	/** Extended contribution properties. */
	String PROPERTY_NAME_FILE_NAME = "com.ibm.team.build.common.model.IBuildResultContribution.fileName"; //$NON-NLS-1$
	String PROPERTY_NAME_FILE_PATH = "com.ibm.team.build.common.model.IBuildResultContribution.filePath"; //$NON-NLS-1$
	String PROPERTY_NAME_URL = "com.ibm.team.build.common.model.IBuildResultContribution.url"; //$NON-NLS-1$

	String getLabel();

	void setLabel(String label);

	String getComponentName();

	void setComponentName(String componentName);

	BuildStatus getStatus();

	void setStatus(BuildStatus status);

	String getExtendedContributionTypeId();

	void setExtendedContributionTypeId(String typeId);

	/** The published bytes (a log or a file), or null for a link. */
	IContent getExtendedContributionData();

	void setExtendedContributionData(IContent content);

	String getExtendedContributionProperty(String name);

	void setExtendedContributionProperty(String name, String value);

	/** False for contributions (downloads, links, ...) that do not count for the result's status. */
	boolean isImpactsPrimaryResult();

	void setImpactsPrimaryResult(boolean impactsPrimaryResult);

	/** The item the contribution is about (e.g. the snapshot of the build), as a handle; or null. */
	com.ibm.team.repository.common.IItemHandle getExtendedContribution();

	void setExtendedContribution(com.ibm.team.repository.common.IItemHandle item);
}
