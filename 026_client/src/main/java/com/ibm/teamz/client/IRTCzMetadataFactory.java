package com.ibm.teamz.client;

import com.ibm.team.enterprise.common.common.IMetadata;
import com.ibm.team.enterprise.common.common.IMetadataFactory;

import org.eclipse.core.resources.IResource;

/**
 * Extends the shared metadata factory with a lookup keyed by workspace resource.
 */
public interface IRTCzMetadataFactory extends IMetadataFactory {
	
	/** Retrieves the metadata for any resources (Projects, Folders, Files).
	 *  
	 * @param sourceFile
	 * @return the metadata of the resource
	 */	
	IMetadata getBuildzMetadata(IResource sourceFile);
}
