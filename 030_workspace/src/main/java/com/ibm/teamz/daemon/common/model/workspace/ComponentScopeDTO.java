package com.ibm.teamz.daemon.common.model.workspace;

/**
 * Model object ComponentScopeDTO of ZFilesystemRestClientDTOcorePackage (class id 25), extending
 * ItemDTO; its own features: name, isFlowed. Every attribute is unsettable.
 */
public interface ComponentScopeDTO extends ItemDTO {
	String getName();
	void setName(String value);
	void unsetName();
	boolean isSetName();

	boolean isIsFlowed();
	void setIsFlowed(boolean value);
	void unsetIsFlowed();
	boolean isSetIsFlowed();

}
