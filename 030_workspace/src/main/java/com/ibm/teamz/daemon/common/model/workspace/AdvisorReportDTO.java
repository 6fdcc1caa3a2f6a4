package com.ibm.teamz.daemon.common.model.workspace;

import org.eclipse.emf.ecore.EObject;

/**
 * Model object AdvisorReportDTO of ZFilesystemRestClientDTOcorePackage (class id 11); its own
 * features: isOverrulable, message. Every attribute is unsettable.
 */
public interface AdvisorReportDTO extends EObject {
	boolean isIsOverrulable();
	void setIsOverrulable(boolean value);
	void unsetIsOverrulable();
	boolean isSetIsOverrulable();

	String getMessage();
	void setMessage(String value);
	void unsetMessage();
	boolean isSetMessage();

}
