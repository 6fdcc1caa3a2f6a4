package com.ibm.teamz.metadata.api;

/**
 * Retrieve metadata objects for a particular metadata identifier
 */
public interface IMetadataFactory {

	/**
	 * Return an IMetadata object for the given identifier or null if no metadata
	 * provider was found to support the given identifier.
	 * @param metadataId
	 * 			The identifier used to access the metadata information.
	 */
	IMetadata getMetadata(String metadataId);
	
	/**
	 * Returns a container metadata object for the given parent in the metadata hierarchy.
	 * @param metadataId metadata identifier of a higher level object, e.g., the owning project, the parent build map.
	 * @return An object that contains collected metadata. This can then be copied to the sub-object represented by metadataId. 
	 */
	IMetadata getContainerMetadata(String metadataId);
}
