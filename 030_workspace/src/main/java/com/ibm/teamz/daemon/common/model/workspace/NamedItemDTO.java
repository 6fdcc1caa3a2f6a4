package com.ibm.teamz.daemon.common.model.workspace;

/**
 * Model object NamedItemDTO of ZFilesystemRestClientDTOcorePackage (class id 3), extending
 * ItemDTO; its own features: name. Every attribute is unsettable.
 */
public interface NamedItemDTO extends ItemDTO {
	String getName();
	void setName(String value);
	void unsetName();
	boolean isSetName();

}
