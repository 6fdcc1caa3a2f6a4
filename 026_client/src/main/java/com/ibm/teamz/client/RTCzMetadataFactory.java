/*
 * Lazily builds one shared metadata factory and resolves a workspace resource's metadata from its
 * location URI.
 */
package com.ibm.teamz.client;

import com.ibm.team.enterprise.common.common.IMetadata;
import com.ibm.teamz.client.metadata.core.api.MetadataFactory;

import java.net.URI;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;

public class RTCzMetadataFactory extends MetadataFactory implements IRTCzMetadataFactory {

	private static RTCzMetadataFactory instance = null;
	
	protected RTCzMetadataFactory() {
	}

	public static RTCzMetadataFactory getInstance() {
		// The instance is created on the first call and reused by every later call.
		if (instance == null) {
			instance = new RTCzMetadataFactory();
		}
		
		return instance;
	}
	
	@Override
	public IMetadata getBuildzMetadata(IResource sourceFile) {
		URI sourceFileURI = sourceFile.getLocationURI();
		// Only folders take the container lookup; projects and files both go through getMetadata.
		if (sourceFile instanceof IFolder){
			return getContainerMetadata(sourceFileURI);
		} else {
			return getMetadata(sourceFileURI);
		}
	}
}
