// Stand-in for the team platform UI: gives the build metadata of shared files and folders (also those outside the workspace).
package com.ibm.team.enterprise.build.ui.metadata.core.api;

import com.ibm.team.enterprise.build.ui.metadata.api.IMetadata;
import com.ibm.team.enterprise.build.ui.metadata.api.RTCMetadataFactory;
import com.ibm.team.filesystem.client.IShareable;

public final class MetadataFactory {

	private static final MetadataFactory INSTANCE = new MetadataFactory();

	private MetadataFactory() {
	}

	public static MetadataFactory getInstance() {
		return INSTANCE;
	}

	/** The metadata of the shareable, or null for null. */
	public IMetadata getMetadata(IShareable shareable) {
		return RTCMetadataFactory.getInstance().getMetadata(shareable);
	}
}
