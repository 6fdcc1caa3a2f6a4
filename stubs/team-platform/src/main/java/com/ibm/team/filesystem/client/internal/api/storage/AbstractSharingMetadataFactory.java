// Stand-in for the team platform: the base a storage type's sharing metadata factory extends.
package com.ibm.team.filesystem.client.internal.api.storage;

import com.ibm.team.enterprise.scmee.common.SCMEEMetadataFactory;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.internal.IRepositoryResolver;
import com.ibm.team.filesystem.client.internal.core.SharingMetadata2;
import com.ibm.team.filesystem.client.operations.IMetadataRepairOperation;
import com.ibm.team.filesystem.client.operations.MetadataRepairDilemmaHandler;

/** Registered like any metadata factory; the copy file area of a root asks {@link #getSharingMetadata(ILocation)}. */
public abstract class AbstractSharingMetadataFactory extends SCMEEMetadataFactory {

	/** The sharing metadata of the copy file area rooted at the location. */
	public abstract AbstractSharingMetadata getSharingMetadata(ILocation root) throws FileSystemException;

	public abstract boolean hasSharingMetadata(ILocation root);

	public abstract boolean hasAnySharingMetadata(ILocation root);

	public abstract boolean hasOldSharingMetadata(ILocation root);

	public abstract boolean hasInterumSharingMetadata(ILocation root);

	public abstract IMetadataRepairOperation getMetadataRepairOperation(ILocation root, MetadataRepairDilemmaHandler dilemmaHandler,
			IRepositoryResolver resolver);

	@Override
	public SharingMetadata2 createSharingMetadata(ILocation copyFileAreas, boolean caseSensitiveSandbox, ILocation sandbox)
			throws FileSystemException {
		return (SharingMetadata2) getSharingMetadata(copyFileAreas);
	}
}
