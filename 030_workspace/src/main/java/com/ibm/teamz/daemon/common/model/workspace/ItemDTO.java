package com.ibm.teamz.daemon.common.model.workspace;

import org.eclipse.emf.ecore.EObject;

/**
 * Model object ItemDTO of ZFilesystemRestClientDTOcorePackage (class id 4); its own features:
 * itemId. Every attribute is unsettable.
 */
public interface ItemDTO extends EObject {
	String getItemId();
	void setItemId(String value);
	void unsetItemId();
	boolean isSetItemId();

}
