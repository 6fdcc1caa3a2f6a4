// Stand-in for the team platform: what a client knows about the loads of one sandbox (shares, loaded items, sync times).
package com.ibm.team.filesystem.client.internal.copyfileareas;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.internal.FileItemInfo;
import com.ibm.team.filesystem.client.internal.InverseFileItemInfo;
import com.ibm.team.filesystem.client.internal.MetadataProperties;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.dto.ISyncTime;

import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ICopyFileArea {

	/** How item metadata is replaced. */
	enum PropertyUpdate {
		/** The given properties replace the stored ones. */
		REPLACE,
		/** The stored properties are kept. */
		KEEP
	}

	ILocation getRoot();

	/** The shares of the component loaded from the context (null: any). */
	Collection<IShare> allShares(IContextHandle context, IComponentHandle component, IProgressMonitor monitor) throws FileSystemException;

	/** Records a share rooted at the path with the metadata of its root item. */
	void share(IRelativeLocation path, ISharingDescriptor descriptor, FileItemInfo info, MetadataProperties properties,
			IProgressMonitor monitor) throws FileSystemException;

	/** The share rooted exactly at the path, or null. */
	IShare getShare(IRelativeLocation path);

	/** The share the path is at or below, or null. */
	IShare findEnclosingShare(IRelativeLocation path);

	FileItemInfo getItemInfo(IRelativeLocation path);

	/** What is known of the item of the component loaded from the context, or null. */
	InverseFileItemInfo getItemInfo(IVersionableHandle item, IComponentHandle component, IContextHandle context, boolean anyState);

	/** The path of the item of the component loaded from the context as the repository names it, or null. */
	IRelativeLocation getRemotePathFor(IContextHandle context, IComponentHandle component, IVersionableHandle item,
			IProgressMonitor monitor) throws FileSystemException;

	MetadataProperties getMetadataProperties(IRelativeLocation path);

	/** Records (or replaces) the metadata of an item loaded at the path. */
	void setItemMetaData(IRelativeLocation path, FileItemInfo info, PropertyUpdate update, MetadataProperties properties,
			IProgressMonitor monitor) throws FileSystemException;

	/** The loaded item at the path is gone locally: it stays known as a pending (local) deletion. */
	void makePendingDeletion(IRelativeLocation path, IProgressMonitor monitor) throws FileSystemException;

	/** True if the item at the path is a pending (local) deletion. */
	boolean isPendingDeletion(IRelativeLocation path);

	/** Forgets the share and metadata at the path and below it. */
	void forget(IRelativeLocation path, IProgressMonitor monitor) throws FileSystemException;

	/** Forgets where the item of the component loaded from the context is. */
	void forget(IContextHandle context, IComponentHandle component, IVersionableHandle item, IProgressMonitor monitor)
			throws FileSystemException;

	/** The path the item of the component loaded from the context is at, or null. */
	IRelativeLocation getLocalPathFor(IContextHandle context, IComponentHandle component, IVersionableHandle item,
			IProgressMonitor monitor) throws FileSystemException;

	/** True if something of the component of the context is loaded here. */
	boolean isConfigurationShared(IContextHandle context, IComponentHandle component, IProgressMonitor monitor) throws FileSystemException;

	/** Records when the share rooted at the item was brought in sync with the configuration. */
	void setConfigurationState(IContextHandle context, IComponentHandle component, IVersionableHandle shareRoot, ISyncTime time,
			IProgressMonitor monitor) throws FileSystemException;

	/** Moves the shares of the component that were in sync at one time to another time. */
	void setConfigurationState(IContextHandle context, IComponentHandle component, ISyncTime before, ISyncTime after,
			IProgressMonitor monitor) throws FileSystemException;

	/** The share rooted at the item is no longer known to be in sync. */
	void setUnknownConfigurationState(IContextHandle context, IComponentHandle component, IRelativeLocation sharePath,
			IProgressMonitor monitor) throws FileSystemException;

	/** When the share rooted at the item was last in sync, or null. */
	ISyncTime getConfigurationState(IContextHandle context, IComponentHandle component, IVersionableHandle shareRoot);

	/** Moves what is recorded at the path (metadata and a share rooted there) to the new path. */
	void moveInfo(IRelativeLocation from, IRelativeLocation to, boolean overwrite, IProgressMonitor monitor) throws FileSystemException;
}
