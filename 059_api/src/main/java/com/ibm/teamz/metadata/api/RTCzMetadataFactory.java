package com.ibm.teamz.metadata.api;

import com.ibm.teamz.metadata.core.api.MetadataFactory;

import java.net.URI;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;

/**
 * RTC z implementation of the Metadata Factory API.
 */
public class RTCzMetadataFactory extends MetadataFactory implements IRTCzMetadataFactory {

	private static RTCzMetadataFactory instance = null; 
	
	/**
	 * Protected so subclasses can extend the factory while others go through getInstance.
	 */
	protected RTCzMetadataFactory() {}
	
	/**
	 * Gets the RTCzMetadataFactory instance.
	 */
	public static RTCzMetadataFactory getInstance() {
		if (instance == null)
			instance = new RTCzMetadataFactory();
		return instance; 
	}

	/** {@inheritDoc}
	 * <p>Folders get container metadata, other resources get regular metadata.
	 */
	@Override
	public IMetadata getBuildzMetadata(IResource sourceFile) {
		URI sourceFileURI = sourceFile.getLocationURI();
		// Only IFolder gets container metadata, so projects and the workspace root, though
		// containers, fall through to regular metadata.
		if (sourceFile instanceof IFolder)
			return getContainerMetadata(sourceFileURI);
		else
			return getMetadata(sourceFileURI);
	}
	
	/**
	 * Returns the RTCzMetadataFactory instance as a MetadataFactory.
	 * 
	 * @return the RTCzMetadataFactory instance.
	 */
	public static MetadataFactory getBaseInstance() {
		// Same shared instance as getInstance, typed as the base factory so callers use these
		// overrides.
		return getInstance();
	}
}
