// Stand-in for the team platform: the sandboxes of this client and the sharing of loaded items.
package com.ibm.team.filesystem.client.internal;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ICopyFileAreaEvent;
import com.ibm.team.filesystem.client.ICopyFileAreaListener;
import com.ibm.team.filesystem.client.ILocalChangeManager;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.ISharingManager;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileAreaManager;
import com.ibm.team.filesystem.client.internal.operations.ILoadMutator;
import com.ibm.team.filesystem.client.operations.LoadDilemmaHandler;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IVersionableHandle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public class SharingManager implements ISharingManager {

	/** Work on storage during which local changes are not watched. */
	public interface FileSystemAccessor {
		void run() throws FileSystemException;
	}

	private static final SharingManager INSTANCE = new SharingManager();

	private final Map<ILocation, ISandbox> sandboxes = new LinkedHashMap<ILocation, ISandbox>();

	private int changeMonitoringDisabled;

	public static SharingManager getInstance() {
		return INSTANCE;
	}

	public synchronized ISandbox getSandbox(ILocation root, boolean register) {
		ILocation canonical = root.getCanonicalForm();
		ISandbox sandbox = sandboxes.get(canonical);
		if (sandbox == null) {
			sandbox = new Sandbox(canonical);
			if (register) {
				sandboxes.put(canonical, sandbox);
			}
		}
		return sandbox;
	}

	/** Registers the sandbox (loads into it make it known). */
	public synchronized void register(ISandbox sandbox, boolean force, IProgressMonitor monitor) {
		if (!sandboxes.containsKey(sandbox.getRoot())) {
			sandboxes.put(sandbox.getRoot(), sandbox);
		}
	}

	public synchronized ISandbox[] getSandboxes() {
		return sandboxes.values().toArray(new ISandbox[sandboxes.size()]);
	}

	public synchronized void deregister(ISandbox sandbox, IProgressMonitor monitor) throws FileSystemException {
		sandboxes.remove(sandbox.getRoot());
		ICopyFileAreaManager.instance.remove(sandbox.getRoot());
	}

	/** The mutator a load into the sandbox writes through (from the storage manager of its storage type). */
	public ILoadMutator getLoadMutator(ISandbox sandbox, LoadDilemmaHandler dilemmaHandler) {
		return StorageManager.forLocation(sandbox.getRoot()).getLoadMutator(sandbox, dilemmaHandler);
	}

	private static ICopyFileArea area(ISandbox sandbox) {
		return ICopyFileAreaManager.instance.getCopyFileAreaForPath(sandbox.getRoot());
	}

	/** Shares the shareable (a share root) with the metadata of its item. */
	public IShare share(IShareable shareable, ISharingDescriptor descriptor, FileItemInfo info, MetadataProperties properties, int flags,
			IProgressMonitor monitor) throws FileSystemException {
		ICopyFileArea area = area(shareable.getSandbox());
		area.share(shareable.getLocalPath(), descriptor, info, properties, monitor);
		fireChange(ICopyFileAreaEvent.ADDED, shareable, descriptor.getRootVersionable());
		return area.getShare(shareable.getLocalPath());
	}

	/** Where the versionable of the component loaded from the context is in the sandbox rooted at the location, or null. */
	public IShareable findShareable(ILocation sandboxRoot, IContextHandle context, IComponentHandle component, IVersionableHandle item,
			IProgressMonitor monitor) throws FileSystemException {
		return getSandbox(sandboxRoot, false).findShareable(context, component, item, monitor);
	}

	/** Forgets the share and metadata at the shareable and below. */
	public void forget(IShareable shareable, IProgressMonitor monitor) throws FileSystemException {
		IShare share = area(shareable.getSandbox()).getShare(shareable.getLocalPath());
		area(shareable.getSandbox()).forget(shareable.getLocalPath(), monitor);
		if (share != null) {
			fireChange(ICopyFileAreaEvent.SHARING_REMOVED, shareable, share.getSharingDescriptor().getRootVersionable());
		}
	}

	/** Forgets where the item of the component loaded from the context is in the sandbox rooted at the location. */
	public void forget(ILocation sandboxRoot, IContextHandle context, IComponentHandle component, IVersionableHandle item,
			IProgressMonitor monitor) throws FileSystemException {
		ICopyFileAreaManager.instance.getCopyFileAreaForPath(sandboxRoot).forget(context, component, item, monitor);
	}

	/** Runs the work with change monitoring off. */
	public void doSilentChange(FileSystemAccessor accessor) throws FileSystemException {
		disableChangeMonitoring();
		try {
			accessor.run();
		} finally {
			enableChangeMonitoring();
		}
	}

	public synchronized void disableChangeMonitoring() {
		changeMonitoringDisabled++;
	}

	public synchronized void enableChangeMonitoring() {
		if (changeMonitoringDisabled > 0) {
			changeMonitoringDisabled--;
		}
	}

	public synchronized boolean isChangeMonitoringEnabled() {
		return changeMonitoringDisabled == 0;
	}

	private final java.util.Set<com.ibm.team.filesystem.client.internal.copyfileareas.ICorruptCopyFileAreaListener> corruptionListeners = new java.util.LinkedHashSet<com.ibm.team.filesystem.client.internal.copyfileareas.ICorruptCopyFileAreaListener>();

	/** Listens for copy file areas that become corrupt or are repaired. */
	public synchronized void addListener(com.ibm.team.filesystem.client.internal.copyfileareas.ICorruptCopyFileAreaListener listener) {
		corruptionListeners.add(listener);
	}

	public synchronized void removeListener(com.ibm.team.filesystem.client.internal.copyfileareas.ICorruptCopyFileAreaListener listener) {
		corruptionListeners.remove(listener);
	}

	/**
	 * Tells the listeners that the metadata of the sandbox at the root became corrupt (or, false,
	 * that it was repaired). The stand-in writes the metadata itself, so nothing finds it corrupt
	 * by itself: this is how a tool (or a test) reports it.
	 */
	public void reportCorruption(final com.ibm.team.filesystem.client.ILocation root, final boolean corrupt) {
		List<com.ibm.team.filesystem.client.internal.copyfileareas.ICorruptCopyFileAreaListener> targets;
		synchronized (this) {
			targets = new ArrayList<com.ibm.team.filesystem.client.internal.copyfileareas.ICorruptCopyFileAreaListener>(corruptionListeners);
		}
		com.ibm.team.filesystem.client.internal.copyfileareas.ICorruptCopyFileAreaEvent event = new com.ibm.team.filesystem.client.internal.copyfileareas.ICorruptCopyFileAreaEvent() {
			public boolean isCorrupt() {
				return corrupt;
			}

			public com.ibm.team.filesystem.client.ILocation getRoot() {
				return root;
			}
		};
		for (com.ibm.team.filesystem.client.internal.copyfileareas.ICorruptCopyFileAreaListener listener : targets) {
			listener.corrupt(event);
		}
	}

	/** Forgets the load metadata of the sandbox (its copy file area, also on disk); the files stay. */
	public void eraseSandboxMetadata(ISandbox sandbox, IProgressMonitor monitor) throws FileSystemException {
		deregister(sandbox, monitor);
		com.ibm.team.filesystem.client.internal.copyfileareas.CopyFileAreaStore.erase(sandbox.getRoot());
	}

	/** The copy file areas of the registered sandboxes. */
	public synchronized List<ICopyFileArea> getCopyFileAreas() {
		List<ICopyFileArea> areas = new ArrayList<ICopyFileArea>();
		for (ISandbox sandbox : sandboxes.values()) {
			areas.add(area(sandbox));
		}
		return areas;
	}

	public IShare[] allShares(IProgressMonitor monitor) throws FileSystemException {
		List<IShare> all = new ArrayList<IShare>();
		for (ISandbox sandbox : getSandboxes()) {
			all.addAll(java.util.Arrays.asList(sandbox.allShares(monitor)));
		}
		return all.toArray(new IShare[all.size()]);
	}

	/** The shareable at the location in the registered sandbox holding it, or null when no sandbox holds it. */
	public IShareable findShareable(ILocation location, ResourceType type) {
		for (ISandbox sandbox : getSandboxes()) {
			if (sandbox.getRoot().isPrefixOf(location)) {
				IRelativeLocation path = location.getLocationRelativeTo(sandbox.getRoot());
				return path == null ? null : sandbox.findShareable(path, type);
			}
		}
		return null;
	}

	public ILocalChangeManager getLocalChangeManager() {
		return com.ibm.team.filesystem.client.internal.localchanges.LocalChangeManager.getInstance();
	}

	/** The storage of the path in the sandbox. */
	public IFileStorage getLocalFileStorage(ISandbox sandbox, IRelativeLocation path, ResourceType type) {
		return new Shareable(sandbox, path, type).getFileStorage();
	}

	private final List<ICopyFileAreaListener> copyFileAreaListeners = new java.util.concurrent.CopyOnWriteArrayList<ICopyFileAreaListener>();

	public void addListener(ICopyFileAreaListener listener) {
		copyFileAreaListeners.add(listener);
	}

	public void removeListener(ICopyFileAreaListener listener) {
		copyFileAreaListeners.remove(listener);
	}

	private void fireChange(final int reason, final IShareable shareable, final IVersionableHandle item) {
		ICopyFileAreaEvent[] events = { new ICopyFileAreaEvent() {
			public int getReason() {
				return reason;
			}

			public ILocation getCopyFileAreaRoot() {
				return shareable.getSandbox().getRoot();
			}

			public IRelativeLocation getPath() {
				return shareable.getLocalPath();
			}

			public IVersionableHandle getVersionable() {
				return item;
			}
		} };
		for (ICopyFileAreaListener listener : copyFileAreaListeners) {
			listener.change(events);
		}
	}

	public void register(java.util.Collection<ISandbox> toRegister, IProgressMonitor monitor) {
		for (ISandbox sandbox : toRegister) {
			register(sandbox, false, monitor);
		}
	}

	/** The registered sandboxes. */
	public java.util.Collection<ISandbox> getRegisteredSandboxes() {
		return java.util.Arrays.asList(getSandboxes());
	}

	/** The registered sandboxes something of the configuration is loaded into. */
	public java.util.Collection<ISandbox> getSandboxes(com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade configuration,
			IProgressMonitor monitor) throws FileSystemException {
		List<ISandbox> found = new ArrayList<ISandbox>();
		for (ISandbox sandbox : getSandboxes()) {
			if (!area(sandbox).allShares(configuration.getConnection().getContextHandle(), configuration.getComponentHandle(), monitor).isEmpty()) {
				found.add(sandbox);
			}
		}
		return found;
	}

	/** The evaluator of each storage type of the sandboxes (its storage manager's, else the hierarchical one), by storage id. */
	public Map<String, com.ibm.team.filesystem.client.internal.operations.ILoadEvaluator> getLoadEvaluators(java.util.Set<ISandbox> sandboxes) {
		Map<String, com.ibm.team.filesystem.client.internal.operations.ILoadEvaluator> evaluators = new java.util.LinkedHashMap<String, com.ibm.team.filesystem.client.internal.operations.ILoadEvaluator>();
		for (ISandbox sandbox : sandboxes) {
			String storageId = sandbox.getRoot().getStorageId();
			if (!evaluators.containsKey(storageId)) {
				StorageManager manager = StorageManager.forStorageId(storageId);
				evaluators.put(storageId, manager instanceof com.ibm.team.filesystem.client.internal.api.storage.AbstractStorageManager
						? ((com.ibm.team.filesystem.client.internal.api.storage.AbstractStorageManager) manager).getLoadEvaluator()
						: new com.ibm.team.filesystem.client.internal.load.HierarchicalLoadEvaluator());
			}
		}
		return evaluators;
	}

	/** A load into the sandbox starts: its own writes are not local changes. */
	public void beginAvoidSandboxListening(ISandbox sandbox, com.ibm.team.scm.common.IComponentHandle component) {
		disableChangeMonitoring();
	}

	public void endAvoidSandboxListening(ISandbox sandbox, com.ibm.team.scm.common.IComponentHandle component) {
		enableChangeMonitoring();
	}
}
