// Stand-in for the team platform: gives the build metadata of files and folders.
package com.ibm.team.enterprise.common.common;

public interface IMetadataFactory {

	/** The metadata of the file at the path. */
	IMetadata getMetadata(String metadataId);

	/** The metadata of the folder at the path. */
	IMetadata getContainerMetadata(String metadataId);
}
