/*
 * Carries a dataset name plus a repository workspace UUID, component UUID and project name.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsGetMatchingZFolders extends BaseParms {
	
	public String dsName;
	public String rwsUUID;
	public String compUUID;
	public String projName;

	public ParmsGetMatchingZFolders() {
		super();
	}

	/**
	 * The constructor takes dsName last, though that field is declared first.
	 */
	public ParmsGetMatchingZFolders(String clientKey, String rwsUUID, String compUUID, String projName,
			String dsName) {
		super(clientKey);
		this.rwsUUID = rwsUUID;
		this.compUUID = compUUID;
		this.projName = projName;
		this.dsName = dsName;
	}

	@Override
	public void validate(String requestName, Object... path) {
	}

}
