// Stand-in for the z/OS IDE platform: a resource of an MVS project as the IDE model sees it.
package com.ibm.ftt.common.team.integration;

import org.eclipse.rse.core.model.IHost;

/**
 * An MVS project (its children: subprojects), an MVS subproject (its members), a partitioned data
 * set in a subproject (a folder: its members) or a member.
 */
public interface IModelResourceInfo {

	/** The logical resource (MVS project, subproject or member). */
	Object getResource();

	/** The team's resource info when the resource is shared, else null. */
	Object getSharedResource();

	IModelResourceInfo[] getChildren();

	/** The connection of the resource's system. */
	IHost getConnection();

	String getName();

	/** The info of the project, subproject or data set holding the resource; null for a project. */
	IModelResourceInfo getParent();

	boolean isProject();

	boolean isSubproject();

	/** True for a data set holding members. */
	boolean isFolder();

	/** True when the team shares the resource. */
	boolean isShared();

	/** The names of the systems of the resource (of all its subprojects for a project). */
	String[] getSystems();

	/** The name of the data set holding a member (of the data set itself for a folder). */
	String getPhysicalContainerName();

	/** The prefix of the data sets the team manages for the subproject. */
	void setManagedPrefix(String prefix);

	/** The prefix set for the resource's subproject, or null. */
	String getManagedPrefix();

	/** The code page of the resource on the host set for its subproject, or null. */
	String getRemoteCodePage();

	/** The local code page set for the resource's subproject, or null. */
	String getLocalCodePage();

	/** The transfer mode set for the resource's subproject (text when none is set). */
	IResourceInfo.TRANSFER_MODE getTransferMode();

	void setRemoteCodePage(String codePage);

	void setLocalCodePage(String codePage);

	void setTransferMode(IResourceInfo.TRANSFER_MODE mode);

	String getText();

	org.eclipse.swt.graphics.Image getImage();
}
