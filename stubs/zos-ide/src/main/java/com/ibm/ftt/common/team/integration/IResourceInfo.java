// Stand-in for the z/OS IDE platform: what the IDE knows of a resource's transfer.
package com.ibm.ftt.common.team.integration;

public interface IResourceInfo {

	enum TRANSFER_MODE {
		TEXT, BINARY
	}

	Object getResource();

	TRANSFER_MODE getTransferMode();

	String getLocalCodePage() throws UnsupportedOperationException;

	String getRemoteCodePage() throws UnsupportedOperationException;
}
