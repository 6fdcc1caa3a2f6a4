package com.ibm.teamz.daemon.common.model.workspace;

/**
 * Model object BuildDefinitionDTO of ZFilesystemRestClientDTOcorePackage (class id 1), extending
 * NamedItemDTO; its own features: lastResult. Every attribute is unsettable.
 */
public interface BuildDefinitionDTO extends NamedItemDTO {
	byte getLastResult();
	void setLastResult(byte value);
	void unsetLastResult();
	boolean isSetLastResult();

}
