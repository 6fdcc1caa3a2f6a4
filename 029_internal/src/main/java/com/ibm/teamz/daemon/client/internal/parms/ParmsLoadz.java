/*
 * Describes loading artefacts from a workspace to an MVS prefix and an HFS destination, with
 * optional change set, comment and work item fields.
 */
package com.ibm.teamz.daemon.client.internal.parms;

import java.util.Arrays;

public class ParmsLoadz extends BaseParms {
	
	public String workspaceUUID;	
	public String mvsPrefix;
	public String hfsDestination;	
	public String changesetID;
	public Boolean newCS;
	public String comment;
	public String workItem;
	public ParmsArtefact[] artefactsToLoad;	

	/**
	 * A Boolean so it can stay null until validate sets it to false.
	 */
	public Boolean reload;

	
	@Override
	public String toString() {
		// Arrays.toString prints each artefact through its own toString, or "null" when the array
		// is null.
		return "ParmsLoadz [workspaceUUID=" + workspaceUUID + ", mvsPrefix=" + mvsPrefix + ", hfsDestination="
				+ hfsDestination + ", changesetID=" + changesetID + ", newCS=" + newCS + ", comment=" + comment
				+ ", workItem=" + workItem + ", artefactsToLoad=" + Arrays.toString(artefactsToLoad) + ", reload="
				+ reload + "]";
	}
	

	/**
	 * Only the key, workspace, destinations and artefacts are set here; changesetID, newCS,
	 * comment, workItem and reload stay null.
	 */
	public ParmsLoadz(String clientKey, String workspaceUUID, String mvsPrefix, String hfsDestination, ParmsArtefact[] artefactsToLoad) {
		super();
		
		this.clientKey = clientKey;
		this.workspaceUUID = workspaceUUID;
		this.mvsPrefix = mvsPrefix;
		this.hfsDestination = hfsDestination;
		this.artefactsToLoad = artefactsToLoad;
	}


	public ParmsLoadz() {
		super();
	}

	@Override
	public void validate(String requestName, Object... path) {
		if (this.reload == null)
			this.reload = Boolean.FALSE;
	}

}
