// Stand-in for the team platform: the load metadata of one sandbox, kept in memory and on disk (see CopyFileAreaStore).
package com.ibm.team.filesystem.client.internal.copyfileareas;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.internal.FileItemInfo;
import com.ibm.team.filesystem.client.internal.InverseFileItemInfo;
import com.ibm.team.filesystem.client.internal.MetadataProperties;
import com.ibm.team.enterprise.scmee.common.SCMEEMetadataFactory;
import com.ibm.team.filesystem.client.internal.RelativeLocation;
import com.ibm.team.filesystem.client.internal.Share;
import com.ibm.team.filesystem.client.internal.StorageManager;
import com.ibm.team.filesystem.client.internal.core.SharingMetadata2;
import com.ibm.team.filesystem.client.internal.SharingDescriptor;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.dto.ISyncTime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public class CopyFileArea implements ICopyFileArea {

	private final ILocation root;

	/** the share roots and their descriptors (from the metadata factory registered for the storage type) */
	private final SharingMetadata2 sharing;

	/** loaded item path to its metadata */
	private final Map<IRelativeLocation, FileItemInfo> infos = new LinkedHashMap<IRelativeLocation, FileItemInfo>();

	private final Map<IRelativeLocation, MetadataProperties> properties = new LinkedHashMap<IRelativeLocation, MetadataProperties>();

	private final java.util.Set<IRelativeLocation> pendingDeletions = new java.util.HashSet<IRelativeLocation>();

	/** "context/component/root item" to sync time */
	private final Map<String, ISyncTime> syncTimes = new LinkedHashMap<String, ISyncTime>();

	CopyFileArea(ILocation root) {
		this.root = root;
		SCMEEMetadataFactory factory = (SCMEEMetadataFactory) StorageManager.createExtension(SCMEEMetadataFactory.EXTENSION_POINT,
				root.getStorageId());
		try {
			this.sharing = (factory == null ? new SCMEEMetadataFactory() : factory).createSharingMetadata(root, root.isCaseSensitive(), root);
		} catch (FileSystemException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
		restore();
	}

	/** Takes up what an earlier client kept on disk for this sandbox. */
	private void restore() {
		CopyFileAreaStore.State state = CopyFileAreaStore.read(root);
		if (state == null) {
			return;
		}
		for (Map.Entry<String, FileItemInfo> e : state.infos.entrySet()) {
			infos.put(new RelativeLocation(e.getKey()), e.getValue());
		}
		for (Map.Entry<String, MetadataProperties> e : state.properties.entrySet()) {
			properties.put(new RelativeLocation(e.getKey()), e.getValue());
		}
		for (String path : state.pendingDeletions) {
			pendingDeletions.add(new RelativeLocation(path));
		}
		syncTimes.putAll(state.syncTimes);
		try {
			for (Map.Entry<String, ISharingDescriptor> e : state.shares.entrySet()) {
				sharing.setSharingDescriptor(new RelativeLocation(e.getKey()), e.getValue());
			}
		} catch (FileSystemException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	/** Keeps the metadata on disk (after each change). */
	private void save() {
		CopyFileAreaStore.State state = new CopyFileAreaStore.State();
		for (Map.Entry<IRelativeLocation, FileItemInfo> e : infos.entrySet()) {
			state.infos.put(e.getKey().toString(), e.getValue());
		}
		for (Map.Entry<IRelativeLocation, MetadataProperties> e : properties.entrySet()) {
			state.properties.put(e.getKey().toString(), e.getValue());
		}
		for (IRelativeLocation path : pendingDeletions) {
			state.pendingDeletions.add(path.toString());
		}
		state.syncTimes.putAll(syncTimes);
		for (Map.Entry<IRelativeLocation, ISharingDescriptor> e : sharing.getSharingDescriptors().entrySet()) {
			state.shares.put(e.getKey().toString(), e.getValue());
		}
		CopyFileAreaStore.write(root, state);
	}

	public ILocation getRoot() {
		return root;
	}

	/** The path as loaded (or shared) that names the same item as the given path ignoring case; the given path when none does. */
	public synchronized IRelativeLocation knownPath(IRelativeLocation path) {
		if (infos.containsKey(path)) {
			return path;
		}
		for (IRelativeLocation known : infos.keySet()) {
			if (known.toString().equalsIgnoreCase(path.toString())) {
				return known;
			}
		}
		for (IRelativeLocation known : sharing.getSharingDescriptors().keySet()) {
			if (known.toString().equalsIgnoreCase(path.toString())) {
				return known;
			}
		}
		return path;
	}

	private ISharingDescriptor descriptor(IRelativeLocation path) {
		try {
			return sharing.getSharingDescriptor(path);
		} catch (FileSystemException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	private IShare share(IRelativeLocation path, ISharingDescriptor descriptor) {
		return new Share(FileSystemCore.getSharingManager().getSandbox(root, false), path, descriptor);
	}

	public synchronized Collection<IShare> allShares(IContextHandle context, IComponentHandle component, IProgressMonitor monitor) {
		List<IShare> result = new ArrayList<IShare>();
		for (Map.Entry<IRelativeLocation, ISharingDescriptor> e : sharing.getSharingDescriptors().entrySet()) {
			if (((SharingDescriptor) e.getValue()).matches(context, component)) {
				result.add(share(e.getKey(), e.getValue()));
			}
		}
		return result;
	}

	public synchronized void share(IRelativeLocation path, ISharingDescriptor descriptor, FileItemInfo info, MetadataProperties props,
			IProgressMonitor monitor) throws FileSystemException {
		IRelativeLocation conflict = sharing.findConflictingShare(path);
		if (conflict != null && !conflict.equals(path)) {
			throw new FileSystemException("Cannot share " + root.append(path) + ": it is within or holds the share " + root.append(conflict)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		sharing.setSharingDescriptor(path, descriptor);
		if (info != null) {
			infos.put(path, info);
		}
		if (props != null) {
			properties.put(path, props);
		}
		save();
	}

	public synchronized IShare getShare(IRelativeLocation path) {
		ISharingDescriptor descriptor = descriptor(path);
		return descriptor == null ? null : share(path, descriptor);
	}

	public synchronized IShare findEnclosingShare(IRelativeLocation path) {
		IRelativeLocation current = path;
		while (true) {
			ISharingDescriptor descriptor = descriptor(current);
			if (descriptor != null) {
				return share(current, descriptor);
			}
			if (current.isEmpty()) {
				return null;
			}
			current = current.getParent();
		}
	}

	public synchronized FileItemInfo getItemInfo(IRelativeLocation path) {
		return infos.get(path);
	}

	public synchronized InverseFileItemInfo getItemInfo(IVersionableHandle item, IComponentHandle component, IContextHandle context, boolean anyState) {
		IRelativeLocation path = pathOf(context, component, item);
		FileItemInfo info = path == null ? null : infos.get(path);
		if (info == null || (!anyState && item.getStateId() != null && !item.getStateId().equals(info.getVersionableHandle().getStateId()))) {
			return null;
		}
		return new InverseFileItemInfo(info, path);
	}

	public synchronized IRelativeLocation getRemotePathFor(IContextHandle context, IComponentHandle component, IVersionableHandle item,
			IProgressMonitor monitor) {
		IRelativeLocation path = pathOf(context, component, item);
		if (path == null) {
			return null;
		}
		FileItemInfo info = infos.get(path);
		return info == null || info.getName() == null ? path : path.getParent().append(info.getName());
	}

	public synchronized MetadataProperties getMetadataProperties(IRelativeLocation path) {
		return properties.get(path);
	}

	public synchronized void setItemMetaData(IRelativeLocation path, FileItemInfo info, PropertyUpdate update, MetadataProperties props,
			IProgressMonitor monitor) {
		if (info != null) {
			infos.put(path, info);
			pendingDeletions.remove(path);
		}
		if (update == PropertyUpdate.REPLACE || !properties.containsKey(path)) {
			if (props == null) {
				properties.remove(path);
			} else {
				properties.put(path, props);
			}
		}
		save();
	}

	public synchronized void makePendingDeletion(IRelativeLocation path, IProgressMonitor monitor) {
		pendingDeletions.add(path);
		save();
	}

	/** The item at the path is no longer to be deleted (its file is back). */
	public synchronized void clearPendingDeletion(IRelativeLocation path) {
		pendingDeletions.remove(path);
		save();
	}

	public synchronized boolean isPendingDeletion(IRelativeLocation path) {
		return pendingDeletions.contains(path);
	}

	public synchronized void forget(IRelativeLocation path, IProgressMonitor monitor) {
		for (Iterator<IRelativeLocation> it = pendingDeletions.iterator(); it.hasNext();) {
			if (path.isPrefixOf(it.next())) {
				it.remove();
			}
		}
		for (Iterator<IRelativeLocation> it = infos.keySet().iterator(); it.hasNext();) {
			if (path.isPrefixOf(it.next())) {
				it.remove();
			}
		}
		for (Iterator<IRelativeLocation> it = properties.keySet().iterator(); it.hasNext();) {
			if (path.isPrefixOf(it.next())) {
				it.remove();
			}
		}
		for (Map.Entry<IRelativeLocation, ISharingDescriptor> e : sharing.getSharingDescriptors().entrySet()) {
			if (path.isPrefixOf(e.getKey())) {
				syncTimes.remove(key(e.getValue().getConnectionHandle(), e.getValue().getComponent(), e.getValue().getRootVersionable()));
				try {
					sharing.setSharingDescriptor(e.getKey(), null);
				} catch (FileSystemException ex) {
					throw new IllegalStateException(ex.getMessage(), ex);
				}
			}
		}
		save();
	}

	public synchronized void forget(IContextHandle context, IComponentHandle component, IVersionableHandle item, IProgressMonitor monitor) {
		IRelativeLocation path = pathOf(context, component, item);
		if (path != null) {
			forget(path, monitor);
		}
	}

	/** Where the item is loaded for the context and component (its path, with a share at or above it). */
	private IRelativeLocation pathOf(IContextHandle context, IComponentHandle component, IVersionableHandle item) {
		for (Map.Entry<IRelativeLocation, FileItemInfo> e : infos.entrySet()) {
			if (!e.getValue().getVersionableHandle().sameItemId(item)) {
				continue;
			}
			IShare share = findEnclosingShare(e.getKey());
			if (share != null && ((SharingDescriptor) share.getSharingDescriptor()).matches(context, component)) {
				return e.getKey();
			}
		}
		return null;
	}

	public synchronized IRelativeLocation getLocalPathFor(IContextHandle context, IComponentHandle component, IVersionableHandle item,
			IProgressMonitor monitor) {
		return pathOf(context, component, item);
	}

	public synchronized boolean isConfigurationShared(IContextHandle context, IComponentHandle component, IProgressMonitor monitor) {
		for (ISharingDescriptor descriptor : sharing.getSharingDescriptors().values()) {
			if (((SharingDescriptor) descriptor).matches(context, component)) {
				return true;
			}
		}
		return false;
	}

	private static String key(IContextHandle context, IComponentHandle component, IVersionableHandle root) {
		return context.getItemId().getUuidValue() + "/" + component.getItemId().getUuidValue() + "/" + root.getItemId().getUuidValue(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public synchronized void setConfigurationState(IContextHandle context, IComponentHandle component, IVersionableHandle shareRoot,
			ISyncTime time, IProgressMonitor monitor) {
		syncTimes.put(key(context, component, shareRoot), time);
		save();
	}

	public synchronized void setConfigurationState(IContextHandle context, IComponentHandle component, ISyncTime before, ISyncTime after,
			IProgressMonitor monitor) {
		String prefix = context.getItemId().getUuidValue() + "/" + component.getItemId().getUuidValue() + "/"; //$NON-NLS-1$ //$NON-NLS-2$
		for (Map.Entry<String, ISyncTime> e : syncTimes.entrySet()) {
			if (e.getKey().startsWith(prefix) && (before == null || before.equals(e.getValue()))) {
				e.setValue(after);
			}
		}
		save();
	}

	public synchronized void setUnknownConfigurationState(IContextHandle context, IComponentHandle component, IRelativeLocation sharePath,
			IProgressMonitor monitor) {
		ISharingDescriptor descriptor = descriptor(sharePath);
		if (descriptor != null) {
			syncTimes.remove(key(context, component, descriptor.getRootVersionable()));
			save();
		}
	}

	public synchronized ISyncTime getConfigurationState(IContextHandle context, IComponentHandle component, IVersionableHandle shareRoot) {
		return syncTimes.get(key(context, component, shareRoot));
	}

	/** Every share of the area. */
	public synchronized List<IShare> allShares() {
		List<IShare> result = new ArrayList<IShare>();
		for (Map.Entry<IRelativeLocation, ISharingDescriptor> e : sharing.getSharingDescriptors().entrySet()) {
			result.add(share(e.getKey(), e.getValue()));
		}
		return result;
	}

	@Override
	public String toString() {
		return "CopyFileArea " + root + " " + sharing.getSharingDescriptors().keySet(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public synchronized void moveInfo(IRelativeLocation from, IRelativeLocation to, boolean overwrite, IProgressMonitor monitor)
			throws FileSystemException {
		if (!overwrite && (infos.containsKey(to) || descriptor(to) != null)) {
			throw new FileSystemException("Cannot move " + root.append(from) + ": " + root.append(to) + " is loaded"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		FileItemInfo info = infos.remove(from);
		if (info != null) {
			infos.put(to, info);
		}
		MetadataProperties props = properties.remove(from);
		if (props != null) {
			properties.put(to, props);
		}
		ISharingDescriptor descriptor = descriptor(from);
		if (descriptor != null) {
			sharing.setSharingDescriptor(from, null);
			sharing.setSharingDescriptor(to, descriptor);
		}
		save();
	}

	/** The sharing metadata of the area (share roots and their descriptors). */
	public com.ibm.team.filesystem.client.internal.core.SharingMetadata2 internalGetMetadata() {
		return sharing;
	}

	/** Writes the metadata to its storage; each change is written as it is made, so it is always in sync. */
	public void syncMetaData() {
		// nothing is pending
	}

	/** What is known of each loaded item, by path (a copy). */
	public synchronized Map<IRelativeLocation, FileItemInfo> getItemInfos() {
		return new LinkedHashMap<IRelativeLocation, FileItemInfo>(infos);
	}
}
