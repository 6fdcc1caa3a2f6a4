package com.ibm.teamz.daemon.common.model.workspace;

import org.eclipse.emf.ecore.EObject;

/**
 * Model object SandboxesReportDTO of ZFilesystemRestClientDTOcorePackage (class id 19); its own
 * features: corrupted. Every attribute is unsettable.
 */
public interface SandboxesReportDTO extends EObject {
	boolean isCorrupted();
	void setCorrupted(boolean value);
	void unsetCorrupted();
	boolean isSetCorrupted();

}
