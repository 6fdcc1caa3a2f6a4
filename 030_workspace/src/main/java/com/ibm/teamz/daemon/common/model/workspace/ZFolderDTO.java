package com.ibm.teamz.daemon.common.model.workspace;

import org.eclipse.emf.ecore.EObject;

/**
 * Model object ZFolderDTO of ZFilesystemRestClientDTOcorePackage (class id 14); its own features:
 * name. Every attribute is unsettable.
 */
public interface ZFolderDTO extends EObject {
	String getName();
	void setName(String value);
	void unsetName();
	boolean isSetName();

}
