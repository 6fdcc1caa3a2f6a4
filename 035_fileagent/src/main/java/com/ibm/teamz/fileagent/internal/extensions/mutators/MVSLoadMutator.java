package com.ibm.teamz.fileagent.internal.extensions.mutators;

import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.FileSystemStatusException;
import com.ibm.team.filesystem.client.IFileContentManagerSession;
import com.ibm.team.filesystem.client.ILoadFilter;
import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.ILocalChangeManager;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.FileItemInfo;
import com.ibm.team.filesystem.client.internal.FileItemInfoProxy;
import com.ibm.team.filesystem.client.internal.FileSystemStatusUtil;
import com.ibm.team.filesystem.client.internal.IFileOptions;
import com.ibm.team.filesystem.client.internal.IFileStorage;
import com.ibm.team.filesystem.client.internal.IShareableInternal;
import com.ibm.team.filesystem.client.internal.MetadataProperties;
import com.ibm.team.filesystem.client.internal.Shareable;
import com.ibm.team.filesystem.client.internal.SharingDescriptor;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.internal.Shed;
import com.ibm.team.filesystem.client.internal.content.FileContentManager;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileAreaManager;
import com.ibm.team.filesystem.client.internal.localchanges.LocalChangeManager;
import com.ibm.team.filesystem.client.internal.operations.ILoadMutator;
import com.ibm.team.filesystem.client.internal.utils.CancellationMonitor;
import com.ibm.team.filesystem.client.internal.utils.NonCancellingProgressMonitor;
import com.ibm.team.filesystem.client.operations.IDownloadListener;
import com.ibm.team.filesystem.client.operations.ILoadLocation;
import com.ibm.team.filesystem.client.operations.IRemovedShare;
import com.ibm.team.filesystem.client.operations.LoadDilemmaHandler;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.filesystem.common.internal.FileContent;
import com.ibm.team.filesystem.common.internal.dto.FileAreaUpdate;
import com.ibm.team.filesystem.common.internal.dto.LoadTree;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.util.ThreadCheck;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.scm.client.IBaselineConnection;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IConnection;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.dto.ISyncTime;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinitionHandle;
import com.ibm.teamz.fileagent.internal.extensions.impl.ZSharingData;
import com.ibm.teamz.fileagent.internal.messages.Messages;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;

/**
 * A load mutator for use on MVS loads.
 */
public class MVSLoadMutator extends MVSMutator implements ILoadMutator {

	// configuration
	private IDownloadListener downloadMonitor;
	private IConnection connection;
	private IComponent component;
	private IContextHandle connectionHandle;
	private final ISandbox sandbox;
	private LoadTree loadTree;
	private Set<IRemovedShare> sharesToRemove;
	private ITeamRepository repo;

	// things we know about the load that are needed in several steps
	private Map<UUID, ILoadLocation> loadLocations;

	// storage
	private Shed shed;

	// things we need to keep track of as the load progresses
	private LoadDilemmaHandler problemHandler;
	private IFileContentManagerSession contentSession = null;
	/**
	 * A null value means the folder was seen but has no data set definition for this load, which
	 * differs from a missing key.
	 */
	private Map<UUID, IDataSetDefinition> definitionsEncountered;
	/**
	 * Maps a loaded folder's id to the member names placed in it during this load, each with its
	 * file item id. Only folders with a definition get an entry.
	 */
	private Map<UUID /* folders loaded */, HashMap<String /* name */, UUID /* fileItem ID */>> allFolderChildren;
	private ArrayList<DeferredFileLoadInformation> pathsToUpdate;
	HashSet<UUID> inconsistentShares;
	ArrayList<IVersionableHandle> shares = new ArrayList<IVersionableHandle>();
	LocalChangeManager localChangeManager;

	/**
	 * Constructor.
	 *
	 * @param sandbox
	 *            the sandbox to load into
	 * @param loadProblemHandler
	 *            the problem handler to use, null for default handler
	 */
	public MVSLoadMutator(ISandbox sandbox, LoadDilemmaHandler loadProblemHandler) {
		// A null handler becomes the default. The same handler is given to the superclass and kept
		// here, and its backup handler drives the shed.
		super(loadProblemHandler == null ? LoadDilemmaHandler.getDefault() : loadProblemHandler);
		this.problemHandler = loadProblemHandler == null ? LoadDilemmaHandler.getDefault() : loadProblemHandler;
		this.sandbox = sandbox;
		this.shed = new Shed(problemHandler.getBackupDilemmaHandler());
	}

	/**
	 * Configure the load.
	 *
	 * @param options
	 *            Ignored
	 * @param connection
	 *            the connection to load from, can be workspace or baseline
	 * @param component
	 *            the component to load
	 * @param itemsToLoad
	 *            the load locations, must be in component
	 * @param loadTree
	 *            the load tree of file area updates, must be in component
	 */
	public void configureLoad(int options, IConnection connection, IComponent component,
			List<? extends ILoadLocation> itemsToLoad, LoadTree loadTree, IDownloadListener downloadMonitor,
			ILoadFilter filter) {
		// Every argument is required except options, downloadMonitor and filter.
		if (connection == null) {
			throw new IllegalArgumentException(Messages.MVSLoadMutator_0);
		}
		if (component == null) {
			throw new IllegalArgumentException(Messages.MVSLoadMutator_1);
		}
		if (itemsToLoad == null) {
			throw new IllegalArgumentException(Messages.MVSLoadMutator_2);
		}
		if (loadTree == null) {
			throw new IllegalArgumentException(Messages.MVSLoadMutator_3);
		}

		this.connection = connection;
		this.component = component;
		this.repo = connection.teamRepository();

		this.loadTree = loadTree;
		this.loadLocations = new HashMap<UUID, ILoadLocation>();
		this.downloadMonitor = downloadMonitor;

		// All load roots must belong to the configured component. They are keyed by root item id,
		// so a repeated root keeps the last location.
		for (ILoadLocation location : itemsToLoad) {
			if (!component.sameItemId(location.getComponent())) {
				throw new IllegalArgumentException(NLS.bind(Messages.MVSLoadMutator_4, component.getName()));
			}
			this.loadLocations.put(location.getRootToLoad().getItemId(), location);
		}

		// workspace and baseline are the only connection kinds, so an if/else can work
		if (connection instanceof IWorkspaceConnection) {
			// The connection is either a workspace or a baseline. The resolved workspace handle
			// and the baseline handle both serve as the context for sharing metadata.
			this.connectionHandle = (IContextHandle) ((IWorkspaceConnection) connection).getResolvedWorkspace().getItemHandle();
		} else {
			this.connectionHandle = ((IBaselineConnection) connection).getBaseline();
		}

	}

	/**
	 * Configure shares to be removed.
	 *
	 * @param sharesToRemove
	 *            the set of shares to remove
	 */
	public void configureShareRemoval(Set<IRemovedShare> sharesToRemove) {
		// Leaving this null means execute skips share removal.
		this.sharesToRemove = sharesToRemove;
	}

	/**
	 * Execute the load, whilst reporting progress to the monitor.
	 *
	 * @param monitor
	 *            the monitor for progress reporting
	 */
	@Override
	protected final void execute(IProgressMonitor monitor) throws TeamRepositoryException {
		// Work is split 5 to share removal and 95 to loading, counting only the steps that are
		// configured, so a load with no removal gives all its progress to the load.
		ThreadCheck.checkLongOpsAllowed();
		int work = sharesToRemove == null ? 0 : 5;
		work += loadTree == null ? 0 : 95;

		SubMonitor progress = SubMonitor.convert(monitor, work);

		if (sharesToRemove != null) {
			removeShares(progress.newChild(5));
		}

		if (loadTree != null) {
			load(progress.newChild(95));
		}
	}

	/**
	 * Load the load tree into the sandbox, whilst reporting progress to the
	 * monitor.
	 *
	 * @param monitor
	 *            the monitor for progress reporting
	 * @throws FileSystemException
	 *             in exceptional situations
	 * @throws OperationCanceledException
	 *             if the operation is cancelled
	 */
	public void load(IProgressMonitor monitor) throws TeamRepositoryException {
		// Total of 230 ticks: 175 for the content session, 10 for dilemma handling, 25 for
		// metadata, and 5 each for extraneous metadata and deleted content.
		SubMonitor progress = SubMonitor.convert(monitor, 230);
		initLoad();

		// get the update list
		List<FileAreaUpdate> updates = loadTree.getFileAreaUpdates();

		// create, download, store
		contentSession = FileSystemCore.getContentManager(repo).createSession(0, true, "", updates.size(),
				progress.newChild(175));
		localChangeManager = LocalChangeManager.getInstance();

		// iterate updates and act upon each
		// track the current copy file Area
		ICopyFileArea cfa = ICopyFileAreaManager.instance.getCopyFileAreaForPath(sandbox.getRoot());
		// The session was opened expecting updates.size() transfers. Folders, links and unchanged
		// files request no content, so each releases its slot with decrementTransferCount(1).
		try {
			int i = -1;
			final CancellationMonitor cMon = new CancellationMonitor(progress);
			for (FileAreaUpdate update : updates) {
				i += 1;
				IVersionableHandle versionableState = update.afterState();
				ResourceType type = ResourceType.getResourceType(versionableState);

				IFolderHandle loadRoot = getLoadRoot(update.getDestinationParent(), versionableState);

				if (type == ResourceType.FOLDER) {
					// don't request content for any folders
					contentSession.decrementTransferCount(1);
					handleFolderUpdate(cfa, update, loadRoot, cMon);
				} else if (type == ResourceType.FILE) {
					handleFileUpdate(cfa, update, loadRoot, cMon);
				} else if (type == ResourceType.SYMBOLIC_LINK) {
					// don't request content for any links
					contentSession.decrementTransferCount(1);
					handleLinkUpdate(cfa, update, loadRoot, cMon);
				}

			}
		} finally {
			// Wait for all the content requests to be done
			this.contentSession.join();
			// join() has already waited for every download. Dilemma handling is skipped once
			// cancelled, but the metadata update always runs, under a non-cancelling monitor, so
			// whatever content did land is recorded.
			try {
				if (!progress.isCanceled()) {
					// deferred update which allows us to do any last minute fixes to the content.
					doDilemmaHandling(pathsToUpdate, progress.newChild(10));
				}
			} finally {
				// Update the metadata.
				updateContentLoadedMetaData(cfa, pathsToUpdate, new NonCancellingProgressMonitor(progress.newChild(25)));
			}
		}

		// Any ERROR or CANCEL failure aborts the load with every collected error. Lesser failures
		// are only collected. Cancellation of the session is checked only when no download failed.
		IStatus[] failures = getDownloadFailures(pathsToUpdate);
		if (failures.length > 0) {
			boolean seriousFailure = false;
			for (IStatus failure : failures) {
				if (failure.getSeverity() == IStatus.ERROR || failure.getSeverity() == IStatus.CANCEL) {
					seriousFailure = true;
				}
				collectStatus(failure);
			}

			if (seriousFailure) {
				failures = getErrors();
				throwAppropriateException(Messages.MVSLoadMutator_5, failures);
			}
		} else if (contentSession.isCanceled()) {
			throw new OperationCanceledException();
		}

		// Must follow the update loop, which fills allFolderChildren with the member names that
		// were actually placed.
		removeExtraneousMetadata(cfa, allFolderChildren, progress.newChild(5));

		// Shares recorded as inconsistent during the loop are skipped here.
		updateConfigurationStates(cfa, shares, inconsistentShares, progress);

		// Runs last because the handler's answer can still cancel the whole load.
		handleDeletedContent(pathsToUpdate, progress.newChild(5));

		progress.done();
	}

	/**
	 * Two ticks per entry: one to stamp the file with the current time and one to recompute its
	 * changes, which marks it as locally changed. A null entry, or one whose content was not
	 * deleted, just consumes its two ticks.
	 */
	private void handleDeletedContent(ArrayList<DeferredFileLoadInformation> pathsToUpdate, IProgressMonitor progress) {
		SubMonitor monitor = SubMonitor.convert(progress, pathsToUpdate.size() * 2);
		LocalChangeManager lcm = LocalChangeManager.getInstance();

		List<IShareable> contentDeleted = new ArrayList<IShareable>();
		for (DeferredFileLoadInformation deferredUpdateInformation : pathsToUpdate) {
			if (deferredUpdateInformation != null && deferredUpdateInformation.contentDeleted()) {
				IShareable shareable = deferredUpdateInformation.getShareable();
				contentDeleted.add(shareable);
				// mark as dirty
				try {
					// A FileSystemException here is ignored, and the file is still reported to the
					// handler.
					deferredUpdateInformation.getShareable().getFileStorage()
							.setLocalTimeStamp(new Date().getTime(), monitor.newChild(1));
					lcm.computeChanges(shareable, monitor.newChild(1));
				} catch (FileSystemException e) {
					// Ignore
				}
			} else {
				// Not deleted
				monitor.worked(2);
			}
		}
		if (!contentDeleted.isEmpty()) {
			// A response of 1 cancels the load and 0 accepts silently. Any other value keeps the
			// load and adds one warning per affected file.
			int response = problemHandler.deletedContent(contentDeleted);
			// 1 cancels the load, 0 accepts the deletions
			if (response == 1) {
				throw new OperationCanceledException();
			} else if (response != 0) {
				for (IShareable sharable : contentDeleted) {
					collectStatus(FileSystemStatusUtil.getStatusFor(IStatus.WARNING,
							NLS.bind(Messages.MVSLoadByDatasetMutator_0, sharable.getLocalPath().toString())));
				}
			}
		}
	}

	/**
	 * Resets all per-load tracking, so a second call to load on the same mutator starts from empty
	 * collections.
	 */
	private void initLoad() {
		// the set of all the children files/folders which should be loaded
		// initialized based on the folder structure chosen for the load
		allFolderChildren = new HashMap<UUID, HashMap<String /* name */, UUID /* fileItem ID */>>();

		// handle content for all the fileItem states which should be modified
		pathsToUpdate = new ArrayList<DeferredFileLoadInformation>();

		inconsistentShares = new HashSet<UUID>();
		shares = new ArrayList<IVersionableHandle>();
		definitionsEncountered = new HashMap<UUID, IDataSetDefinition>();
	}

	/**
	 * Reports an error for a link inside a data set, since links can't be loaded there,
	 * and records the share as inconsistent.
	 *
	 * @param cfa
	 * @param update
	 * @param loadRoot
	 * @param cMon
	 */
	private void handleLinkUpdate(ICopyFileArea cfa, FileAreaUpdate update, IVersionableHandle loadRoot,
			CancellationMonitor cMon) {
		// only links whose parent folder maps to a data set definition are reported
		IDataSetDefinition dataSetDefinition = getDataSetDefinition(update.getDestinationParent(), cMon);
		// Only the definition already recorded for the parent is used, so the parent folder must
		// have been handled earlier in this load. A link under an unseen or undefined parent is
		// dropped without a status.
		if (dataSetDefinition != null) {
			collectStatus(new Status(IStatus.ERROR, "com.ibm.teamz.fileagent", //$NON-NLS-1$
					NLS.bind(Messages.MVSLoadMutator_6, update.getName())));
			recordInconsistentShare(cfa, update, inconsistentShares, cMon);
		}
		return;
	}

	/**
	 * Loads a folder into a sandbox if it is not already known and updates any metadata
	 *
	 * @param cfa
	 * @param update
	 * @param loadRoot
	 * @param cMon
	 */
	private void handleFolderUpdate(ICopyFileArea cfa, FileAreaUpdate update, IVersionableHandle loadRoot,
			CancellationMonitor cMon) {

		IDataSetDefinition dataSetDefinition;
		try {
			IFolderHandle versionableState = (IFolderHandle) update.getItem();
			dataSetDefinition = getFolderDataSetDefinition(update.getName(), update, cMon);
			// The definition is recorded even when null, so files in this folder later find a null
			// definition and have any earlier copy deleted.
			definitionsEncountered.put(versionableState.getItemId(), dataSetDefinition);

			if (dataSetDefinition == null) {
				// This folder is associated with a data set which should not be loaded for this user.
				return;
			}
			// Only folders with a definition get a child-name table, which is what
			// removeExtraneousMetadata will prune.
			allFolderChildren.put(versionableState.getItemId(), new HashMap<String, UUID>());

		} catch (TeamRepositoryException e) {
			// log and skip
			collectStatus(new Status(IStatus.ERROR, "com.ibm.teamz.fileagent", //$NON-NLS-1$
					NLS.bind(Messages.MVSLoadMutator_7, update.getName(), component.getName()), e));
			recordInconsistentShare(cfa, update, inconsistentShares, cMon);
			return;
		}

		// A failure to create the data set is logged but the folder keeps its child table, so its
		// files are still attempted.
		IRelativeLocation path = getLocation(update, dataSetDefinition);
		try {
			IShareableInternal shareable = (IShareableInternal) sandbox.findShareable(path, ResourceType.FOLDER);
			if (!shareable.exists(cMon)) {
				shareable.getFileStorage().create(true, dataSetDefinition, cMon);
			}
		} catch (FileSystemException e) {
			// log and skip
			collectStatus(new Status(IStatus.ERROR, "com.ibm.teamz.fileagent", //$NON-NLS-1$
					NLS.bind(Messages.MVSLoadMutator_8, sandbox.getRoot().append(path).toOSString(),
							new String[] { update.getName(), component.getName() }), e));
		}
	}

	/**
	 * Loads a file into the sandbox, and updates the loaded content meta data properties
	 *
	 * @param cfa
	 * @param update
	 * @param loadRoot
	 * @param cMon
	 */
	private void handleFileUpdate(ICopyFileArea cfa, FileAreaUpdate update, IFolderHandle loadRoot,
			CancellationMonitor cMon) {
		IVersionableHandle versionableState = update.afterState();

		// files starting with '.' are special, we don't want them
		if (update.getName().trim().startsWith(".")) { //$NON-NLS-1$
			return;
		}
		// errorName starts as the remote name and becomes the full local path once it is known, so
		// an error message names the most specific location reached.
		String errorName = update.getName();
		try {
			IShareableInternal shareableLoaded = (IShareableInternal) sandbox
					.findShareable(connectionHandle, component, versionableState, cMon);

			IDataSetDefinition dataSetDefinition;
			// When a load root's parent folder was not handled in this load, no data set creation
			// has happened for it yet, so the file's data set is checked and created here.
			boolean needToVerifyDataSetExists = false;
			// if not one of the explicit load roots
			if (!loadLocations.containsKey(versionableState.getItemId())) {
				// get existing definition
				dataSetDefinition = getFileDataSetDefinition(update, cMon);
			} else {
				// is the parent loaded
				/* No definition is stored during the folder update call, which implies that the folder is not part of the load*/
				if (!definitionsEncountered.containsKey(update.getDestinationParent().getItemId())) {
					needToVerifyDataSetExists = true;
				}
				dataSetDefinition = getFileDataSetDefinition(update, cMon);
			}

			// A null definition means the file's data set is not part of this load, so any copy
			// loaded earlier is removed.
			if (dataSetDefinition == null) {
				// neither the file nor the data set exist in the new load, remove the old artifacts
				deleteShareableLoaded(shareableLoaded, connectionHandle, component, versionableState, cMon);
				return;
			}
			IRelativeLocation path = getLocation(update, dataSetDefinition);
			errorName = sandbox.getRoot().append(path).toOSString();

			// the data set may not exist yet (e.g. deleted), create it
			if (needToVerifyDataSetExists) {
				IRelativeLocation dsPath = path.getParent();
				IShareableInternal datasetShareable = (IShareableInternal) sandbox.findShareable(dsPath,
						ResourceType.FOLDER);
				if (!datasetShareable.exists(cMon)) {
					datasetShareable.getFileStorage().create(true, dataSetDefinition, cMon);
				}
			}

			IShareableInternal shareableToLoad = (IShareableInternal) sandbox.findShareable(path, ResourceType.FILE);
			ResourceType type = shareableToLoad.getResourceType(cMon);
			// The branches cover what is on disk at the target path (type) against what this
			// component already loaded (shareableLoaded). Nothing there with nothing loaded,
			// nothing there with a stale load, foreign content, the same location, or a moved
			// location each get their own handling.
			if (type == null && shareableLoaded == null) {
				// It's very likely that something went wrong in the load: file was created or deleted on disk.
				// Attempt to delete any existing sharing
				// forget any old versions of this content.
				SharingManager.getInstance().forget(sandbox.getRoot(), connectionHandle, component, update.getItem(),
						cMon);
				ISharingDescriptor descriptor = getSharingDescriptor(dataSetDefinition, versionableState, loadRoot);
				createNewFile(cfa, shareableToLoad, dataSetDefinition, update, descriptor, cMon);
			} else if (type == null && shareableLoaded != null) {
				deleteShareableLoaded(shareableLoaded, connectionHandle, component, versionableState, cMon);
				ISharingDescriptor descriptor = getSharingDescriptor(dataSetDefinition, versionableState, loadRoot);
				createNewFile(cfa, shareableToLoad, dataSetDefinition, update, descriptor, cMon);
			} else if (type != null && shareableLoaded == null) {
				// something is on disk but not loaded from this component

				IFolderHandle parent = update.getDestinationParent();
				// A name already claimed by another item in this load is an error. Names are
				// claimed only after placement, so the first item with a given name keeps it.
				if (parent != null) {
					HashMap<String, UUID> children = allFolderChildren.get(parent.getItemId());
					if (children != null
							&& children.containsKey(shareableToLoad.getLocalPath().getName())) {
						// name already taken by another item of this load
						collectStatus(new Status(IStatus.ERROR, "com.ibm.teamz.fileagent", //$NON-NLS-1$
								NLS.bind(
										Messages.MVSLoadMutator_9, update.getName(),
										new Object[] { component.getName(),
												shareableToLoad.getFullPath().toOSString() })));
						recordInconsistentShare(cfa, update, inconsistentShares, cMon);
						return;
					}
					// we can clobber, since no share.
				}
				// clobber
				deleteShareableLoaded(shareableToLoad /* just a place, doesn't matter */, null,
						null, null, cMon);
				ISharingDescriptor descriptor = getSharingDescriptor(dataSetDefinition, versionableState, loadRoot);
				createNewFile(cfa, shareableToLoad, dataSetDefinition, update, descriptor, cMon);
			} else if (shareableToLoad.getLocalPath().equals(shareableLoaded.getLocalPath())) {
				// same location, loaded is loaded

				// determine if modified or dirty first, determination of 'dirty' is expensive
				boolean isDirty = !versionableState.sameStateId(shareableToLoad.getRemote(cMon));
				// The cheap checks run first: a different remote state, then a pending local
				// change. The full refresh of the share runs only if both are clean.
				if (!isDirty) {
					ILocalChange change = localChangeManager.getPendingChange(shareableToLoad, cMon);
					isDirty |= change != null && change.getType() != 0;
				}
				if (!isDirty) {
					IShare share = shareableToLoad.getShare(cMon);
					if (share != null) {
						localChangeManager.refreshChanges(new IShare[] { share },
								ILocalChangeManager.RefreshType.TRAVERSE_ALL_KNOWN, cMon);
						isDirty |= localChangeManager.isContentDirty(shareableToLoad, cMon);
					}
				}

				if (isDirty) {
					ISharingDescriptor descriptor = getSharingDescriptor(dataSetDefinition, versionableState, loadRoot);
					modifyFile(cfa, shareableToLoad, dataSetDefinition, update, descriptor, shareableLoaded, cMon);
				} else {
					// no need to retrieve contents again, though we need to set the config status later.
					// no need to modify metadata
					shares.add(versionableState);
					// Still added to shares so the configuration state is set, but no content is
					// fetched.
					contentSession.decrementTransferCount(1);
				}
			} else {
				// diff locations, sharing
				IFolderHandle parent = update.getDestinationParent();
				if (parent != null) {
					HashMap<String, UUID> children = allFolderChildren.get(parent.getItemId());
					if (children != null) {
						if (children.containsKey(shareableToLoad.getLocalPath().getName())) {
							collectStatus(new Status(IStatus.ERROR, "com.ibm.teamz.fileagent", //$NON-NLS-1$
									NLS.bind(
											Messages.MVSLoadMutator_10, update.getName(),
											new Object[] { component.getName(),
													shareableLoaded.getFullPath().toOSString() })));
							recordInconsistentShare(cfa, update, inconsistentShares, cMon);
							return;
						}
					}
				}
				// forget old metadata/share, and clobber whatever is in the way
				deleteShareableLoaded(shareableToLoad, null, null, null, cMon);
				ISharingDescriptor descriptor = getSharingDescriptor(dataSetDefinition, versionableState, loadRoot);
				createNewFile(cfa, shareableToLoad, dataSetDefinition, update, descriptor, cMon);
			}

			// Load roots are not recorded as children. The key is the local member name from the
			// data set location, because removeExtraneousMetadata compares against on-disk names.
			if (!loadLocations.containsKey(versionableState.getItemId())) {
				HashMap<String, UUID> contents = allFolderChildren.get(update.parent().getItemId());
				if (contents != null) {
					String memberName = path.getName();
					contents.put(memberName, update.getItem().getItemId());
				}
			}
		} catch (TeamRepositoryException e) {
			// log and skip
			collectStatus(new Status(IStatus.ERROR, "com.ibm.teamz.fileagent", //$NON-NLS-1$
					NLS.bind(Messages.MVSLoadMutator_11, update.getName(), new String[] { component.getName(),
							errorName }), e));
			// The item stays out of the configuration state update but the load continues.
			recordInconsistentShare(cfa, update, inconsistentShares, cMon);
		}
		return;
	}

	/**
	 * The data set definition travels as client data on the sharing descriptor.
	 */
	private ISharingDescriptor getSharingDescriptor(final IDataSetDefinition dataSetDefinition,
			final IVersionableHandle fileItem, final IFolderHandle loadRoot) throws FileSystemException {
		ZSharingData sharingData = new ZSharingData(dataSetDefinition);
		ISharingDescriptor descriptor = SharingDescriptor.create(connection, component, fileItem, loadRoot,
				sharingData.getClientData());
		return descriptor;
	}

	/**
	 * @param shareableLoaded
	 * @param connectionHandle
	 * @param componentHandle
	 * @param versionable
	 * @param progress
	 * @throws FileSystemException
	 */
	private void deleteShareableLoaded(final IShareableInternal shareableLoaded, final IContextHandle connectionHandle,
			final IComponentHandle componentHandle, final IVersionableHandle versionable, IProgressMonitor progress)
			throws FileSystemException {
		// A null shareable does nothing. Metadata is forgotten by the shareable when it has file
		// item info, otherwise by root versionable. With null handles and no info, only the
		// content is deleted.
		final SubMonitor monitor = SubMonitor.convert(progress, 100);
		if (shareableLoaded != null) {
			SharingManager.getInstance().doSilentChange(new SharingManager.FileSystemAccessor() {
				public void run() throws FileSystemException {
					if (shareableLoaded.getFileStorage().exists(monitor.newChild(5))) {
						shareableLoaded.getFileStorage().delete(shed, monitor.newChild(90));
					}
				}
			});

			// forget old metadata
			FileItemInfo info = shareableLoaded.getFileItemInfo(monitor.newChild(1));
			if (info != null) {
				SharingManager.getInstance().forget(shareableLoaded, monitor.newChild(5));

			} else if (versionable != null) {
				SharingManager.getInstance().forget(sandbox.getRoot(), connectionHandle, componentHandle, versionable,
						monitor.newChild(5));
			}
		}
	}

	/**
	 * Explicit load roots get no reload root; every other item uses its destination parent.
	 */
	private IFolderHandle getLoadRoot(IFolderHandle parent, IVersionableHandle versionable) {
		IFolderHandle root = null;
		ILoadLocation loadLocation = loadLocations.get(versionable.getItemId());
		if (loadLocation != null) {
			root = null;
		} else {
			root = parent;
		}
		return root;
	}

	/**
	 * Remove the share from whenever it has been shared before.
	 *
	 * @param share
	 *            share which should no longer be shared
	 * @param progress
	 *            the progress monitor
	 * @throws FileSystemException
	 *             thrown for file system problems
	 */
	private void removeShare(IShare share, IProgressMonitor progress) throws FileSystemException {
		// Deletes the shared content and forgets its metadata using the share's own descriptor.
		SubMonitor monitor = SubMonitor.convert(progress, 100);

		IShareableInternal shareable = (IShareableInternal) share.getShareable();

		deleteShareableLoaded(shareable, share.getSharingDescriptor().getConnectionHandle(), share
				.getSharingDescriptor().getComponent(), share.getSharingDescriptor().getRootVersionable(), monitor
				.newChild(70));
	}

	/**
	 * Remove the shares if requested via the configuration method previously
	 * called.
	 *
	 * @param monitor
	 *            the monitor for progress reporting
	 * @throws FileSystemException
	 *             in exceptional situations
	 */
	private void removeShares(IProgressMonitor monitor) throws FileSystemException, TeamRepositoryException {
		// One tick per share. Cancellation is checked only after each share finishes, so no share
		// is left half removed.
		SubMonitor mon = SubMonitor.convert(monitor, sharesToRemove.size());
		for (IRemovedShare shareToRemove : sharesToRemove) {
			IShare share = shareToRemove.getShare();
			mon.setTaskName(NLS.bind(Messages.MVSLoadMutator_12, share.getPath().toString()));

			// Shares not marked for deletion are only unshared, and their files stay on disk.
			if (shareToRemove.isToBeDeleted()) {
				removeShare(share, mon.newChild(1));
			} else {
				// No changes computed
				ResourceType type = ResourceType.FOLDER;
				// Without a descriptor the share is looked up as a folder.
				ISharingDescriptor descriptor = share.getSharingDescriptor();
				if (descriptor != null) {
					type = ResourceType.getResourceType(descriptor.getRootVersionable());
				}
				Shareable shareable = (Shareable) share.getSandbox().findShareable(share.getPath(), type);
				shareable.unshare(mon.newChild(1));
			}

			if (mon.isCanceled()) {
				throw new OperationCanceledException();
			}
		}
		mon.done();
	}

	/**
	 * meta data update for all content loaded.
	 *
	 * @param cfa
	 * @param pathsToUpdate
	 * @param progress
	 * @throws FileSystemException
	 */
	private void updateContentLoadedMetaData(ICopyFileArea cfa, ArrayList<DeferredFileLoadInformation> pathsToUpdate,
			IProgressMonitor progress) throws FileSystemException {
		// Each entry is budgeted two ticks plus ten spare. Entries whose content was not updated
		// consume one tick and get no metadata.
		SubMonitor subProgress = SubMonitor.convert(progress, (pathsToUpdate.size() * 2) + 10);

		for (DeferredFileLoadInformation loadInfo : pathsToUpdate) {
			if (!loadInfo.contentUpdated()) {
				subProgress.worked(1);
				continue;
			}

			FileAreaUpdate update = loadInfo.getFileAreaUpdate();
			IShareableInternal shareable = loadInfo.getShareable();
			updateMetaInfoForPath(cfa, update.getComponent(), update.afterState(), shareable, loadInfo,
					subProgress.newChild(1));

		}
		subProgress.done();
	}

	private void updateMetaInfoForPath(final ICopyFileArea copyFileArea, IComponentHandle componentHandle,
			IVersionableHandle fileItem, IShareableInternal shareable, DeferredFileLoadInformation updateInfo,
			IProgressMonitor monitor) throws FileSystemException {
		if (monitor == null) {
			monitor = new NullProgressMonitor();
		}
		final SubMonitor progress = SubMonitor.convert(new NonCancellingProgressMonitor(monitor), 100);

		IFileStorage file = shareable.getFileStorage();
		// The remote parent and name are always recorded with loadedWithAnotherName set, since the
		// local path comes from the data set definition via getLocation and need not match the
		// remote name.
		IFolderHandle parent = null;
		String name = null;
		boolean loadedWithAnotherName = false;
		parent = updateInfo.getRemoteParent();
		name = updateInfo.getRemoteName();
		loadedWithAnotherName = true;

		FileContent content = (FileContent) updateInfo.getContent();

		FileItemInfoProxy newInfoProxy = new FileItemInfoProxy(fileItem, parent, name, loadedWithAnotherName);
		newInfoProxy.setContentInfo(file.getModificationStamp(), updateInfo.getHash(), updateInfo.getContentSize(),
				content);
		newInfoProxy.setExecutable(updateInfo.isExecutable(), updateInfo.isExecutable());
		newInfoProxy.setContentType(updateInfo.getFileAreaUpdate().getContentType());

		FileItemInfo newInfo = newInfoProxy.getFileItemInfo();

		MetadataProperties properties = updateInfo.getMetadataProperties();
		// Share entries go through SharingManager; others replace the item metadata in the copy
		// file area directly.
		if (updateInfo.isShare()) {
			ISharingDescriptor descriptor = updateInfo.getSharingDescriptor();
			SharingManager.getInstance().share(shareable, descriptor, newInfo, properties, 2,
					progress.newChild(10));
		} else {
			copyFileArea.setItemMetaData(updateInfo.getShareable().getLocalPath(), newInfo,
					ICopyFileArea.PropertyUpdate.REPLACE, properties, progress.newChild(10));
		}

		file.setExecutable(updateInfo.isExecutable(), progress.newChild(10));
		progress.done();
	}

	/**
	 * Track the fact that a share is inconsistent.
	 *
	 * @param cfa
	 *            Not used.
	 * @param update
	 *            The update we are processing.
	 * @param inconsistentShares
	 *            The collection of known inconsistent shares.
	 * @param cMon
	 *            Not used.
	 */
	private void recordInconsistentShare(ICopyFileArea cfa, FileAreaUpdate update,
			HashSet<UUID> inconsistentShares, IProgressMonitor cMon) {
		// Keyed by the update's item id, which is what updateConfigurationStates checks against.
		inconsistentShares.add(update.getItem().getItemId());
	}

	/**
	 * Sets the config states for all non inconsistent shares.
	 *
	 * @param cfa
	 *            Manager for load meta data.
	 * @param shares
	 *            Complete collection of shares for the load operation.
	 * @param inconsistentShares
	 *            Shares that are inconsistent.
	 * @param progress
	 *            Progress monitor.
	 * @throws FileSystemException
	 */
	private void updateConfigurationStates(ICopyFileArea cfa, ArrayList<IVersionableHandle> shares,
			HashSet<UUID> inconsistentShares, IProgressMonitor progress) throws FileSystemException {
		// All kept shares get the same sync time, taken from the load tree's configuration state.
		SubMonitor monitor = SubMonitor.convert(progress, shares.size());
		ISyncTime syncTime = ISyncTime.FACTORY.createFrom(loadTree.getConfigurationState());
		for (IVersionableHandle shareRoot : shares) {
			if (!inconsistentShares.contains(shareRoot.getItemId())) {
				cfa.setConfigurationState(connectionHandle, component, shareRoot, syncTime, monitor.newChild(1));
			}
		}
	}

	/**
	 * The previously loaded file's modification stamp is passed along. createNewFile passes null
	 * because there is no earlier file.
	 */
	private void modifyFile(ICopyFileArea cfa, IShareableInternal shareable, IDataSetDefinition dataSetDefinition,
			FileAreaUpdate update, ISharingDescriptor sharingDescriptor, IShareableInternal shareableLoaded,
			IProgressMonitor monitor) throws FileSystemException {
		DeferredFileLoadInformation deferredFileLoadInformation = new DeferredFileLoadInformation(cfa, shareable, update,
				sharingDescriptor, new Date(shareableLoaded.getFileStorage().getModificationStamp()));
		pathsToUpdate.add(deferredFileLoadInformation);

		shares.add(deferredFileLoadInformation.getFileItemState());
		Map<String, String> addProperties = new HashMap<String, String>(1);
		// The record format from the data set definition goes to the download handler as an extra
		// property.
		addProperties.put("PrivateZOSProp_RECFM", dataSetDefinition.getRecordFormat()); //$NON-NLS-1$
		try {
			contentSession.retrieveContent((IFileItemHandle) deferredFileLoadInformation.getFileItemState(),
					deferredFileLoadInformation.getContent(), new DownloadHandler(shareable,
							deferredFileLoadInformation, downloadMonitor, false, shed, addProperties));
		} catch (TeamRepositoryException e) {
			// If the request fails, the entry has already been added to pathsToUpdate and shares.
			// Marking it inconsistent is what keeps its configuration state from being set.
			collectStatus(new Status(IStatus.ERROR, "com.ibm.teamz.fileagent", //$NON-NLS-1$
					NLS.bind(Messages.MVSLoadMutator_13, shareable.getFullPath().toString(),
							new Object[] { component.getName() }), e));
			recordInconsistentShare(deferredFileLoadInformation.getCopyFileArea(),
					deferredFileLoadInformation.getFileAreaUpdate(), inconsistentShares, monitor);
		}
	}

	private void createNewFile(ICopyFileArea cfa, IShareableInternal shareable, IDataSetDefinition dataSetDefinition,
			FileAreaUpdate update, ISharingDescriptor sharingDescriptor, IProgressMonitor monitor)
			throws FileSystemException {
		DeferredFileLoadInformation deferredFileLoadInformation = new DeferredFileLoadInformation(cfa, shareable, update,
				sharingDescriptor, null);
		pathsToUpdate.add(deferredFileLoadInformation);

		shares.add(deferredFileLoadInformation.getFileItemState());
		Map<String, String> addProperties = new HashMap<String, String>(1);
		addProperties.put("PrivateZOSProp_RECFM", dataSetDefinition.getRecordFormat()); //$NON-NLS-1$
		try {
			contentSession.retrieveContent((IFileItemHandle) deferredFileLoadInformation.getFileItemState(),
					deferredFileLoadInformation.getContent(), new DownloadHandler(shareable,
							deferredFileLoadInformation, downloadMonitor, false, shed, addProperties));
		} catch (TeamRepositoryException e) {
			collectStatus(new Status(IStatus.ERROR, "com.ibm.teamz.fileagent", //$NON-NLS-1$
					NLS.bind(Messages.MVSLoadMutator_14, shareable.getFullPath().toString(),
							new Object[] { component.getName() }), e));
			recordInconsistentShare(deferredFileLoadInformation.getCopyFileArea(),
					deferredFileLoadInformation.getFileAreaUpdate(), inconsistentShares, monitor);
		}
	}

	/**
	 * Do any deferred data updates that interact heavily with the content manager after contents have been retrieved.
	 *
	 * @param pathsToUpdate
	 * @param monitor
	 * @throws FileSystemException
	 */
	private void doDilemmaHandling(ArrayList<DeferredFileLoadInformation> pathsToUpdate, IProgressMonitor monitor)
			throws FileSystemException, TeamRepositoryException {
		// Fixed at 100 ticks, of which 75 go to the retry session.
		SubMonitor progress = SubMonitor.convert(monitor);
		progress.setWorkRemaining(100);

		List<DeferredFileLoadInformation> encodingFailures = new ArrayList<DeferredFileLoadInformation>();
		for (DeferredFileLoadInformation deferredUpdateInformation : pathsToUpdate) {
			if (deferredUpdateInformation != null && deferredUpdateInformation.getFailure() != null) {
				Throwable rootCause = deferredUpdateInformation.getFailure().getCause();
				Throwable cause;
				// Walks the cause chain through nested TeamRepositoryExceptions at most 50 levels.
				// For example, a chain of two TeamRepositoryExceptions wrapping an
				// UnsupportedEncodingException ends on the UnsupportedEncodingException.
				int digParanoiaCount = 0;
				while ((rootCause instanceof TeamRepositoryException && digParanoiaCount++ < 50)
						&& (cause = ((TeamRepositoryException) rootCause).getCause()) != null) {
					rootCause = cause;
				}
				if (rootCause instanceof UnsupportedEncodingException || rootCause instanceof UnsupportedCharsetException) {
					// Content whose charset is unsupported is retried with ISO-8859-1.
					deferredUpdateInformation.setAlternateEncoding("ISO-8859-1"); //$NON-NLS-1$
					encodingFailures.add(deferredUpdateInformation);
				} else if (rootCause instanceof OperationCanceledException) {
					// A cancelled download cancels the load here.
					throw new OperationCanceledException();
				}
			}
		}

		if (encodingFailures.size() > 0) {
			boolean moreContentUploaded = false;
			// The retry replaces contentSession with a new session sized to the retries. The next
			// cancellation check in load therefore reads this session.
			contentSession = ((FileContentManager) FileSystemCore.getContentManager(this.repo)).createSession(0, true,
					"", encodingFailures.size(), progress.newChild(75));
			try {
				for (DeferredFileLoadInformation failure : encodingFailures) {
					IVersionableHandle fileItemState = failure.getFileItemState();
					contentSession.retrieveContent((IFileItemHandle) fileItemState, failure.getContent(),
							failure.getEncoding(), failure.getLineDelimiter(), new DownloadHandler(failure
									.getShareable(), failure, downloadMonitor, false, shed));
					moreContentUploaded = true;
				}
			} finally {
				// join() is only needed once a retrieve was issued.
				if (moreContentUploaded) {
					contentSession.join();
				}
			}
		}
	}

	/**
	 * The folder's properties hold the definition's UUID as a string. Without it the folder has no
	 * definition, and that null is recorded too.
	 */
	private IDataSetDefinition getFolderDataSetDefinition(String errorName, FileAreaUpdate update,
			IProgressMonitor cMon) throws TeamRepositoryException {
		IDataSetDefinition dataSetDefinition = null;
		IVersionableHandle item = update.afterState();
		String uuid = (String) update.getProperties().get("team.enterprise.resource.definition"); //$NON-NLS-1$
		if (uuid != null) {
			IDataSetDefinitionHandle dataSetDefinitionHandle = (IDataSetDefinitionHandle) IDataSetDefinition.ITEM_TYPE
					.createItemHandle(UUID.valueOf(uuid), null);

			dataSetDefinition = getCachedDataSetDefinition(errorName, repo, dataSetDefinitionHandle, cMon);
		}
		definitionsEncountered.put(item.getItemId(), dataSetDefinition);
		return dataSetDefinition;
	}

	private IDataSetDefinition getDataSetDefinition(IFolderHandle folder, CancellationMonitor cMon) {
		return definitionsEncountered.get(folder.getItemId());
	}

	/**
	 * The definition is cached per parent folder id, including a null. Only the first file of an
	 * unseen parent fetches the complete parent folder to read its user properties.
	 */
	private IDataSetDefinition getFileDataSetDefinition(FileAreaUpdate update, IProgressMonitor cMon)
			throws TeamRepositoryException {
		IDataSetDefinition dataSetDefinition = null;
		update.afterState();
		if (definitionsEncountered.containsKey(update.getDestinationParent().getItemId())) {
			return definitionsEncountered.get(update.getDestinationParent().getItemId());
		}

		IFolderHandle parentFolderHandle = update.getDestinationParent();
		if (parentFolderHandle != null) {
			SCMPlatform.getWorkspaceManager(repo).versionableManager();
			// fetch the actual item so we can get the user properties
			IConfiguration configuration;
			// The configuration is taken from the component for a workspace, or directly from the
			// baseline.
			if (connection instanceof IWorkspaceConnection) {
				configuration = ((IWorkspaceConnection) connection).configuration(component);
			} else {
				configuration = ((IBaselineConnection) connection).configuration();
			}
			IFolder parentFolder = (IFolder) configuration.fetchCompleteItem(update.parent(), cMon);

			String uuid = (String) parentFolder.getUserProperties().get("team.enterprise.resource.definition"); //$NON-NLS-1$
			if (uuid != null) {
				IDataSetDefinitionHandle dataSetDefinitionHandle = (IDataSetDefinitionHandle) IDataSetDefinition.ITEM_TYPE
						.createItemHandle(UUID.valueOf(uuid), null);

				dataSetDefinition = getCachedDataSetDefinition(update.getName(), repo, dataSetDefinitionHandle, cMon);
			}

			definitionsEncountered.put(parentFolder.getItemId(), dataSetDefinition);
		}
		return dataSetDefinition;
	}

	/**
	 * For every folder loaded with a definition, each share grouped under that folder's id is
	 * checked against the member names placed in this load.
	 */
	private void removeExtraneousMetadata(ICopyFileArea cfa,
			Map<UUID, HashMap<String, UUID>> allFolderChildren, IProgressMonitor progress) throws FileSystemException {
		SubMonitor monitor = SubMonitor.convert(progress, allFolderChildren.size());
		Collection<IShare> allShares = cfa.allShares(connectionHandle, component, monitor.newChild(1));
		Map<UUID, Set<IShare>> relatedShares = organizeSharesByLoadRoot(allShares);
		for (Map.Entry<UUID, HashMap<String, UUID>> entry : allFolderChildren.entrySet()) {
			SubMonitor subProgress = monitor.newChild(1);
			HashMap<String, UUID> namesOfChildrenLoaded = entry.getValue();
			Set<IShare> shares = relatedShares.get(entry.getKey());
			if (shares == null) {
				// A folder with no shares.
				// Skip
				subProgress.done();
				continue;
			}

			// Four ticks per share: existence check, delete and forget, or three for a stale
			// forget.
			subProgress.setWorkRemaining(shares.size() * 4);
			for (IShare share : shares) {
				IShareableInternal shareable = (IShareableInternal) share.getShareable();
				// No child of that name was placed, so the file is deleted and forgotten. When the
				// name was placed under a different item id, only the stale metadata is forgotten
				// and the file stays.
				UUID childLoaded = namesOfChildrenLoaded.get(shareable.getLocalPath().getName());
				if (childLoaded == null) {
					// delete the file which should not exist
					SharingManager.getInstance().disableChangeMonitoring();
					try {
						if (shareable.exists(subProgress.newChild(1))) {
							shareable.getFileStorage().delete(subProgress.newChild(1));
						}
					} catch (Throwable e) {
						// On failure the metadata is still forgotten before the error is rethrown.
						SharingManager.getInstance().enableChangeMonitoring();
						FileItemInfo info = cfa.getItemInfo(shareable.getLocalPath());
						if (info != null) {
							cfa.forget(shareable.getLocalPath(), subProgress.newChild(1));
						} else {
							cfa.forget(connectionHandle, component,
									share.getSharingDescriptor().getRootVersionable(), subProgress.newChild(1));
						}
						throw e;
					}

					SharingManager.getInstance().enableChangeMonitoring();

					FileItemInfo info = cfa.getItemInfo(shareable.getLocalPath());
					if (info != null) {
						cfa.forget(shareable.getLocalPath(), subProgress.newChild(1));
					} else {
						cfa.forget(connectionHandle, component, share.getSharingDescriptor().getRootVersionable(),
								subProgress.newChild(1));
					}

					continue;
				} else if (!share.getSharingDescriptor().getRootVersionable().getItemId().equals(childLoaded)) {
					// forget the stale metadata
					cfa.forget(connectionHandle, component, share.getSharingDescriptor().getRootVersionable(),
							subProgress.newChild(3));
				}

			}
			subProgress.done();
		}
	}

	/**
	 * Groups shares by the item id of their reload root, matching the folder ids used as keys in
	 * allFolderChildren.
	 */
	private Map<UUID, Set<IShare>> organizeSharesByLoadRoot(Collection<IShare> allShares) {
		Map<UUID, Set<IShare>> shares = new HashMap<UUID, Set<IShare>>();
		for (IShare share : allShares) {
			IVersionableHandle root = share.getSharingDescriptor().getReloadRoot();
			if (root == null) {
				// explicit load roots have no reload root and belong to no loaded folder
				continue;
			}
			Set<IShare> children = shares.get(root.getItemId());
			if (children == null) {
				children = new HashSet<IShare>();
				shares.put(root.getItemId(), children);
			}
			children.add(share);
		}
		return shares;
	}

	// Encoding errors will be ugly
	private IStatus[] getDownloadFailures(List<DeferredFileLoadInformation> pathsToUpdate) {
		// The cause chain is unwrapped as in doDilemmaHandling. Cancellations add no status, and
		// every other failure becomes an ERROR.
		ArrayList<IStatus> errors = new ArrayList<IStatus>();
		IStatus status;
		boolean reportedSupportedCharSets = false;
		for (DeferredFileLoadInformation deferredUpdateInformation : pathsToUpdate) {
			if (deferredUpdateInformation.getFailure() != null) {
				Throwable rootCause = deferredUpdateInformation.getFailure().getCause();
				Throwable cause;
				int paranoiaCount = 0;
				while (rootCause instanceof TeamRepositoryException && paranoiaCount++ < 50
						&& (cause = ((TeamRepositoryException) rootCause).getCause()) != null) {
					rootCause = cause;
				}
				if (rootCause instanceof UnsupportedEncodingException || rootCause instanceof UnsupportedCharsetException) {
					// The list of available charsets is added once, as INFO, ahead of the first
					// unsupported-charset error.
					if (!reportedSupportedCharSets) {
						StringBuffer charSetsAvailable = new StringBuffer();
						for (String charsetName : Charset.availableCharsets().keySet()) {
							charSetsAvailable.append(charsetName).append(' ');
						}
						IStatus infoStatus = new Status(IStatus.INFO, "com.ibm.teamz.fileagent", NLS.bind( //$NON-NLS-1$
								Messages.MVSLoadMutator_15, charSetsAvailable.toString()));
						errors.add(infoStatus);
						reportedSupportedCharSets = true;
					}
					status = FileSystemStatusUtil.getStatusFor(IStatus.ERROR, NLS.bind(Messages.MVSLoadMutator_16,
							deferredUpdateInformation.getShareable().getFullPath().toString(),
							component.getName(), deferredUpdateInformation.getContent().getCharacterEncoding()),
							deferredUpdateInformation.getFailure());
				} else if (rootCause instanceof CharacterCodingException) {
					status = FileSystemStatusUtil.getStatusFor(IStatus.ERROR, NLS.bind(Messages.MVSLoadMutator_17,
							deferredUpdateInformation.getShareable().getFullPath().toString(),
							new Object[] { component.getName(), deferredUpdateInformation.getContent().getCharacterEncoding() }),
							deferredUpdateInformation.getFailure());
				} else if (rootCause instanceof OperationCanceledException) {
					continue;
				} else {
					status = FileSystemStatusUtil.getStatusFor(IStatus.ERROR, NLS.bind(
							Messages.MVSLoadMutator_18,
							deferredUpdateInformation.getShareable().getFullPath().toString(),
							component.getName()), deferredUpdateInformation.getFailure());
				}
				errors.add(status);
			}
		}
		return errors.toArray(new IStatus[errors.size()]);
	}

	private void throwAppropriateException(String msg, IStatus[] statuses) throws FileSystemStatusException {
		MultiStatus multi = new MultiStatus("com.ibm.team.filesystem.client", 0, statuses, msg, null); //$NON-NLS-1$
		if (multi.isOK()) {
			return;
		}
		// MultiStatus takes the highest child severity, and CANCEL (8) outranks ERROR (4). So any
		// cancelled child turns the whole set into an OperationCanceledException rather than a
		// FileSystemStatusException.
		if (multi.matches(IStatus.ERROR)) {
			throw new FileSystemStatusException(multi);
		} else if (multi.matches(IStatus.CANCEL)) {
			throw new OperationCanceledException();
		} else {
			throw new FileSystemStatusException(multi);
		}
	}

	/**
	 * The stream is returned unchanged.
	 */
	public InputStream prepareContentsToSet(IFileOptions fileOptions, InputStream in) throws FileSystemException {
		return in;
	}

}
