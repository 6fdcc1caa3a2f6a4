package com.ibm.teamz.daemon.common.model.workspace;

import org.eclipse.emf.ecore.EObject;

/**
 * Model object WarningDTO of ZFilesystemRestClientDTOcorePackage (class id 27); its own features:
 * status, message. Every attribute is unsettable.
 */
public interface WarningDTO extends EObject {
	int getStatus();
	void setStatus(int value);
	void unsetStatus();
	boolean isSetStatus();

	String getMessage();
	void setMessage(String value);
	void unsetMessage();
	boolean isSetMessage();

}
