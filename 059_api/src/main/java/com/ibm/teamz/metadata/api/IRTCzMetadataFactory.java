package com.ibm.teamz.metadata.api;

import org.eclipse.core.resources.IResource;

/**
 * RTC z Metadata Factory API.
 */
public interface IRTCzMetadataFactory extends IMetadataFactory {
	
	/**
	 * Gets build specific Metadata for the specified source file. A build
	 * specific Metadata object can have the build options and other optional
	 * properties set on it.
	 * <p>For non-build changes to metadata, getMetadata should be used.
	 * 
	 * @param sourceFile the source file or folder
	 * @return the metadata for the resource's location
	 */
	public IMetadata getBuildzMetadata(IResource sourceFile); 

}
