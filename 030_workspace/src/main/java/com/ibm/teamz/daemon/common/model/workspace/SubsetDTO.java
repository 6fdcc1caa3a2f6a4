package com.ibm.teamz.daemon.common.model.workspace;

import org.eclipse.emf.ecore.EObject;

/**
 * Model object SubsetDTO of ZFilesystemRestClientDTOcorePackage (class id 29); its own features:
 * description, visibility, label, buildDefnUUID, ownerId, buildId. Every attribute is unsettable.
 */
public interface SubsetDTO extends EObject {
	String getDescription();
	void setDescription(String value);
	void unsetDescription();
	boolean isSetDescription();

	String getVisibility();
	void setVisibility(String value);
	void unsetVisibility();
	boolean isSetVisibility();

	String getLabel();
	void setLabel(String value);
	void unsetLabel();
	boolean isSetLabel();

	String getBuildDefnUUID();
	void setBuildDefnUUID(String value);
	void unsetBuildDefnUUID();
	boolean isSetBuildDefnUUID();

	String getOwnerId();
	void setOwnerId(String value);
	void unsetOwnerId();
	boolean isSetOwnerId();

	String getBuildId();
	void setBuildId(String value);
	void unsetBuildId();
	boolean isSetBuildId();

}
