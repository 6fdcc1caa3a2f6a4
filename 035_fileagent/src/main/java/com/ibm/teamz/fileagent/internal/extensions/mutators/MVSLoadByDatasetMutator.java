/*
 * Loads a component's files into MVS data sets, grouping them by data set. load walks the load
 * tree and maps each folder to the definition named in its properties. It routes every member file
 * to one updater per data set and runs all updaters in an asynchronous session. It then records
 * sharing metadata, deletes members this load no longer has, and stamps configuration state.
 * configureLoad must run before load, which reads the connection, component, repository, tree and
 * locations stored there. Errors are mostly gathered with collectStatus, and items that hit one
 * are left out of the state update.
 */
package com.ibm.teamz.fileagent.internal.extensions.mutators;

import com.ibm.team.enterprise.scmee.common.IThreadOwner;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILoadFilter;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.FileItemInfoProxy;
import com.ibm.team.filesystem.client.internal.IShareableInternal;
import com.ibm.team.filesystem.client.internal.SharingDescriptor;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.internal.Shed;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileAreaManager;
import com.ibm.team.filesystem.client.internal.utils.NonCancellingProgressMonitor;
import com.ibm.team.filesystem.client.operations.IDownloadListener;
import com.ibm.team.filesystem.client.operations.ILoadLocation;
import com.ibm.team.filesystem.client.operations.LoadDilemmaHandler;
import com.ibm.team.filesystem.common.internal.FileContent;
import com.ibm.team.filesystem.common.internal.dto.FileAreaUpdate;
import com.ibm.team.filesystem.common.internal.dto.LoadTree;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.scm.client.IBaselineConnection;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IConnection;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.dto.ISyncTime;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinitionHandle;
import com.ibm.teamz.fileagent.internal.extensions.impl.DataSetLoadUpdater;
import com.ibm.teamz.fileagent.internal.extensions.impl.ZSharingData;
import com.ibm.teamz.fileagent.internal.messages.Messages;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;

/**
 * The default load mutator for MVS loads. Where {@link MVSLoadMutator} writes member after
 * member, this one groups the members of a load by data set: each data set is allocated once under
 * a DD name, all its members are written through that DD, and it is freed again. The data sets are
 * loaded in parallel by an {@link ASyncDataSetUpdateSession}, each by a {@link DataSetLoadUpdater}.
 * The sharing metadata is then recorded as {@link MVSLoadMutator} does.
 */
public class MVSLoadByDatasetMutator extends MVSLoadMutator {

	private static final String PLUGIN_ID = "com.ibm.teamz.fileagent"; //$NON-NLS-1$

	/**
	 * Folder user property holding the UUID of the data set definition the folder stands for;
	 * definitionOf reads it.
	 */
	private static final String DEFINITION_PROPERTY = "team.enterprise.resource.definition"; //$NON-NLS-1$

	/** DD names are unique in this JVM: "FA" followed by six digits. */
	private static final AtomicInteger DD_COUNTER = new AtomicInteger();

	private final ISandbox sandbox;

	/**
	 * Never null: the constructor falls back to the default handler.
	 */
	private final LoadDilemmaHandler problemHandler;

	/**
	 * Receives files that are deleted, both here and by the updaters; it is built from the dilemma
	 * handler's backup handler.
	 */
	private final Shed shed;

	private IThreadOwner threadOwner;

	/**
	 * This and the following fields up to loadLocations are set only by configureLoad, and load
	 * reads them.
	 */
	private IConnection connection;

	private IComponent component;

	private ITeamRepository repo;

	private LoadTree loadTree;

	private IDownloadListener downloadMonitor;

	/**
	 * The context the copy file area records states against: the resolved workspace for a
	 * workspace connection, else the baseline.
	 */
	private IContextHandle connectionHandle;

	/**
	 * Keyed by the item ID of each location's root, so collectFile can tell whether a file was
	 * itself a load root.
	 */
	private final Map<UUID, ILoadLocation> loadLocations = new HashMap<UUID, ILoadLocation>();

	/** Constructor; the same as {@link MVSLoadMutator}'s. */
	public MVSLoadByDatasetMutator(ISandbox sandbox, LoadDilemmaHandler loadProblemHandler) {
		// The superclass gets the handler as passed, possibly null, while this class keeps its own
		// non-null copy.
		super(sandbox, loadProblemHandler);
		this.sandbox = sandbox;
		this.problemHandler = loadProblemHandler == null ? LoadDilemmaHandler.getDefault() : loadProblemHandler;
		this.shed = new Shed(problemHandler.getBackupDilemmaHandler());
	}

	/**
	 * The user the load works for (the z/OS daemon loads on behalf of its clients). Switching the
	 * identity of the loading threads is a z/OS service; elsewhere the load runs as the process
	 * user and the owner is only kept.
	 */
	public void setThreadOwner(IThreadOwner threadOwner) {
		this.threadOwner = threadOwner;
	}

	public IThreadOwner getThreadOwner() {
		return threadOwner;
	}

	@Override
	public void configureLoad(int options, IConnection connection, IComponent component, List<? extends ILoadLocation> itemsToLoad,
			LoadTree loadTree, IDownloadListener downloadMonitor, ILoadFilter filter) {
		super.configureLoad(options, connection, component, itemsToLoad, loadTree, downloadMonitor, filter);
		this.connection = connection;
		this.component = component;
		this.repo = connection.teamRepository();
		this.loadTree = loadTree;
		this.downloadMonitor = downloadMonitor;
		// Cleared so locations from an earlier configureLoad on the same mutator do not make files
		// count as load roots.
		this.loadLocations.clear();
		for (ILoadLocation location : itemsToLoad) {
			this.loadLocations.put(location.getRootToLoad().getItemId(), location);
		}
		// Any connection that is not a workspace connection is treated as a baseline connection.
		if (connection instanceof IWorkspaceConnection) {
			this.connectionHandle = (IContextHandle) ((IWorkspaceConnection) connection).getResolvedWorkspace().getItemHandle();
		} else {
			this.connectionHandle = ((IBaselineConnection) connection).getBaseline();
		}
	}

	/** What one data set of the load gets: its updater and the members placed in it. */
	private static final class DataSetLoad {
		final IDataSetDefinition definition;
		final DataSetLoadUpdater updater;
		final IFolderHandle folder;
		/**
		 * Member name to the item ID of the file placed under it; used to detect duplicate members
		 * and, later, members that no longer belong.
		 */
		final Map<String, UUID> members = new HashMap<String, UUID>();
		/** Whether the data set's folder itself is loaded (not only some of its files). */
		boolean folderLoaded;

		DataSetLoad(IDataSetDefinition definition, DataSetLoadUpdater updater, IFolderHandle folder) {
			this.definition = definition;
			this.updater = updater;
			this.folder = folder;
		}
	}

	@Override
	public void load(IProgressMonitor monitor) throws TeamRepositoryException {
		// Progress is split 10 for collecting, 70 for writing, 10 for metadata and 5 for removing
		// extra members; done uses up the last 5.
		SubMonitor progress = SubMonitor.convert(monitor, 100);
		// All sharing state under the sandbox root is read and written through this one copy file
		// area.
		ICopyFileArea cfa = ICopyFileAreaManager.instance.getCopyFileAreaForPath(sandbox.getRoot());
		// A null value marks a folder already seen that is no data set, which saves collectFile
		// from fetching that folder again.
		Map<UUID, IDataSetDefinition> definitions = new HashMap<UUID, IDataSetDefinition>();
		// Keyed by data set name, so folders whose definitions name the same data set share one
		// updater; the linked map queues updaters in first-seen order.
		Map<String, DataSetLoad> dataSets = new LinkedHashMap<String, DataSetLoad>();
		List<DeferredFileLoadInformation> loads = new ArrayList<DeferredFileLoadInformation>();
		// States already on disk; they are not rewritten but still get the new sync time.
		List<IVersionableHandle> inSync = new ArrayList<IVersionableHandle>();
		// Item IDs whose state must not be recorded in the copy file area.
		Set<UUID> inconsistent = new HashSet<UUID>();
		SubMonitor collect = SubMonitor.convert(progress.newChild(10), loadTree.getFileAreaUpdates().size());
		// A file whose folder has not been met yet is handled by collectFile, which fetches the
		// folder itself.
		for (FileAreaUpdate update : loadTree.getFileAreaUpdates()) {
			ResourceType type = ResourceType.getResourceType(update.afterState());
			try {
				if (type == ResourceType.FOLDER) {
					IDataSetDefinition definition = definitionOf(update.getName(), update.getProperties(), collect);
					definitions.put(update.getItem().getItemId(), definition);
					if (definition != null) {
						// Marks that the folder itself is in this load, which makes
						// removeExtraneousMembers look at its older members.
						dataSet(dataSets, definition, (IFolderHandle) update.getItem()).folderLoaded = true;
					}
				} else if (type == ResourceType.FILE) {
					collectFile(update, cfa, definitions, dataSets, loads, inSync, inconsistent, collect);
				} else if (type == ResourceType.SYMBOLIC_LINK) {
					// A symbolic link cannot be a member, so one inside a data set folder is
					// reported and kept out of the state; links elsewhere pass silently.
					IFolderHandle parent = update.getDestinationParent();
					if (parent != null && definitions.get(parent.getItemId()) != null) {
						collectStatus(new Status(IStatus.ERROR, PLUGIN_ID, NLS.bind(Messages.MVSLoadMutator_6, update.getName())));
						inconsistent.add(update.getItem().getItemId());
					}
				}
			} catch (TeamRepositoryException e) {
				// A failure in one update is recorded and the loop goes on with the next.
				collectStatus(new Status(IStatus.ERROR, PLUGIN_ID, NLS.bind(Messages.MVSLoadMutator_11, update.getName(), new String[] {
						component.getName(), update.getName() }), e));
				inconsistent.add(update.getItem().getItemId());
			}
			collect.worked(1);
		}

		// Threads are capped by the SCM content thread setting; the data set count and the 70-tick
		// child monitor size the session's progress.
		ASyncDataSetUpdateSession session = new ASyncDataSetUpdateSession("", SCMPlatform.getMaxContentThreads(), true, //$NON-NLS-1$
				dataSets.size(), progress.newChild(70));
		try {
			for (DataSetLoad dataSet : dataSets.values()) {
				session.updateDataSet(dataSet.updater);
			}
		} finally {
			// join runs in finally so no updater is still writing when errors and metadata are
			// gathered, even if queuing threw.
			session.join();
			for (DataSetLoad dataSet : dataSets.values()) {
				for (IStatus status : dataSet.updater.getErrors()) {
					collectStatus(status);
				}
			}
			for (IStatus status : session.getErrorStatus()) {
				collectStatus(status);
			}
			// the metadata of the content written is recorded even when the load was cancelled
			SubMonitor meta = SubMonitor.convert(new NonCancellingProgressMonitor(progress.newChild(10)), Math.max(1, loads.size()));
			for (DeferredFileLoadInformation load : loads) {
				// The meta monitor cannot be cancelled and counts at least 1, so an empty list
				// still works. Only content the updater reports as written is shared. Any other
				// item is kept out of the state update, and its failure is reported unless the
				// content was deleted in the repository.
				if (load.contentUpdated()) {
					share(load, meta.newChild(1));
				} else {
					inconsistent.add(load.getFileAreaUpdate().getItem().getItemId());
					if (load.getFailure() != null && !load.contentDeleted()) {
						collectStatus(new Status(IStatus.ERROR, PLUGIN_ID, NLS.bind(Messages.MVSLoadMutator_18, load.getShareable()
								.getFullPath().toString(), component.getName()), load.getFailure()));
					}
				}
			}
		}
		// Cancellation is raised only after the metadata above is saved, so content already
		// written is still recorded; removal and state updates are skipped.
		if (session.isCanceled() || progress.isCanceled()) {
			throw new OperationCanceledException();
		}
		removeExtraneousMembers(cfa, dataSets.values(), progress.newChild(5));
		// Every state below is stamped with this one sync time, taken from the load tree's
		// configuration state.
		ISyncTime syncTime = ISyncTime.FACTORY.createFrom(loadTree.getConfigurationState());
		for (DeferredFileLoadInformation load : loads) {
			if (!inconsistent.contains(load.getFileAreaUpdate().getItem().getItemId())) {
				cfa.setConfigurationState(connectionHandle, component, load.getFileItemState(), syncTime, null);
			}
		}
		for (IVersionableHandle state : inSync) {
			cfa.setConfigurationState(connectionHandle, component, state, syncTime, null);
		}
		// Comes last because the handler's answer may throw a cancellation after all other
		// bookkeeping is finished.
		handleDeletedContent(loads);
		progress.done();
	}

	/** The definition named by a folder's properties, or null for a folder that is no data set. */
	private IDataSetDefinition definitionOf(String errorName, Map<String, String> properties, IProgressMonitor monitor)
			throws TeamRepositoryException {
		// A folder without the property is no data set and yields null, which callers store in the
		// definitions map as well.
		String uuid = properties.get(DEFINITION_PROPERTY);
		if (uuid == null) {
			return null;
		}
		IDataSetDefinitionHandle handle = (IDataSetDefinitionHandle) IDataSetDefinition.ITEM_TYPE.createItemHandle(UUID.valueOf(uuid), null);
		// getCachedDataSetDefinition comes from the superclass; the folder or file name is passed
		// along for its messages.
		return getCachedDataSetDefinition(errorName, repo, handle, monitor);
	}

	private DataSetLoad dataSet(Map<String, DataSetLoad> dataSets, IDataSetDefinition definition, IFolderHandle folder) {
		// On first use of a data set name a DataSetLoad is created with a new DD name; later
		// folders with the same name reuse it and keep the first folder.
		DataSetLoad dataSet = dataSets.get(definition.getDsName());
		if (dataSet == null) {
			// The modulo keeps six digits: the 42nd call gives FA000042, and call 1,000,001 wraps
			// around to FA000001.
			String ddName = String.format("FA%06d", Integer.valueOf(DD_COUNTER.incrementAndGet() % 1000000)); //$NON-NLS-1$
			dataSet = new DataSetLoad(definition, new DataSetLoadUpdater(connection, repo, sandbox, component, downloadMonitor, shed, definition,
					ddName), folder);
			dataSets.put(definition.getDsName(), dataSet);
		}
		return dataSet;
	}

	private void collectFile(FileAreaUpdate update, ICopyFileArea cfa, Map<UUID, IDataSetDefinition> definitions,
			Map<String, DataSetLoad> dataSets, List<DeferredFileLoadInformation> loads, List<IVersionableHandle> inSync, Set<UUID> inconsistent,
			IProgressMonitor monitor) throws TeamRepositoryException {
		// files starting with '.' are not members
		if (update.getName().trim().startsWith(".")) { //$NON-NLS-1$
			return;
		}
		IVersionableHandle state = update.afterState();
		IFolderHandle parent = update.getDestinationParent();
		IDataSetDefinition definition;
		// containsKey rather than get, so a folder already known to be no data set (null value) is
		// not fetched again.
		if (definitions.containsKey(parent.getItemId())) {
			definition = definitions.get(parent.getItemId());
		} else {
			// a file loaded without its folder: the folder's properties name the data set
			IConfiguration configuration = connection instanceof IWorkspaceConnection ? ((IWorkspaceConnection) connection)
					.configuration(component) : ((IBaselineConnection) connection).configuration();
			// The folder is fetched from the component's configuration, for a workspace or a
			// baseline connection alike.
			IFolder folder = (IFolder) configuration.fetchCompleteItem(parent, monitor);
			definition = definitionOf(update.getName(), folder.getUserProperties(), monitor);
			definitions.put(parent.getItemId(), definition);
		}
		// Finds the copy of this item already in the sandbox by its state, wherever it was loaded
		// before.
		IShareableInternal loaded = (IShareableInternal) sandbox.findShareable(connectionHandle, component, state, monitor);
		if (definition == null) {
			// the file's folder is no data set (any more): a copy loaded earlier goes away
			remove(loaded, monitor);
			return;
		}
		DataSetLoad dataSet = dataSet(dataSets, definition, parent);
		// getLocation, from the superclass, gives the member's path for this definition; its last
		// segment is the member name.
		IRelativeLocation path = getLocation(update, definition);
		String member = path.getName();
		// Two files of one data set with the same member name: the first keeps the member, the
		// second is reported and left out.
		if (dataSet.members.containsKey(member)) {
			collectStatus(new Status(IStatus.ERROR, PLUGIN_ID, NLS.bind(Messages.MVSLoadMutator_9, update.getName(), new Object[] {
					component.getName(), sandbox.getRoot().append(path).toOSString() })));
			inconsistent.add(update.getItem().getItemId());
			return;
		}
		dataSet.members.put(member, update.getItem().getItemId());
		IShareableInternal shareable = (IShareableInternal) sandbox.findShareable(path, ResourceType.FILE);
		// Compares paths, so a copy that sits in another data set is removed and the file is
		// written again at its new place.
		if (loaded != null && !loaded.getLocalPath().equals(path)) {
			// loaded elsewhere before (another data set): that copy goes away
			remove(loaded, monitor);
			loaded = null;
		}
		boolean exists = shareable.exists(monitor);
		// Skipped only when the copy is at this same path, the file exists on disk and its remote
		// state has the incoming state ID.
		if (loaded != null && exists && state.sameStateId(loaded.getRemote(monitor))) {
			// this state is already there: nothing to write
			inSync.add(state);
			return;
		}
		// A file that was a load root itself gets no reload root. Any other file gets its folder,
		// which removeExtraneousMembers later matches shares against.
		IFolderHandle reloadRoot = loadLocations.containsKey(state.getItemId()) ? null : parent;
		SharingDescriptor descriptor = SharingDescriptor.create(connection, component, state, reloadRoot,
				new ZSharingData(definition).getClientData());
		DeferredFileLoadInformation load = new DeferredFileLoadInformation(cfa, shareable, update, descriptor,
				exists ? new Date(shareable.getFileStorage().getModificationStamp()) : null);
		loads.add(load);
		// The file's existence decides whether the updater modifies the member or adds it.
		if (exists) {
			dataSet.updater.modifyFile(load);
		} else {
			dataSet.updater.addFile(load);
		}
	}

	/** Deletes a copy loaded earlier and forgets it. */
	private void remove(final IShareableInternal loaded, IProgressMonitor monitor) throws FileSystemException {
		// A null copy means nothing was loaded before.
		if (loaded == null) {
			return;
		}
		// Deletion goes through the shed, and only for a file still on disk. The sharing manager
		// forgets the shareable in either case.
		SharingManager.getInstance().doSilentChange(new SharingManager.FileSystemAccessor() {
			public void run() throws FileSystemException {
				if (loaded.getFileStorage().exists(null)) {
					loaded.getFileStorage().delete(shed, null);
				}
			}
		});
		SharingManager.getInstance().forget(loaded, monitor);
	}

	/** Records the member as shared, with the content loaded. */
	private void share(DeferredFileLoadInformation load, IProgressMonitor monitor) throws FileSystemException {
		// Builds the file item info from the state, parent, name, hash, size, content and type
		// recorded during the load, with the file's current modification stamp.
		IShareableInternal shareable = load.getShareable();
		FileItemInfoProxy proxy = new FileItemInfoProxy(load.getFileItemState(), load.getRemoteParent(), load.getRemoteName(), true);
		proxy.setContentInfo(shareable.getFileStorage().getModificationStamp(), load.getHash(), load.getContentSize(),
				(FileContent) load.getContent());
		proxy.setExecutable(load.isExecutable(), load.isExecutable());
		proxy.setContentType(load.getContentType());
		SharingManager.getInstance().share(shareable, load.getSharingDescriptor(), proxy.getFileItemInfo(), load.getMetadataProperties(), 2,
				monitor);
	}

	/**
	 * Members loaded from this component earlier into the data sets whose folders this load holds
	 * that it no longer has are deleted (a load of some files of a folder leaves its other members).
	 */
	private void removeExtraneousMembers(ICopyFileArea cfa, Collection<DataSetLoad> dataSets, IProgressMonitor monitor)
			throws FileSystemException {
		// Only data sets whose folder itself was loaded are checked, so a load of single files
		// never deletes their neighbours.
		Map<UUID, DataSetLoad> byFolder = new HashMap<UUID, DataSetLoad>();
		for (DataSetLoad dataSet : dataSets) {
			if (dataSet.folderLoaded) {
				byFolder.put(dataSet.folder.getItemId(), dataSet);
			}
		}
		// Every share of this component under the sandbox is matched to a data set by its reload
		// root; shares without one are skipped.
		for (IShare share : cfa.allShares(connectionHandle, component, monitor)) {
			IFolderHandle reloadRoot = share.getSharingDescriptor().getReloadRoot();
			DataSetLoad dataSet = reloadRoot == null ? null : byFolder.get(reloadRoot.getItemId());
			if (dataSet == null) {
				continue;
			}
			IShareableInternal shareable = (IShareableInternal) share.getShareable();
			UUID placed = dataSet.members.get(shareable.getLocalPath().getName());
			// No member of that name was placed by this load, so the old copy is deleted.
			if (placed == null) {
				remove(shareable, monitor);
			} else if (!placed.equals(share.getSharingDescriptor().getRootVersionable().getItemId())) {
				// The name is now used by another item, which wrote that path in this load, so
				// only the old item's sharing record is forgotten.
				cfa.forget(connectionHandle, component, share.getSharingDescriptor().getRootVersionable(), monitor);
			}
		}
	}

	/** Members whose content was deleted in the repository are reported to the dilemma handler. */
	private void handleDeletedContent(List<DeferredFileLoadInformation> loads) {
		List<IShareable> deleted = new ArrayList<IShareable>();
		for (DeferredFileLoadInformation load : loads) {
			if (load.contentDeleted()) {
				deleted.add(load.getShareable());
			}
		}
		if (deleted.isEmpty()) {
			return;
		}
		// Response 1 cancels the load, 0 adds nothing, and any other value adds one warning per
		// member.
		int response = problemHandler.deletedContent(deleted);
		if (response == 1) {
			throw new OperationCanceledException();
		} else if (response != 0) {
			for (IShareable shareable : deleted) {
				collectStatus(new Status(IStatus.WARNING, PLUGIN_ID, NLS.bind(Messages.MVSLoadByDatasetMutator_0, shareable.getLocalPath()
						.toString())));
			}
		}
	}
}
