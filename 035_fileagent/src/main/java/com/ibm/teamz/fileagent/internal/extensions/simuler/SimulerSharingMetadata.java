/*
 * Keeps the sharing metadata of a copy file area in hash maps held in memory. File item infos are
 * keyed by parent path and then child name. Inverse infos are keyed by item UUID and then by
 * connection/component pair. Sharing descriptors are keyed by share path, with a reverse map from
 * share root to path, and loaded component descriptors are keyed by connection/component. Each map
 * is created empty on first use by its init method, under its own lock object, and release(true)
 * drops them all so the next call starts empty. Corruption state is pushed to listeners as
 * snapshot events, and inverse info changes are reported to a change tracker.
 */
package com.ibm.teamz.fileagent.internal.extensions.simuler;

import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.internal.FileItemInfo;
import com.ibm.team.filesystem.client.internal.FileSystemStatusUtil;
import com.ibm.team.filesystem.client.internal.IMetadataChangeTracker;
import com.ibm.team.filesystem.client.internal.IRemoteVisitor;
import com.ibm.team.filesystem.client.internal.ISharingMetadata;
import com.ibm.team.filesystem.client.internal.IVisitor;
import com.ibm.team.filesystem.client.internal.InverseFileItemInfo;
import com.ibm.team.filesystem.client.internal.LoggingHelper;
import com.ibm.team.filesystem.client.internal.Messages;
import com.ibm.team.filesystem.client.internal.ReadWriteLock;
import com.ibm.team.filesystem.client.internal.StringWrapper;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICorruptCopyFileAreaEvent;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICorruptCopyFileAreaListener;
import com.ibm.team.filesystem.client.internal.utils.IPersistentFlag;
import com.ibm.team.filesystem.client.internal.utils.LoadedConfigurationDescriptor;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IVersionableHandle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.SubMonitor;

/**
 * Each map has its own lock object, so lookups on different maps do not block one another. clear()
 * takes all of them, in the fixed order inverse infos, file item infos, loaded components,
 * descriptors, then this. Any code that must hold two of these locks at once has to take them in
 * that same order to avoid deadlock.
 */
public class SimulerSharingMetadata implements ISharingMetadata {
	
	/**
	 * Maps a parent path to a map from child name to that child's info, so a path a/b is stored
	 * under key a with name b. It is null until initFileItemInfos runs and again after clear().
	 */
	Map<IRelativeLocation, Map<String, FileItemInfo>> fileItemInfos;
	private Object fileItemInfosLock;
	/**
	 * Maps an item UUID string to the infos for that item, one per connection/component pair. The
	 * setter builds a fresh inner map on every change rather than editing the stored one.
	 */
	private Map<String, Map<ISharingMetadata.IConnectionComponent, InverseFileItemInfo>> inverseItemInfos;
	private Object inverseItemInfosLock;

	/**
	 * Keyed by the share path as returned by getCanonicalForm(isCaseSensitive(), false), which is
	 * the form every lookup below uses.
	 */
	private Map<IRelativeLocation, ISharingDescriptor> descriptors;
	private Object descriptorsLock;
	/**
	 * Reverse of descriptors, from share root to share path. setSharingDescriptor keeps the two
	 * maps in step so that one root is shared at most at one path.
	 */
	Map<ShareRoot, IRelativeLocation> inverseDescriptors;
	
	/**
	 * Keyed by a ConnectionComponent built from the descriptor's connection and component handles.
	 */
	private Map<ISharingMetadata.IConnectionComponent, LoadedConfigurationDescriptor> loadedComponents;
	private Object loadedComponentsLock;
	
	/**
	 * SCM_DESCRIPTORS should point to a file where sharing descriptors are stored
	 */
	public static final String SCM_DESCRIPTORS = ".descriptors.dat";
	/**
	 * SCM_ITEM_INFOS should point to a file where file item infos are stored
	 */
	public static final String SCM_ITEM_INFOS = ".iteminfo.dat";
	/**
	 * SCM_INVERSE_ITEM_INFOS should point to a file where inverse file item infos are stored
	 */
	public static final String SCM_INVERSE_ITEM_INFOS = ".inverseiteminfo.dat";
    /**
     * SCM_LOADED_COMPONENTS should point to a file where loaded components are stored
     */
    public static final String SCM_LOADED_COMPONENTS = ".components";
	
	protected static final String SCM_COMPLETED_FLAGS = ".flags";
	protected static final String SCM_FLAG_MAP_MGR = ".mapMgr";
	protected static final String SCM_FLAG_DESCRIPTORS = ".descriptors";
	protected static final String SCM_FLAG_INVERSE_ITEM_INFOS = ".inverseItemInfos";
	protected static final String SCM_FLAG_LOADED_COMPONENTS = ".loadedComponents";
	protected static final String SCM_FLAG_IS_CORRUPT = ".isCorrupt";
	/**
	 * Root of the copy file area, reported in corruption events.
	 */
	private final ILocation cfaRoot;
	private ILocation metadataRoot;
	
	/**
	 * Map key pairing a connection with a component. It is used in inverseItemInfos,
	 * loadedComponents and ShareRoot.
	 */
	static class ConnectionComponent implements ISharingMetadata.IConnectionComponent {
		
		private IContextHandle connectionHandle;
		private IComponentHandle component;

		public ConnectionComponent(IContextHandle connectionHandle, IComponentHandle component) {
			this.connectionHandle = connectionHandle;
			this.component = component;
		}

		public IComponentHandle getComponent() {
			return component;
		}

		public IContextHandle getConnection() {
			return connectionHandle;
		}
		
		@Override
		public int hashCode() {
			// XOR of the two UUID hash codes. Equal pairs therefore always hash alike, matching
			// equals, which compares item ids only.
			return connectionHandle.getItemId().getUuidValue().hashCode() ^ component.getItemId().getUuidValue().hashCode();
		}
		
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (! (obj instanceof ConnectionComponent))
				return false;
			ConnectionComponent other = (ConnectionComponent)obj;
			// Only item ids are compared, so two different handle instances for the same
			// connection and component count as the same key.
			if (connectionHandle.sameItemId(other.connectionHandle) && component.sameItemId(other.component)) {
				return true;
			}
			return false;
		}
	}
	
	/**
	 * Key of inverseDescriptors: the shared root versionable together with its
	 * connection/component pair.
	 */
	static class ShareRoot {
		private IVersionableHandle root;
		private ConnectionComponent cc;		
		public ShareRoot(IVersionableHandle root, IComponentHandle component, IContextHandle connection) {
			this.cc = new ConnectionComponent(connection, component);
			this.root = root;
		}		
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (! (obj instanceof ShareRoot))
				return false;
			
			ShareRoot other = (ShareRoot)obj;
			if (root.sameItemId(other.root) && other.cc.equals(cc)) {
				return true;
			}
			
			return false;
		}
		@Override
		public int hashCode() {
			// Combines the root's item id hash with the pair's hash. equals requires all three
			// item ids to match.
			return root.getItemId().hashCode() ^ cc.hashCode();
		}
	}
	
	/**
	 * Guards isCorruptFlag and corruptionListeners, so a state change and the listener
	 * notifications it causes happen as one step.
	 */
	private final Object corruptionLock = new Object();
	/**
	 * A state of true means the copy file area is corrupt. The constructor starts it at false.
	 */
	private final MockPersistentFlag isCorruptFlag;
	private final MockPersistentFlag mapMgrFlag;
	private final MockPersistentFlag descriptorsFlag;
	private final MockPersistentFlag fileItemInfosFlag;
	private final MockPersistentFlag inverseItemInfosFlag;
	private final MockPersistentFlag loadedComponentsFlag;
	private final MockPersistentFlag persistentMetadataFlag;
	/**
	 * Holds a boolean in a field, where true means complete and false means busy. setState returns
	 * the previous value. The catch blocks below turn an IOException from setState into warning
	 * statuses.
	 */
	private class MockPersistentFlag implements IPersistentFlag {
		private static final boolean BUSY = false;
		private static final boolean COMPLETE = true;
		
		private boolean state;
		public MockPersistentFlag(boolean initialState) {
			this.state = initialState;
		}
		public boolean getState() {
			return state;
		}
		public boolean setState(boolean newState) throws IOException {
			boolean oldState = state;
			state = newState;
			return oldState;
		}
		/**
		 * Inverts the stored state: a state of true (complete) gives false, and a state of false
		 * gives true (busy).
		 */
		public boolean isBusy() {
			if (getState()) {
				// Complete
				return BUSY;
			} else {
				return !BUSY;
			}
		}

		/**
		 * Marks the flag busy. Any IOException is added to multi as a warning instead of being
		 * thrown.
		 */
		public void setBusy(MultiStatus multi) {
			try {
				setState(BUSY);
			} catch (IOException e) {
				multi.add(FileSystemStatusUtil.getStatusFor(IStatus.WARNING, NLS.bind(Messages.PersistentBusyFlag_0, this), e)); 
			}
		}

		/**
		 * With a null multi the warning is logged right away; otherwise it is added to multi for
		 * the caller to report.
		 */
		public void setComplete(MultiStatus multi) {
			try {
				setState(COMPLETE);
			} catch (IOException e) {
				if (multi == null) {
					LoggingHelper.log(FileSystemStatusUtil.getStatusFor(IStatus.WARNING, Messages.PersistentBusyFlag_1, e));
				} else {
					multi.add(FileSystemStatusUtil.getStatusFor(IStatus.WARNING, NLS.bind(Messages.PersistentBusyFlag_2, this), e));
				}
			}
		}
	}

	/**
	 * Listeners notified when the corruption state changes
	 */
	final HashSet<ICorruptCopyFileAreaListener> corruptionListeners = new HashSet<ICorruptCopyFileAreaListener>();
	
	private SimulerMetadataChangeTracker metadataChangeTracker;
	/**
	 * Every flag starts complete except isCorruptFlag, which starts false, meaning not corrupt.
	 * The change tracker is built last and is handed this, after all other fields have been
	 * assigned.
	 */
	public SimulerSharingMetadata(ILocation copyFileAreaRoot, ILocation metadataRoot) {
		this.cfaRoot = copyFileAreaRoot;
		metadataRoot.append(SCM_COMPLETED_FLAGS);
		mapMgrFlag = new MockPersistentFlag(MockPersistentFlag.COMPLETE);
		descriptorsFlag = new MockPersistentFlag(MockPersistentFlag.COMPLETE);
		fileItemInfosFlag = new MockPersistentFlag(MockPersistentFlag.COMPLETE);
		inverseItemInfosFlag = new MockPersistentFlag(MockPersistentFlag.COMPLETE);
		loadedComponentsFlag = new MockPersistentFlag(MockPersistentFlag.COMPLETE);
		persistentMetadataFlag = new MockPersistentFlag(MockPersistentFlag.COMPLETE);
		isCorruptFlag = new MockPersistentFlag(MockPersistentFlag.BUSY);
		fileItemInfosLock = new Object();
		inverseItemInfosLock = new Object();
		loadedComponentsLock = new Object();
		descriptorsLock = new Object();
		globalLock = new ReadWriteLock();
		this.metadataRoot = metadataRoot;
		this.metadataChangeTracker = new SimulerMetadataChangeTracker(this, cfaRoot);
	}
	
	/**
	 * Collects any problem from marking the flag busy in a MultiStatus and logs it only when that
	 * status is not OK. Callers therefore never fail because of the flag.
	 */
	private void setBusy(MockPersistentFlag flag) {
		MultiStatus multi = new MultiStatus("com.ibm.teamz.fileagent", -1, NLS.bind("Problems saving flage {0}", flag), null); //$NON-NLS-1$ //$NON-NLS-2$
		flag.setBusy(multi);
		if (!multi.isOK()) {
			LoggingHelper.log(multi);
		}
		
	}

	/**
	 * A listener added while the area is already corrupt gets an event at once. Checking and
	 * adding under one lock means no state change can slip in between.
	 */
	public void addCorruptionListener(ICorruptCopyFileAreaListener listener) {
		synchronized (corruptionLock) {
			if (isCorruptFlag.getState()) {
				listener.corrupt(getCorruptionEvent());
			}
			corruptionListeners.add(listener);
		}
	}
	
	public void removeCorruptionListener(ICorruptCopyFileAreaListener listener) {
		synchronized (corruptionLock) {
			corruptionListeners.remove(listener);
		}
	}
	
	/**
	 * Creates an event holding a snapshot of the current corruption state.
	 */
	private final ICorruptCopyFileAreaEvent getCorruptionEvent() {
		synchronized (corruptionLock) {
			// Snapshot the corruption state
			final boolean localCorrupt = isCorruptFlag.getState();
			
			final ICorruptCopyFileAreaEvent snapshot = new ICorruptCopyFileAreaEvent() {
				public boolean isCorrupt() {
					return localCorrupt;
				}
				public ILocation getRoot() {
					return cfaRoot;
				}
			};
			return snapshot;
		}
	}

	public boolean isCorrupted() {
		synchronized (corruptionLock) {
			return isCorruptFlag.getState();
		}
	}
	
	/**
	 * Does nothing during shutdown or when the value is unchanged, so listeners only hear of real
	 * transitions. An ERROR is logged only when the area becomes corrupt. Listeners run while
	 * corruptionLock is held, so another thread adding a listener waits until notification ends.
	 */
	public void setCorrupt(boolean newValue, String debugExplanation, Throwable cause) {
		if (FileSystemCore.isShutDown()) {
			// If we are shutting down, ignore any state change
			return;
		}
		
		synchronized (corruptionLock) {
			if (newValue == isCorruptFlag.getState())
				return;
			
			try {
				isCorruptFlag.setState(newValue);
			} catch (IOException e) {
				LoggingHelper
						.log(FileSystemStatusUtil.getStatusFor(IStatus.ERROR, "Could not write corruption bit", e)); //$NON-NLS-1$
			}
			
			if (newValue) {
				LoggingHelper.log(FileSystemStatusUtil.getStatusFor(IStatus.ERROR, debugExplanation == null ? null : debugExplanation, cause));
			}
			
			final ICorruptCopyFileAreaEvent event = getCorruptionEvent();
			for (ICorruptCopyFileAreaListener listener : corruptionListeners) {
				listener.corrupt(event);
			}
		}
	}

	/**
	 * Visits base first, unless base is empty or has no info, and stops if the visitor returns
	 * false for it. A depth of 0 visits only base. Positive depths descend that many levels
	 * through acceptAll. A negative depth never meets acceptAll's depth == 1 stop, so the whole
	 * subtree is walked. For example, depth -1 becomes -2, -3 and so on until no bucket is found.
	 */
	public void accept(IVisitor visitor, IRelativeLocation base, int depth, boolean mutable, IProgressMonitor monitor) throws FileSystemException {
		SubMonitor progress = SubMonitor.convert(monitor, 100);
		synchronized (fileItemInfosLock) {
			initFileItemInfos();
			if (!base.isEmpty()) {
				// A single path's info lives in its parent's bucket under its last segment.
				Map<String, FileItemInfo> entries = fileItemInfos.get(base.getParent());
				FileItemInfo info = entries == null ? null : entries.get(base.getName());
				if (info != null && !visitor.visit(base, info, progress.newChild(5))) {
					return;
				}
			}
			if (depth == 0) {
				return;
			}
			acceptAll(visitor, base, depth, mutable, progress.newChild(95));
		}
	}
	
	/**
	 * Visits every child of base, then recurses only into children whose visit returned true. The
	 * bucket is copied first, so a visitor that changes fileItemInfos (allowed, since the lock is
	 * reentrant) does not disturb the iteration. Ten units of progress go to this level, and the
	 * rest is split one unit per child descended into.
	 */
	private void acceptAll(IVisitor visitor, IRelativeLocation base, int depth, boolean mutable, IProgressMonitor monitor) {
		SubMonitor progress = SubMonitor.convert(monitor, 100);
		Map<String, FileItemInfo> entries = fileItemInfos.get(base);
		if (entries == null)
			return;
		ArrayList<String> visit = new ArrayList<String>();
		Map<String, FileItemInfo> copy = new HashMap<String, FileItemInfo>(entries);
		SubMonitor subProgress = progress.newChild(10);
		subProgress.setWorkRemaining(copy.size());
		Iterator<Entry<String,FileItemInfo>> i = copy.entrySet().iterator();
		while(i.hasNext()) {
			Entry<String,FileItemInfo> entry = i.next();
			FileItemInfo info = entry.getValue();
			IRelativeLocation entryPath = base.append(entry.getKey());
			if (visitor.visit(entryPath, info, subProgress.newChild(1))) {
				visit.add(entry.getKey());
			}
		}
		subProgress.done();
		if (depth == 1) {
			return;
		}
		depth--;
		// Gives each child that will be descended into one unit of the remaining work.
		progress.setWorkRemaining(visit.size());
		for (String toVisit : visit) {
			acceptAll(visitor, base.append(toVisit), depth, mutable, progress.newChild(1));
		}
	}

	/**
	 * Walks the remote tree depth-first, using two parallel lists as a stack: an item and its
	 * depth always sit at the same index. base has depth 0, and children are not pushed once
	 * visitingDepth equals depth. For example, depth 1 visits base and its direct children, while
	 * a negative depth never matches and walks everything. Any item reached without an inverse
	 * info for this connection/component throws FileSystemException.
	 */
	public void accept(IRemoteVisitor visitor, IVersionableHandle base, IComponentHandle component, IContextHandle connection, int depth, boolean mutable, IProgressMonitor monitor) throws FileSystemException {
		SubMonitor progress = SubMonitor.convert(monitor, 100);
		synchronized (inverseItemInfosLock) {
			initInverseItemInfos();
			List<IVersionableHandle> toVisitItem = new ArrayList<IVersionableHandle>();
			List<Integer> toVisitDepth = new ArrayList<Integer>();
			toVisitItem.add(base);
			toVisitDepth.add(0);
			ConnectionComponent cc = new ConnectionComponent(connection, component);
			do {
				// Pops from the end, so the child pushed last is visited first.
				final int idx = toVisitItem.size() - 1;
				IVersionableHandle item = toVisitItem.remove(idx);
				Map<ISharingMetadata.IConnectionComponent, InverseFileItemInfo> inverseMap = inverseItemInfos
						.get(item.getItemId().getUuidValue());
				if (inverseMap == null) {
					throw new FileSystemException(NLS.bind(Messages.SharingMetadata2_18, item.getItemId().getUuidValue()));
				}
				InverseFileItemInfo info = inverseMap.get(cc);
				if (info == null) {
					throw new FileSystemException(NLS.bind(Messages.SharingMetadata2_19, item.getItemId().getUuidValue()));
				}
				Integer visitingDepth = toVisitDepth.remove(idx);
				// The remaining work is the items still on the stack plus the one being visited
				// now.
				progress.setWorkRemaining(toVisitItem.size()+1);
				boolean visitChildren = visitor.visit(info, progress.newChild(1));
				if (depth == visitingDepth || !visitChildren) {
					continue;
				}
				Integer childDepth = visitingDepth + 1;
				for (Iterator<Map.Entry<String, IVersionableHandle>> i = info.getRemoteChildren().entrySet()
						.iterator(); i.hasNext();) {
					Map.Entry<String, IVersionableHandle> entry = i.next();
					String key = entry.getKey();
					IVersionableHandle child = entry.getValue();
					toVisitItem.add(child);
					toVisitDepth.add(childDepth);
				}
			} while (!toVisitItem.isEmpty());
		}
	}

	public boolean isLoaded(IComponentHandle component, IContextHandle connection, IProgressMonitor monitor) throws FileSystemException {
		synchronized (loadedComponentsLock) {
			initLoadedComponents();
			return loadedComponents.containsKey(new ConnectionComponent(connection, component));
		}
	}

	/**
	 * Returns a new list, so callers can iterate it without holding the lock.
	 */
	public Collection<LoadedConfigurationDescriptor> allLoadedComponents(IProgressMonitor monitor) throws FileSystemException {
		synchronized (loadedComponentsLock) {
			initLoadedComponents();
			return new ArrayList<LoadedConfigurationDescriptor>(loadedComponents.values());
		}
	}

	/**
	 * Marks the loaded-components flag busy before the put. Returns the descriptor this one
	 * replaced, or null.
	 */
	public LoadedConfigurationDescriptor componentLoaded(LoadedConfigurationDescriptor desc, IProgressMonitor monitor)
																															throws FileSystemException {
		synchronized (loadedComponentsLock) {
			initLoadedComponents();
			setBusy(loadedComponentsFlag);
			return loadedComponents.put(new ConnectionComponent(desc.connectionHandle, desc.componentHandle), desc);
		}
	}

	/**
	 * Returns the removed descriptor, or null if the pair was not loaded.
	 */
	public LoadedConfigurationDescriptor componentUnloaded(IComponentHandle component, IContextHandle connection,
			IProgressMonitor monitor) throws FileSystemException {
		synchronized (loadedComponentsLock) {
			setBusy(loadedComponentsFlag);
			initLoadedComponents();
			return loadedComponents.remove(new ConnectionComponent(connection, component));
		}
	}

	/**
	 * Collects paths through a HashSet, so the array has no duplicates and no defined order.
	 */
	public IRelativeLocation[] allShares() throws FileSystemException {
		synchronized (descriptorsLock) {
			initDescriptors();
			HashSet<IRelativeLocation> allShareLocations = new HashSet<IRelativeLocation>(inverseDescriptors.values());
			return allShareLocations.toArray(new IRelativeLocation[allShareLocations.size()]);
		}
	}

	/**
	 * Reuses allShares() while already holding descriptorsLock, which the reentrant monitor
	 * allows. parent itself is included if it is a share, and paths are compared as given, without
	 * canonicalizing.
	 */
	public Collection<IRelativeLocation> allShares(IRelativeLocation parent) throws FileSystemException {
		synchronized (descriptorsLock) {
			initDescriptors();
			ArrayList<IRelativeLocation> result = new ArrayList<IRelativeLocation>();
			for (IRelativeLocation p : allShares()) {
				if (parent.isPrefixOf(p)) {
					result.add(p);
				}
			}
			return result;
		}
	}

	/**
	 * Linear scan over all share roots, comparing the component and connection item ids.
	 */
	public boolean hasShares(IComponentHandle component, IContextHandle connection, IProgressMonitor monitor) throws FileSystemException {
		synchronized (descriptorsLock) {
			initDescriptors();
			for (ShareRoot r : inverseDescriptors.keySet()) {
				if (r.cc.getComponent().sameItemId(component)) {
					if (r.cc.getConnection().sameItemId(connection)) {
						return true;					
					}
				}
			}
			return false;
		}
	}

	/**
	 * Returns null when that root is not shared under this connection/component.
	 */
	public IRelativeLocation getPathForShareRoot(IVersionableHandle root, IComponentHandle component, IContextHandle connection) throws FileSystemException {
		synchronized (descriptorsLock) {
			initDescriptors();
			return inverseDescriptors.get(new ShareRoot(root, component, connection));
		}
	}

	/**
	 * Compares forms from getCanonicalForm(isCaseSensitive(), true) and returns the first stored
	 * path that equals, contains or lies inside sharePath. For example, with a/b stored, sharePath
	 * a/b/c returns a/b. Returns null when nothing overlaps.
	 */
	public IRelativeLocation findConflictingShare(IRelativeLocation sharePath) throws FileSystemException {
		synchronized (descriptorsLock) {
			initDescriptors();
			sharePath = sharePath.getCanonicalForm(isCaseSensitive(), true);	
			for (IRelativeLocation path : inverseDescriptors.values()) { 
				IRelativeLocation convertedPath = path.getCanonicalForm(isCaseSensitive(), true);
				if (convertedPath.isPrefixOf(sharePath) || sharePath.isPrefixOf(convertedPath))
					return path;
			}
			return null;
		}
	}

	/**
	 * Checks the path itself, then each ancestor up to but not including the empty path. For
	 * example, with a descriptor at a, the path a/b/c checks a/b/c, then a/b, then a, and returns
	 * a's descriptor. The empty path is looked up only when it is the argument itself.
	 */
	public ISharingDescriptor findSharingDescriptor(IRelativeLocation path) throws FileSystemException {
		synchronized (descriptorsLock) {
			initDescriptors();
			path = path.getCanonicalForm(isCaseSensitive(), false);
			ISharingDescriptor result = descriptors.get(path);
			if (result != null) {
				return result;
			}
			path = path.getParent();
			while (!path.isEmpty()) {
				IRelativeLocation lookupPath = path.getCanonicalForm(isCaseSensitive(), false);
				result = descriptors.get(lookupPath);
				if (result != null) {
					return result;
				}
				path = path.getParent();
			}	
			return null;
		}
	}

	/**
	 * Does not call initDescriptors itself; findSharingDescriptor does that first. The returned
	 * path is the share root's own path, found through the reverse map, not the path that was
	 * asked about.
	 */
	public ISharingMetadata.ISharingDescriptorPath findSharingDescriptorPath(IRelativeLocation path) throws FileSystemException {
		synchronized (descriptorsLock) {
			final ISharingDescriptor desc = findSharingDescriptor(path);
			if (desc == null) {
				return null;
			}
			final IRelativeLocation dPath = inverseDescriptors.get(new ShareRoot(desc.getRootVersionable(), desc.getComponent(), desc.getConnectionHandle()));
			return new ISharingMetadata.ISharingDescriptorPath() {
				public ISharingDescriptor getDescriptor() {
					return desc;
				}
				public IRelativeLocation getPath() {
					return dPath;
				}
			};
		}
	}

	/**
	 * Exact match only, with no walk up to ancestors, unlike findSharingDescriptor.
	 */
	public ISharingDescriptor getSharingDescriptor(IRelativeLocation sharePath) throws FileSystemException {
		synchronized (descriptorsLock) {
			initDescriptors();
			IRelativeLocation lookupPath = sharePath.getCanonicalForm(isCaseSensitive(), false);	
			return descriptors.get(lookupPath);
		}
	}

	/**
	 * Filters into a new map. Entries with a null descriptor are skipped.
	 */
	public Map<IRelativeLocation, ISharingDescriptor> getSharingDescriptors(IComponentHandle component, IContextHandle connectionHandle)
			throws FileSystemException {
		synchronized (descriptorsLock) {
			initDescriptors();
			Map<IRelativeLocation, ISharingDescriptor> result = new HashMap<IRelativeLocation, ISharingDescriptor>();
			Set<Entry<IRelativeLocation, ISharingDescriptor>> entrySet = descriptors.entrySet();
			for (Entry<IRelativeLocation, ISharingDescriptor> entry : entrySet) {
				ISharingDescriptor descriptor = entry.getValue();
				if (descriptor != null && descriptor.getConnectionHandle().sameItemId(connectionHandle)
						&& descriptor.getComponent().sameItemId(component)) {
					result.put(entry.getKey(), descriptor);
				}
			}
			return result;
		}
	}

	/**
	 * The copy is shallow: the map is new, but the descriptors in it are the stored instances.
	 */
	public Map<IRelativeLocation, ISharingDescriptor> getSharingDescriptors() throws FileSystemException {
		synchronized (descriptorsLock) {
			initDescriptors();
			return new HashMap<IRelativeLocation, ISharingDescriptor>(descriptors);
		}
	}

	/**
	 * A null descriptor removes the share at sharePath along with its reverse entry. Otherwise a
	 * root may live at only one path. For example, with root R shared at a, sharing R at b throws,
	 * while putting root R2 at a replaces R and drops R's reverse entry. Returns the previous
	 * descriptor at sharePath, or null.
	 */
	public ISharingDescriptor setSharingDescriptor(IRelativeLocation sharePath, ISharingDescriptor descriptor,
																																		IProgressMonitor monitor)
																																														throws FileSystemException {
		synchronized (descriptorsLock) {
			initDescriptors();
			setBusy(descriptorsFlag);
			sharePath = sharePath.getCanonicalForm(isCaseSensitive(), false);
			final ISharingDescriptor oldDesc;
			ShareRoot newRoot;
			if (descriptor == null)  {
				oldDesc = descriptors.remove(sharePath);
				if (oldDesc != null) {
					inverseDescriptors.remove(new ShareRoot(oldDesc.getRootVersionable(), oldDesc.getComponent(), oldDesc.getConnectionHandle()));
				}					
			} else {
				newRoot = new ShareRoot(descriptor.getRootVersionable(), descriptor.getComponent(), descriptor.getConnectionHandle());
				IRelativeLocation oldPath = inverseDescriptors.get(newRoot);
				if (oldPath != null) {
					// Paths that differ only between the two canonical forms still count as the
					// same path here, so re-sharing at such a path is allowed.
					if (!sharePath.equals(oldPath)
							&& !sharePath.getCanonicalForm(isCaseSensitive(), true).equals(
									oldPath.getCanonicalForm(isCaseSensitive(), true))) {
						throw new FileSystemException(NLS.bind("Cannot share the same item in 2 different paths {0} and {1}", //$NON-NLS-1$
								new Object[] {oldPath, sharePath}));
					}							
				}
				oldDesc = descriptors.put(sharePath, descriptor);
				if (oldDesc != null) {
					final ShareRoot oldRoot = new ShareRoot(oldDesc.getRootVersionable(), oldDesc.getComponent(), oldDesc.getConnectionHandle());
					if (!oldRoot.equals(newRoot)) {
						inverseDescriptors.remove(oldRoot);
					}
				}
				// Put even when the root is unchanged, so the reverse entry always holds the
				// current canonical path.
				inverseDescriptors.put(newRoot, sharePath);
			}
			return oldDesc;		
		}
	}

	/**
	 * An empty path returns null before the map is even initialized.
	 */
	public FileItemInfo getFileItemInfo(IRelativeLocation path) throws FileSystemException {
		synchronized (fileItemInfosLock) {
			if (path.isEmpty())
				return null;
			
			initFileItemInfos();
			final IRelativeLocation parent = path.getParent();
			final String name = path.getName();
			Map<String, FileItemInfo> childrenInfo = fileItemInfos.get(parent);
			if (childrenInfo != null) {
				return childrenInfo.get(name);
			} else {
				return null;
			}
		}
	}

	/**
	 * Returns null if the item has no entry or has none for this connection/component.
	 */
	public InverseFileItemInfo getFileItemInfo(IVersionableHandle item, IComponentHandle component, IContextHandle connection)
			throws FileSystemException {
		synchronized (inverseItemInfosLock) {
			initInverseItemInfos();
			Map<ISharingMetadata.IConnectionComponent, InverseFileItemInfo> inverseMap = inverseItemInfos.get(item.getItemId()
					.getUuidValue());
			if (inverseMap == null)
				return null;
			return inverseMap.get(new ConnectionComponent(connection, component));
		}
	}

	/**
	 * Always returns a new map, which is empty when the path has no bucket. Keys are wrapped in
	 * StringWrapper with this store's case sensitivity, while the values are the stored infos.
	 */
	public Map<StringWrapper, FileItemInfo> getChildInfos(IRelativeLocation path) throws FileSystemException {
		synchronized (fileItemInfosLock) {
			initFileItemInfos();
			Map<String, FileItemInfo> entries = fileItemInfos.get(path);
			if (entries == null)
				return new HashMap<StringWrapper, FileItemInfo>();
			Map<StringWrapper, FileItemInfo> copy = new HashMap<StringWrapper, FileItemInfo>();
			for (Map.Entry<String, FileItemInfo> entry : entries.entrySet()) {
				copy.put(new StringWrapper(entry.getKey(), isCaseSensitive()), entry.getValue());
			}
			return copy;
		}
	}

	/**
	 * Returns a copy of the pairs the item has infos under, or an empty list.
	 */
	public Collection<ISharingMetadata.IConnectionComponent> getLocations(IVersionableHandle item) throws FileSystemException {
		synchronized (inverseItemInfosLock) {
			initInverseItemInfos();
			Map<ISharingMetadata.IConnectionComponent, InverseFileItemInfo> inverseMap = inverseItemInfos.get(item.getItemId()
					.getUuidValue());
			if (inverseMap == null)
				return Collections.emptyList();
			return new ArrayList<ISharingMetadata.IConnectionComponent>(inverseMap.keySet());
		}
	}

	/**
	 * Assert.isLegal throws IllegalArgumentException when the paths are equal, or when one
	 * contains the other, unless their canonical forms are equal. The entry moves from its source
	 * bucket to the destination bucket under the destination name. Then the source's whole subtree
	 * of buckets is rekeyed. For example, moving a/b to c/d removes b from bucket a, adds d to
	 * bucket c, and moves bucket a/b and everything below it under c/d. Returns the moved info or
	 * null.
	 */
	public FileItemInfo moveFileItemInfo(IRelativeLocation sourcePath, IRelativeLocation destinationPath) throws FileSystemException {
		sourcePath = sourcePath.getCanonicalForm(isCaseSensitive(), false);
		destinationPath = destinationPath.getCanonicalForm(isCaseSensitive(), false);
		Assert.isLegal(!sourcePath.equals(destinationPath));
		IRelativeLocation canonicalSource = sourcePath.getCanonicalForm(isCaseSensitive(), true);
		IRelativeLocation canonicalDest = destinationPath.getCanonicalForm(isCaseSensitive(), true);
		if (!canonicalSource.equals(canonicalDest)) {
			Assert.isLegal(!canonicalSource.isPrefixOf(canonicalDest));
			Assert.isLegal(!canonicalDest.isPrefixOf(canonicalSource));
		}
		
		// Buckets are addressed through the canonical forms, while the entry names come from the
		// first, non-canonical forms.
		IRelativeLocation sourceBucketPath = canonicalSource.getParent();
		IRelativeLocation destinationBucketPath = canonicalDest.getParent();
		
		synchronized (fileItemInfosLock) {
			initFileItemInfos();
			setBusy(fileItemInfosFlag);
			Map<String, FileItemInfo> children = fileItemInfos.get(sourceBucketPath);
			// A missing source bucket is replaced by a throwaway empty map, so the remove simply
			// returns null and nothing is stored.
			if (children == null)
				children = new HashMap<String, FileItemInfo>();
			FileItemInfo fileItemInfo = children.remove(sourcePath.getName());			
			children = fileItemInfos.get(destinationBucketPath);
			if (fileItemInfo != null) {
				if (children == null) {
					children = new HashMap<String, FileItemInfo>();
					fileItemInfos.put(destinationBucketPath, children);
				}			
				children.put(destinationPath.getName(), fileItemInfo);
			}
			// Runs even when the source had no info of its own, so its descendants still move.
			moveChildren(canonicalSource, canonicalDest);
			return fileItemInfo;		
		}
	}
	
	/**
	 * Moves all children of the sourcePath to the destinationPath
	 * @param canonicalSource canonical version of path
	 * @param canonicalDest canonical version destinationPath
	 */
	private void moveChildren(IRelativeLocation canonicalSource, IRelativeLocation canonicalDest) {
		Map<String, FileItemInfo> children = fileItemInfos.remove(canonicalSource);
		if (children == null)
			return;
		for (Iterator<String> j = children.keySet().iterator(); j.hasNext();) {
			String childName = j.next().toString();
			moveChildren(canonicalSource.append(childName), canonicalDest == null ? null : canonicalDest.append(childName));
		}
		if (canonicalDest != null) {
			fileItemInfos.put(canonicalDest, children);
		}
	}	

	/**
	 * A null itemInfo removes the entry. A bucket left empty is dropped so empty maps do not pile
	 * up. Unlike move and delete, the path is used exactly as given, without canonicalizing.
	 * Returns the previous info.
	 */
	public FileItemInfo setFileItemInfo(IRelativeLocation path, FileItemInfo itemInfo) throws FileSystemException {
		synchronized (fileItemInfosLock) {
			initFileItemInfos();
			setBusy(fileItemInfosFlag);
			IRelativeLocation parentPath = path.getParent();
			Map<String, FileItemInfo> children = fileItemInfos.get(parentPath);
			if (children == null) {
				children = new HashMap<String, FileItemInfo>();
			}
			final FileItemInfo oldInfo;
			if (itemInfo == null) {
				oldInfo = children.remove(path.getName());
			} else {
				oldInfo = children.put(path.getName(), itemInfo);
			}
			if (children.isEmpty()) {
				fileItemInfos.remove(parentPath);
			} else {
				fileItemInfos.put(parentPath, children);
			}
			return oldInfo;
		}
	}

	/**
	 * Throws IllegalArgumentException when the info belongs to a different item than item. The new
	 * inner map is a copy, and its key is built from handles recreated from item ids alone, so no
	 * state from the caller's handles is kept. The change tracker is told the old and new values
	 * after the lock is released.
	 */
	public InverseFileItemInfo setFileItemInfo(IVersionableHandle item, IComponentHandle component, IContextHandle connection,
			InverseFileItemInfo itemInfo) throws FileSystemException {
		// Corner case. If the item doesn't match the item info's handle, throw
		if (itemInfo != null && !item.sameItemId(itemInfo.getVersionableHandle())) {
			throw new IllegalArgumentException();
		}

		InverseFileItemInfo oldInfo;
		synchronized (inverseItemInfosLock) {
			initInverseItemInfos();
			setBusy(inverseItemInfosFlag);
			Map<ISharingMetadata.IConnectionComponent, InverseFileItemInfo> inverseMap = inverseItemInfos
					.get(item.getItemId().getUuidValue());
			if (inverseMap == null) {
				inverseMap = Collections.emptyMap();
			}
			// Use a new map instance rather than modifying the stored one
			Map<ISharingMetadata.IConnectionComponent, InverseFileItemInfo> newMap = new HashMap<ISharingMetadata.IConnectionComponent, InverseFileItemInfo>(
					inverseMap);
			// Key built from fresh handles for the connection and component
			ConnectionComponent cc = new ConnectionComponent((IContextHandle)connection.getItemType().createItemHandle(connection.getItemId(), null),
					(IComponentHandle)IComponent.ITEM_TYPE.createItemHandle(component.getItemId(), null));
			// Read from the stored map, which the copy above leaves untouched.
			oldInfo = inverseMap.get(cc);
			// Update inverse map
			if (itemInfo == null) {
				newMap.remove(cc);
			} else {
				newMap.put(cc, itemInfo);
			}

			if (newMap.isEmpty()) {
				// Dropping the UUID entry when no pairs remain makes getLocations return an empty
				// list for that item.
				inverseItemInfos.remove(item.getItemId().getUuidValue());
			} else {
				inverseItemInfos.put(item.getItemId().getUuidValue(), newMap);
			}
		}
		metadataChangeTracker.handleFileItemInfoSet(item, component, connection, oldInfo, itemInfo);
		return oldInfo;
	}

	/**
	 * Removes the path's own entry, except for the empty root path, and then deletes every bucket
	 * below it through moveChildren with a null destination. Returns the removed info or null.
	 */
	public FileItemInfo deleteFileItemInfo(IRelativeLocation path, IProgressMonitor monitor) throws FileSystemException {
		IRelativeLocation canonicalSource = path.getCanonicalForm(isCaseSensitive(), true);
		synchronized (fileItemInfosLock) {
			initFileItemInfos();
			setBusy(fileItemInfosFlag);
			FileItemInfo removed = null;
			if (!canonicalSource.isEmpty()) {
				// Don't try to remove the root's meta data
				final IRelativeLocation parent = canonicalSource.getParent();
				Map<String, FileItemInfo> children = fileItemInfos.get(parent);
				if (children != null) {
					removed = children.remove(canonicalSource.getName());
					if (children.isEmpty()) {
						fileItemInfos.remove(parent);
					} else {
						fileItemInfos.put(parent, children);
					}
				}
			}
			moveChildren(canonicalSource, null);
			return removed;
		}
	}

	public IMetadataChangeTracker getMetadataChangeTracker() {
		return metadataChangeTracker;
	}
	
	/**
	 * Always true, so every getCanonicalForm call and StringWrapper key here is case-sensitive.
	 */
	public boolean isCaseSensitive() {
		return true;
	}
	
	/**
	 * Plain equals, consistent with case-sensitive comparison.
	 */
	public boolean isSamePath(IRelativeLocation path1, IRelativeLocation path2) {
		return path1.equals(path2);
	}
	
	/**
	 * Its write lock is taken only in clear().
	 */
	private ReadWriteLock globalLock;
		
	/**
	 * true discards all maps through clear(); false runs close() and then
	 * releaseExclusiveCFAAccess().
	 */
	public void release(boolean eraseMetadata) throws FileSystemException {
		if (eraseMetadata) {
			clear();
		} else {
			close();
			releaseExclusiveCFAAccess();
		}
	}
	
	/**
	 * Takes the global write lock, closes the change tracker, then nulls every map under all the
	 * map locks, so the next access re-creates each map empty. The finally block releases the
	 * global lock even when closing the tracker throws.
	 */
	private void clear() throws FileSystemException {
		globalLock.acquireWrite();
		try {
			metadataChangeTracker.close();
			synchronized (inverseItemInfosLock) {
				synchronized (fileItemInfosLock) {
					synchronized (loadedComponentsLock) {
						synchronized (descriptorsLock) {
							synchronized (this) {
								// Cleanup any outstanding state
								if (descriptors != null) {
									descriptors = null;
									inverseDescriptors = null;
								}
								if (loadedComponents != null) {
									loadedComponents = null;
								}
								if (fileItemInfos != null) {
									fileItemInfos = null;
								}
								if (inverseItemInfos != null) {
									inverseItemInfos = null;
								}
								releaseExclusiveCFAAccess();
							}
						}
					}
				}
			}
		} finally {
			globalLock.release();
		}
	}
		
	public void close() throws FileSystemException {
		MultiStatus multi = new MultiStatus("com.ibm.teamz.fileagent", -1, "Error persisting metadata validity flags", null); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	private void ensureExclusiveCFAAccess() throws FileSystemException {
	}
	
	private void releaseExclusiveCFAAccess() {
	}
		
	/**
	 * Callers hold loadedComponentsLock, so the null check and the creation cannot race.
	 */
	private void initLoadedComponents() throws FileSystemException {
		if (loadedComponents == null) {
			ensureExclusiveCFAAccess();
			loadedComponents = new HashMap<ISharingMetadata.IConnectionComponent, LoadedConfigurationDescriptor>();
		}
	}

	/**
	 * Creates the descriptor map and builds the reverse map from its entries, with the capacity
	 * sized at the entry count divided by 0.75.
	 */
	private void initDescriptors() throws FileSystemException {
		if (descriptors == null) {
			ensureExclusiveCFAAccess();
			descriptors = new HashMap<IRelativeLocation, ISharingDescriptor>();
			inverseDescriptors = new HashMap<ShareRoot, IRelativeLocation>((int)(descriptors.size()/0.75));
			for (Entry<IRelativeLocation, ISharingDescriptor> entry : descriptors.entrySet()) {
				ISharingDescriptor desc = entry.getValue();
				inverseDescriptors.put(new ShareRoot(desc.getRootVersionable(), desc.getComponent(), desc.getConnectionHandle()), entry.getKey());
			}
		}
	}
	
	/**
	 * Callers hold fileItemInfosLock while this lazily creates the map.
	 */
	private void initFileItemInfos() throws FileSystemException {
		if (fileItemInfos == null) {
			ensureExclusiveCFAAccess();
			fileItemInfos = new HashMap<IRelativeLocation, Map<String, FileItemInfo>>();
		}
	}
	
	/**
	 * Callers hold inverseItemInfosLock while this lazily creates the map.
	 */
	private void initInverseItemInfos() throws FileSystemException {
		if (inverseItemInfos == null) {
			ensureExclusiveCFAAccess();
			inverseItemInfos = new HashMap<String, Map<ISharingMetadata.IConnectionComponent,InverseFileItemInfo>>();
		}
	}		

	/**
	 * The same root that corruption events report.
	 */
	public ILocation getRoot() {
		return cfaRoot;
	}
}
