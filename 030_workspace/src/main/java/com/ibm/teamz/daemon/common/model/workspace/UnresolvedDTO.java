package com.ibm.teamz.daemon.common.model.workspace;

import org.eclipse.emf.ecore.EObject;

/**
 * Model object UnresolvedDTO of ZFilesystemRestClientDTOcorePackage (class id 26); its own
 * features: type, path. Every attribute is unsettable.
 */
public interface UnresolvedDTO extends EObject {
	int getType();
	void setType(int value);
	void unsetType();
	boolean isSetType();

	String getPath();
	void setPath(String value);
	void unsetPath();
	boolean isSetPath();

}
