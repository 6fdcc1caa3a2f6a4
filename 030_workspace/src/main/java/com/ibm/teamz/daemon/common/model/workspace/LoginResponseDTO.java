package com.ibm.teamz.daemon.common.model.workspace;

import org.eclipse.emf.ecore.EObject;

/**
 * Model object LoginResponseDTO of ZFilesystemRestClientDTOcorePackage (class id 17); its own
 * features: clientKey, repoVersion, repoUid. Every attribute is unsettable.
 */
public interface LoginResponseDTO extends EObject {
	String getClientKey();
	void setClientKey(String value);
	void unsetClientKey();
	boolean isSetClientKey();

	String getRepoVersion();
	void setRepoVersion(String value);
	void unsetRepoVersion();
	boolean isSetRepoVersion();

	String getRepoUid();
	void setRepoUid(String value);
	void unsetRepoUid();
	boolean isSetRepoUid();

}
