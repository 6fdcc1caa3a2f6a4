package com.ibm.teamz.daemon.common.model.workspace;

import org.eclipse.emf.ecore.EObject;

/**
 * Model object PropertyDTO of ZFilesystemRestClientDTOcorePackage (class id 8); its own features:
 * name, value, isGenericEditAllowed. Every attribute is unsettable.
 */
public interface PropertyDTO extends EObject {
	String getName();
	void setName(String value);
	void unsetName();
	boolean isSetName();

	String getValue();
	void setValue(String value);
	void unsetValue();
	boolean isSetValue();

	boolean isIsGenericEditAllowed();
	void setIsGenericEditAllowed(boolean value);
	void unsetIsGenericEditAllowed();
	boolean isSetIsGenericEditAllowed();

}
