package com.ibm.teamz.daemon.common.model.workspace;

import org.eclipse.emf.ecore.EObject;

/**
 * Model object MemberStatusDTO of ZFilesystemRestClientDTOcorePackage (class id 9); its own
 * features: name, status, lockInit, encoding. Every attribute is unsettable.
 */
public interface MemberStatusDTO extends EObject {
	String getName();
	void setName(String value);
	void unsetName();
	boolean isSetName();

	byte getStatus();
	void setStatus(byte value);
	void unsetStatus();
	boolean isSetStatus();

	String getLockInit();
	void setLockInit(String value);
	void unsetLockInit();
	boolean isSetLockInit();

	String getEncoding();
	void setEncoding(String value);
	void unsetEncoding();
	boolean isSetEncoding();

}
