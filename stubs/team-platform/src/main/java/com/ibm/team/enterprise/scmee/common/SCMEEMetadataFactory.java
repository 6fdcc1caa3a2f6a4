// Stand-in for the team platform: creates the sharing metadata of sandboxes of an enterprise storage type.
package com.ibm.team.enterprise.scmee.common;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.internal.core.SharingMetadata2;

/**
 * Registered per storage type at {@value #EXTENSION_POINT} (element metadataFactory, attributes
 * storageId and class).
 */
public class SCMEEMetadataFactory {

	public static final String EXTENSION_POINT = "com.ibm.team.filesystem.client.metadataFactories"; //$NON-NLS-1$

	public SCMEEMetadataFactory() {
	}

	/** The sharing metadata of the sandbox. */
	public SharingMetadata2 createSharingMetadata(ILocation copyFileAreas, boolean caseSensitiveSandbox, ILocation sandbox)
			throws FileSystemException {
		return new SharingMetadata2(copyFileAreas, caseSensitiveSandbox, sandbox);
	}
}
