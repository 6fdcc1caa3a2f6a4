/*
 * Tracks, for each connection and component pair, which items carry local changes, and turns them
 * into change records on request. handleFileItemInfoSet receives an item's old and new inverse
 * info. It adds the item's UUID and type to the pair's map when the item goes from unchanged to
 * changed, and removes it when it goes back. getLocalChanges later walks that map and reloads each
 * item's inverse info through a per-call cache. It classifies each item into a numeric change
 * type, rebuilds its local, remote and moved-from paths by walking parent chains up to a share
 * root, drops items whose paths are ignored, and wraps the rest in ChangeType records. close
 * discards the store and must be the last call.
 */
package com.ibm.teamz.fileagent.internal.extensions.simuler;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.IMetadataChangeTracker;
import com.ibm.team.filesystem.client.internal.ISharingMetadata;
import com.ibm.team.filesystem.client.internal.InverseFileItemInfo;
import com.ibm.team.filesystem.client.internal.Shareable;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionableHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * Per item, only the UUID and item type are stored; names, parents, flags and content state are
 * read back from the sharing metadata each time changes are requested.
 */
public class SimulerMetadataChangeTracker implements IMetadataChangeTracker {

    /**
     * Immutable result record built by getLocalChanges. currentParent receives the item's local
     * parent and previousParent its remote parent, so a parent change shows up as a difference
     * between the two.
     */
    protected static class ChangeType implements IMetadataChangeTracker.IChangeType {
        private IVersionableHandle item;
        private int changeType;
        private IFolderHandle currentParent;
        private IFolderHandle previousParent;
        private IRelativeLocation currentPath;
        private IRelativeLocation originalPath;
        /**
         * Non-null only for a move whose source and target are both not ignored; getLocalChanges
         * clears it for every other outcome.
         */
        private IRelativeLocation currentMovedFromPath;
        private boolean isContentChange;
        private boolean isFlagChange;

        public ChangeType(IVersionableHandle item, int changeType, IFolderHandle currentParent, IFolderHandle previousParent, IRelativeLocation currentPath,
                IRelativeLocation originalpath, IRelativeLocation currentMovedFromPath, boolean isContentChange, boolean isFlagChange) {
            this.item = item;
            this.changeType = changeType;
            this.currentParent = currentParent;
            this.previousParent = previousParent;
            this.currentPath = currentPath;
            this.originalPath = originalpath;
            this.currentMovedFromPath = currentMovedFromPath;
            this.isContentChange = isContentChange;
            this.isFlagChange = isFlagChange;
        }

        @Override
        public IFolderHandle getCurrentParent() {
            return currentParent;
        }

        @Override
        public IRelativeLocation getCurrentPath() {
            return currentPath;
        }

        @Override
        public IRelativeLocation getOriginalPath() {
            return originalPath;
        }

        @Override
        public IVersionableHandle getItem() {
            return item;
        }

        @Override
        public IFolderHandle getPreviousParent() {
            return previousParent;
        }

        @Override
        public int getType() {
            return changeType;
        }

        @Override
        public boolean isContentChange() {
            return isContentChange;
        }

        @Override
        public boolean isFlagChange() {
            return isFlagChange;
        }

        @Override
        public IRelativeLocation getCurrentMovedFromPath() {
            return currentMovedFromPath;
        }
    }

    private static final String SCM_CHANGED_INFOS_PREFIX = ".changedinfos"; //$NON-NLS-1$
    private static final String SCM_CHANGED_INFOS_SUFFIX = ".dat"; //$NON-NLS-1$

    private final ISharingMetadata metadata;
    private final ILocation cfaRoot;

    /**
     * Keyed by connection and component; the inner map holds exactly the items whose latest info
     * failed noChange. An item leaves the map only when handleFileItemInfoSet sees it become
     * unchanged again.
     */
    private Map<ISharingMetadata.IConnectionComponent, Map<UUID, IItemType>> changedInfoStore;
    private Object loadedComponentsLock;

    /**
     * sandboxRoot is the root against which relative paths are resolved when isIgnored builds a
     * Shareable.
     */
    public SimulerMetadataChangeTracker(ISharingMetadata metadata, ILocation sandboxRoot) {
        this.metadata = metadata;
        this.cfaRoot = sandboxRoot;
        changedInfoStore = new HashMap<ISharingMetadata.IConnectionComponent, Map<UUID, IItemType>>();
    }

    /**
     * After this, any call that reaches getMapFor dereferences the null store, so close must
     * follow all other use.
     */
    void close() throws FileSystemException {
        // Clear in memory state of change tracker
        changedInfoStore = null;
    }

    private void notifyTracker(IComponentHandle component, IContextHandle connection) {
    }

    /**
     * Builds a FILE-typed Shareable at the given path under the sandbox root and asks it whether
     * it should be ignored. Change monitoring is switched off for the query and switched back on
     * in the finally block, so it is restored even when the query throws.
     */
    private boolean isIgnored(IRelativeLocation path, SubMonitor monitor) throws FileSystemException {
        SharingManager mgr = SharingManager.getInstance();
        IShareable shareable = new Shareable(cfaRoot, path, ResourceType.FILE);
        mgr.disableChangeMonitoring();
        try {
            return shareable.shouldBeIgnored(monitor);
        } finally {
            mgr.enableChangeMonitoring();
        }
    }

    /**
     * Produces one ChangeType per tracked item, skipping items whose relevant path is ignored.
     * Type 4 is an item without a state id, which noChange treats as new. Type 1 is a deletion,
     * and type 2 is a deletion whose remote parent is also gone locally. Type 3 is a move or
     * rename, and type 0 is a path-unchanged item with content or flag changes. Throws
     * FileSystemException and marks the metadata corrupt when a tracked item has no inverse info.
     */
    @Override
    public List<IChangeType> getLocalChanges(IComponentHandle component, IContextHandle connection, IProgressMonitor progress) throws FileSystemException {
        Map<UUID, IItemType> map = getMapFor(component, connection);
        // Shared by every path walk in this call, so a folder common to many items is fetched from
        // metadata once; it lives only for this call.
        Map<UUID, InverseFileItemInfo> infoMap = new HashMap<UUID, InverseFileItemInfo>();
        SubMonitor monitor = SubMonitor.convert(progress);
        // Iteration holds the lock of the map's entry-set view for the whole walk.
        synchronized (map.entrySet()) {
            int mapSize = map.size();
            List<IChangeType> infos = new ArrayList<IChangeType>(mapSize);
            // One unit of work per tracked entry; each entry consumes its unit through newChild(1)
            // in its ignore check, except type 2, which checks nothing.
            monitor.beginTask("Retrieving changes", mapSize);
            for (Map.Entry<UUID, IItemType> e : map.entrySet()) {
                // The handle is recreated from the stored UUID and type with no state id; the
                // state comes from the inverse info fetched next.
                final IVersionableHandle item = (IVersionableHandle) e.getValue().createItemHandle(e.getKey(), null);
                InverseFileItemInfo itemInfo = getInverseInfo(item, component, connection, infoMap);
                // Every tracked UUID must have inverse info, because it was added from a non-null
                // info. A missing one means the store and metadata disagree, so the metadata is
                // flagged corrupt before throwing.
                if (itemInfo == null) {
                    FileSystemException ex = new FileSystemException(NLS.bind("Inverse item info is missing for item {0}", item.getItemId().toString())); //$NON-NLS-1$
                    ex.fillInStackTrace();
                    metadata.setCorrupt(true, ex.getMessage(), ex);
                    // map is corrupt!
                    throw ex;
                }
                int changeType;
                // Checks run in order: missing state, then missing local name, then path
                // unchanged, else moved. For example, an item with a state id and a local name but
                // a different local parent lands in type 3.
                if (itemInfo.getVersionableHandle().getStateId() == null) {
                    changeType = 4;
                } else if (itemInfo.getLocalName() == null) {
                    // A share root with no local name is always reported as a deletion (type 1);
                    // for other items, the parent decides between 1 and 2.
                    if (metadata.getPathForShareRoot(itemInfo.getVersionableHandle(), component, connection) == null) {
                        // If the remote parent is itself locally gone, the item is type 2 and is
                        // reported without paths. Otherwise, the parent still exists locally and
                        // the item is a plain deletion.
                        InverseFileItemInfo parentInfo = getInverseInfo(itemInfo.getParent(), component, connection, infoMap);
                        if (parentInfo.getLocalName() == null) {
                            changeType = 2;
                        } else {
                            changeType = 1;
                        }
                    } else {
                        changeType = 1;
                    }
                } else if (noPathChange(itemInfo)) {
                    changeType = 0;
                } else {
                    changeType = 3;
                }
                IRelativeLocation currentPath;
                IRelativeLocation originalPath;
                IRelativeLocation currentMovedFromPath;
                switch (changeType) {
                case 0:
                    currentPath = computeLocalPath(item, component, connection, infoMap);
                    // A path-unchanged item that now lies under an ignored path produces no
                    // record.
                    if (isIgnored(currentPath, monitor.newChild(1))) {
                        // item has become ignored
                        continue;
                    }
                    originalPath = computeRemotePath(item, component, connection, infoMap);
                    currentMovedFromPath = null;
                    break;
                case 1:
                    // A deleted item has no local path of its own, so its path is rebuilt from
                    // remote names until an ancestor that still exists locally is reached.
                    currentPath = computeDeletionPath(item, component, connection, infoMap);
                    if (isIgnored(currentPath, monitor.newChild(1))) {
                        // deleted item has become ignored
                        continue;
                    }
                    originalPath = computeRemotePath(item, component, connection, infoMap);
                    currentMovedFromPath = null;
                    break;
                case 2:
                    // No paths and no ignore check for type 2, so no progress is consumed.
                    currentPath = null;
                    originalPath = null;
                    currentMovedFromPath = null;
                    break;
                case 3:
                    currentPath = computeLocalPath(item, component, connection, infoMap);
                    // The moved-from path is the item's remote name under wherever its remote
                    // parent now lives locally. For a share root, the name replaces the last
                    // segment of the root's path.
                    IRelativeLocation rootPath = metadata.getPathForShareRoot(item, component, connection);
                    if (rootPath != null) {
                        currentMovedFromPath = rootPath.getParent().append(itemInfo.getName());
                    } else {
                        currentMovedFromPath = computeDeletionPath(itemInfo.getParent(), component, connection, infoMap).append(itemInfo.getName());
                    }
                    // One unit of the outer task, split in two for the target and source ignore
                    // checks.
                    SubMonitor moveMon = monitor.newChild(1);
                    moveMon.setWorkRemaining(2);
                    boolean targetIgnored = isIgnored(currentPath, moveMon.newChild(1));
                    boolean sourceIgnored = isIgnored(currentMovedFromPath, moveMon.newChild(1));
                    // Ignore status of source and target turns a move into nothing, an addition, a
                    // deletion or a real move.
                    if (sourceIgnored && targetIgnored) {
                        // move of an ignored item
                        // No event required
                        continue;
                    } else if (sourceIgnored && !targetIgnored) {
                        // Move of ignored item in to unignored location is
                        // addition of new item
                        changeType = 4;
                        // currentPath stays the new location, so the record reads as an addition
                        // there.
                        originalPath = null;
                        currentMovedFromPath = null;
                        break;
                    } else if (!sourceIgnored && targetIgnored) {
                        // Move of unignored item in to ignored location is
                        // deletion of item
                        changeType = 1;
                        originalPath = computeRemotePath(item, component, connection, infoMap);
                        // The deletion is reported at the old location, since the new one is
                        // ignored.
                        currentPath = currentMovedFromPath;
                        currentMovedFromPath = null;
                        break;
                    } else {
                        // Only remaining combination; both sides are visible, so the item keeps
                        // type 3 with both the current and moved-from paths.
                        Assert.isTrue(!sourceIgnored && !targetIgnored);
                        // Standard MOVE of unignored to unignored
                        originalPath = computeRemotePath(item, component, connection, infoMap);
                        break;
                    }
                case 4:
                    // Same as type 0 but with no original path, since the item has never existed
                    // remotely.
                    currentPath = computeLocalPath(item, component, connection, infoMap);
                    if (isIgnored(currentPath, monitor.newChild(1))) {
                        continue;
                    }
                    originalPath = null;
                    currentMovedFromPath = null;
                    break;
                default:
                    throw new IllegalStateException();
                }
                // Local parent reflects the sandbox and remote parent reflects the repository;
                // they differ for moves.
                IFolderHandle localParent = itemInfo.getLocalParent();
                IFolderHandle remoteParent = itemInfo.getParent();
                // Folders never report content changes. A file does when its content flag is set
                // or when its line delimiter differs from the original, even with unchanged bytes.
                boolean isContentChanged = (itemInfo.isFolder() ? false : itemInfo.isContentChanged() || itemInfo.getOriginalLineDelimiter() != itemInfo.getLineDelimiter());
                // The content type counts as changed when one is added, replaced or removed.
                // Property edits or removals also count, as does a flipped executable bit. Both
                // content types null means no change.
                boolean isFlagChange = ((itemInfo.isExecutable() != itemInfo.isOriginalExecutable()) || (itemInfo.getOriginalContentType() == null
                        && itemInfo.getContentType() != null)
                        || (itemInfo.getOriginalContentType() != null && !itemInfo.getOriginalContentType().equals(itemInfo.getContentType()))
                        || !itemInfo.getChangedProperties().isEmpty() || !itemInfo.getRemovedProperties().isEmpty());
                // A type 0 entry is only in the map because something other than its path changed;
                // if neither flag is set, the store and metadata disagree.
                if (changeType == 0 && !isContentChanged && !isFlagChange) {
                    throw new IllegalStateException();
                }

                IChangeType changeTypeObj = new ChangeType(itemInfo.getVersionableHandle(), changeType, localParent, remoteParent, currentPath, originalPath,
                        currentMovedFromPath, isContentChanged, isFlagChange);
                infos.add(changeTypeObj);
            }

            return infos;
        }
    }

    /**
     * Walks from the item up through local parents, collecting local names leaf first, until it
     * reaches an item that getPathForShareRoot resolves. For example, c.txt in local folder src
     * under a share root at proj collects [c.txt, src] and returns proj/src/c.txt. An item that is
     * itself a share root returns its root path directly. A missing info or local name marks the
     * metadata corrupt and throws IllegalStateException.
     */
    private IRelativeLocation computeLocalPath(IVersionableHandle item, IComponentHandle component, IContextHandle connection, Map<UUID, InverseFileItemInfo> cache)
            throws FileSystemException {
        List<String> segments = null;
        int pathlen = 0;
        while (true) {
            IRelativeLocation rootPath = metadata.getPathForShareRoot(item, component, connection);
            if (rootPath != null) {
                if (segments == null) {
                    // this must be a share root
                    return rootPath;
                } else {
                    // Segments were collected leaf first, so they are joined from the last index
                    // down. A single segment is appended without building a buffer.
                    int max = segments.size() - 1;
                    if (max == 0) {
                        return rootPath.append(segments.get(0));
                    }
                    // Capacity is the total of name characters plus one slash between each pair.
                    // For src and c.txt, this is 8 + 1 = 9.
                    StringBuffer buf = new StringBuffer(pathlen + max);
                    buf.append(segments.get(max));
                    for (int i = max - 1; i >= 0; i--) {
                        buf.append('/');
                        buf.append(segments.get(i));
                    }
                    return rootPath.append(buf.toString());
                }
            }
            InverseFileItemInfo info = getInverseInfo(item, component, connection, cache);
            // A broken local parent chain means the metadata cannot describe this item's location.
            if (info == null) {
                metadata.setCorrupt(true, "Could not resolve path via getInverseInfo() for " + (item == null ? "null item" : item.getItemId().getUuidValue()), null); //$NON-NLS-1$
                throw new IllegalStateException("Path to " + item + " does not resolve"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            String name = info.getLocalName();
            if (name == null) {
                metadata.setCorrupt(true, "Could not resolve path via getInverseInfo() for " + (item == null ? "null item" : item.getItemId().getUuidValue()), null); //$NON-NLS-1$
                throw new IllegalStateException("Path to " + info.getVersionableHandle() + " does not resolve"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            if (segments == null) {
                segments = new ArrayList<String>();
            }
            pathlen += name.length();
            segments.add(name);
            // Continues through the local parent, so renames and moves of ancestors in the sandbox
            // are reflected.
            item = info.getLocalParent();
        }
    }

    /**
     * Like computeLocalPath but uses remote names and remote parents, giving the item's path as
     * the repository sees it. The share root's own path is kept unless its remote name differs
     * from its local name. For example, a root loaded as proj but named project remotely yields
     * project/src/c.txt instead of proj/src/c.txt.
     */
    private IRelativeLocation computeRemotePath(IVersionableHandle item, IComponentHandle component, IContextHandle connection, Map<UUID, InverseFileItemInfo> cache)
            throws FileSystemException {
        List<String> segments = null;
        int pathlen = 0;
        while (true) {
            // Info is read before the share root test, because the root's remote name may be
            // needed to adjust the result.
            InverseFileItemInfo info = getInverseInfo(item, component, connection, cache);
            String name = info.getName();
            IRelativeLocation rootPath = metadata.getPathForShareRoot(item, component, connection);
            if (rootPath != null) {
                // The remote name is added as the outermost segment, and the root's own last
                // segment is dropped by taking its parent.
                if (name != null && !name.equals(info.getLocalName())) {
                    // folder node has a non-local name, adjust final value
                    rootPath = rootPath.getParent();
                    if (segments == null) {
                        return rootPath.append(name);
                    } else {
                        segments.add(name);
                    }
                } else if (segments == null) {
                    // this must be a share root
                    return rootPath;
                }
                int max = segments.size() - 1;
                if (max == 0) {
                    return rootPath.append(segments.get(0));
                }
                StringBuffer buf = new StringBuffer(pathlen + max);
                buf.append(segments.get(max));
                for (int i = max - 1; i >= 0; i--) {
                    buf.append('/');
                    buf.append(segments.get(i));
                }
                return rootPath.append(buf.toString());
            }
            if (name == null) {
                // node without a name that is not a share root
                throw new IllegalStateException("Path to " + info.getVersionableHandle() + " does not resolve"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            if (segments == null) {
                segments = new ArrayList<String>();
            }
            pathlen += name.length();
            segments.add(name);
            // Climbs through the remote parent, so the result ignores any local moves of
            // ancestors.
            item = info.getParent();
        }
    }

    /**
     * Builds a path for an item that may no longer exist locally. Remote names and remote parents
     * are used while nodes have no local name. At the first ancestor with a local name, the walk
     * switches to local names and local parents for the rest of the way. For example, a deleted
     * x.txt whose remote parent lib now exists locally as lib2 under share root proj gives
     * proj/lib2/x.txt.
     */
    private IRelativeLocation computeDeletionPath(IVersionableHandle item, IComponentHandle component, IContextHandle connection, Map<UUID, InverseFileItemInfo> cache)
            throws FileSystemException {
        List<String> segments = null;
        int pathlen = 0;
        boolean computingRemote = true;
        while (true) {
            IRelativeLocation rootPath = metadata.getPathForShareRoot(item, component, connection);
            if (rootPath != null) {
                if (computingRemote) {
                    InverseFileItemInfo info = getInverseInfo(item, component, connection, cache);
                    String name = info.getName();
                    // Only while still on the remote chain can the share root itself be locally
                    // gone. Its remote name then replaces the root path's last segment when the
                    // two differ.
                    if (name != null && info.getLocalName() == null && !name.equals(rootPath.getName())) {
                        // folder node has a non-local name, adjust final value
                        rootPath = rootPath.getParent();
                        if (segments == null) {
                            return rootPath.append(name);
                        } else {
                            segments.add(name);
                        }
                    } else if (segments == null) {
                        // this must be a share root
                        return rootPath;
                    }
                } else if (segments == null) {
                    // this must be a share root
                    return rootPath;
                }
                int max = segments.size() - 1;
                if (max == 0) {
                    return rootPath.append(segments.get(0));
                }
                StringBuffer buf = new StringBuffer(pathlen + max);
                buf.append(segments.get(max));
                for (int i = max - 1; i >= 0; i--) {
                    buf.append('/');
                    buf.append(segments.get(i));
                }
                return rootPath.append(buf.toString());
            }
            InverseFileItemInfo info = getInverseInfo(item, component, connection, cache);
            String name = info.getLocalName();
            // The first node with a local name ends the remote phase; that node's local name is
            // used, and its local parent is followed from then on.
            if (computingRemote) {
                if (name != null) {
                    computingRemote = false;
                } else {
                    name = info.getName();
                }
            }
            if (name == null) {
                throw new IllegalStateException("Path to " + info.getVersionableHandle() + " does not resolve"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            if (segments == null) {
                segments = new ArrayList<String>();
            }
            pathlen += name.length();
            segments.add(name);
            // Which parent is followed depends on whether the walk has already reached locally
            // present nodes.
            item = computingRemote ? info.getParent() : info.getLocalParent();
        }
    }

    /**
     * Looks up the per-call cache by item UUID before asking the metadata. A null result is stored
     * too, but since get returns null for it, it is fetched again on the next request.
     */
    private InverseFileItemInfo getInverseInfo(IVersionableHandle item, IComponentHandle component, IContextHandle connection, Map<UUID, InverseFileItemInfo> cache)
            throws FileSystemException {
        InverseFileItemInfo info = cache.get(item.getItemId());
        if (info != null) {
            return info;
        }
        info = metadata.getFileItemInfo(item, component, connection);
        cache.put(item.getItemId(), info);
        return info;
    }

    /**
     * Null-safe string equality: two nulls count as unchanged, one null as changed.
     */
    private static boolean isUnchanged(String oldStr, String newStr) {
        if (oldStr == newStr) {
            return true;
        }
        if (oldStr == null || newStr == null) {
            return false;
        }
        return oldStr.equals(newStr);
    }

    /**
     * Handles compare by item id; state ids are compared only when compareState is set. Every
     * caller here passes false, so only parent identity matters.
     */
    private static boolean isUnchanged(IVersionableHandle oldHandle, IVersionableHandle newHandle, boolean compareState) {
        if (oldHandle == newHandle) {
            return true;
        }
        if (oldHandle == null || newHandle == null) {
            return false;
        }
        if (compareState && !isUnchanged(oldHandle.getStateId(), newHandle.getStateId())) {
            return false;
        }
        return oldHandle.sameItemId(newHandle);
    }

    /**
     * Null-safe UUID equality with the same null rules as the string overload.
     */
    private static boolean isUnchanged(UUID oldState, UUID newState) {
        if (oldState == newState) {
            return true;
        }
        if (oldState == null || newState == null) {
            return false;
        }
        return oldState.equals(newState);
    }

    /**
     * True when every name, parent, content, line-delimiter, executable and property field
     * matches. Differing local names are tolerated when both infos are loaded with another name.
     * Used to decide whether an update with unchanged changed-status still warrants a
     * notification.
     */
    private boolean itemUnchanged(InverseFileItemInfo info1, InverseFileItemInfo info2) {
        if (info1 == info2) {
            return true;
        }
        if (info1 == null || info2 == null) {
            return false;
        }

        return isUnchanged(info1.getParent(), info2.getParent(), false) && isUnchanged(info1.getName(), info2.getName())
                && isUnchanged(info1.getLocalParent(), info2.getLocalParent(), false)
                && (isUnchanged(info1.getLocalName(), info2.getLocalName()) || (info1.isLoadedWithAnotherName() && info2.isLoadedWithAnotherName()))
                && info1.isContentChanged() == info2.isContentChanged()
                && isUnchanged(info1.getContentType(), info2.getContentType())
                && info1.getLineDelimiter() == info2.getLineDelimiter()
                && isUnchanged(info1.getOriginalContentType(), info2.getOriginalContentType())
                && info1.getOriginalLineDelimiter() == info2.getOriginalLineDelimiter()
                && info1.isExecutable() == info2.isExecutable()
                && info1.isOriginalExecutable() == info2.isOriginalExecutable()
                && info1.getOriginalProperties().equals(info2.getOriginalProperties())
                && info1.getChangedProperties().equals(info2.getChangedProperties())
                && info1.getRemovedProperties().equals(info2.getRemovedProperties());
    }

    /**
     * A null info counts as unchanged, so an item whose info is cleared drops out of the map. An
     * item without a state id always counts as changed. Otherwise, any difference in delimiter,
     * executable bit, content flag, content type, path or properties makes it changed.
     */
    private boolean noChange(InverseFileItemInfo info) throws FileSystemException {
        if (info == null) {
            return true;
        }

        if (!info.getVersionableHandle().hasStateId()) {
            // item without a state is new
            return false;
        }
        return info.getOriginalLineDelimiter() == info.getLineDelimiter() && info.isExecutable() == info.isOriginalExecutable() && !info.isContentChanged()
                && isUnchanged(info.getOriginalContentType(), info.getContentType()) && noPathChange(info) && info.getChangedProperties().isEmpty()
                && info.getRemovedProperties().isEmpty();
    }

    /**
     * The path is unchanged when the local name matches the remote name, or the item is loaded
     * under another name, and the local parent is the same item as the remote parent. A null info
     * counts as unchanged.
     */
    private boolean noPathChange(InverseFileItemInfo info) throws FileSystemException {
        if (info == null) {
            return true;
        }
        return (isUnchanged(info.getLocalName(), info.getName()) || info.isLoadedWithAnotherName()) && isUnchanged(info.getLocalParent(), info.getParent(), false);
    }

    /**
     * HashMap lookup: an empty map is registered the first time a connection and component pair
     * is requested.
     */
    private Map<UUID, IItemType> getMapFor(IComponentHandle component, IContextHandle connection) throws FileSystemException {
        // A new key object is built on each call, so finding an earlier map depends on
        // ConnectionComponent's equals and hashCode.
        SimulerSharingMetadata.ConnectionComponent key = new SimulerSharingMetadata.ConnectionComponent(connection, component);
        Map<UUID, IItemType> map = changedInfoStore.get(key);
        if (map == null) {
            map = new HashMap<UUID, IItemType>();
            changedInfoStore.put(key, map);
        }
        return map;
    }

    /**
     * Keeps the changed-item map in step with an info update and always returns oldInfo.
     */
    InverseFileItemInfo handleFileItemInfoSet(IVersionableHandle item, IComponentHandle component, IContextHandle connection, InverseFileItemInfo oldInfo,
            InverseFileItemInfo newInfo) throws FileSystemException {
        boolean noChangeNewInfo = noChange(newInfo);
        // The map changes only when changed-status flips. For example, an old null info
        // (unchanged) replaced by one without a state id (changed) adds the item, and the reverse
        // removes it.
        if (noChange(oldInfo) != noChangeNewInfo) {
            Map<UUID, IItemType> map = getMapFor(component, connection);
            if (noChangeNewInfo) {
                map.remove(item.getItemId());
            } else {
                map.put(item.getItemId(), item.getItemType());
            }
            notifyTracker(component, connection);
        } else if (!itemUnchanged(newInfo, oldInfo)) {
            notifyTracker(component, connection);
        }
        return oldInfo;
    }
}
