package com.ibm.teamz.daemon.common.model.workspace;

import java.util.List;

/**
 * Model object WorkspaceDetailsDTO of ZFilesystemRestClientDTOcorePackage (class id 18), extending
 * NamedItemDTO; its own features: description, visibility, components, stream, flows, isCurrent,
 * isDefault. Every attribute is unsettable.
 */
public interface WorkspaceDetailsDTO extends NamedItemDTO {
	String getDescription();
	void setDescription(String value);
	void unsetDescription();
	boolean isSetDescription();

	String getVisibility();
	void setVisibility(String value);
	void unsetVisibility();
	boolean isSetVisibility();

	List getComponents();
	void unsetComponents();
	boolean isSetComponents();

	boolean isStream();
	void setStream(boolean value);
	void unsetStream();
	boolean isSetStream();

	List getFlows();
	void unsetFlows();
	boolean isSetFlows();

	boolean isIsCurrent();
	void setIsCurrent(boolean value);
	void unsetIsCurrent();
	boolean isSetIsCurrent();

	boolean isIsDefault();
	void setIsDefault(boolean value);
	void unsetIsDefault();
	boolean isSetIsDefault();

}
