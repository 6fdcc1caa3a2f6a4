/*
 * Applies a FileAreaUpdateReport2 to the copy file areas of one connection whose content lives in
 * MVS data sets: a folder with a data set definition becomes a data set, and a file becomes a
 * member of its parent folder's data set. execute picks one of two paths. If there are moves or
 * folder modifications, every share of each affected component goes to a verify-in-sync operation
 * that reloads it. Otherwise the folder adds, deletes, inaccessible items, file modifies and file
 * adds are applied in place, with the work grouped into one DataSetUpdateMutator per data set
 * location, and those updaters are run through an ASyncDataSetUpdateSession. The download
 * information they return then drives metadata recording, failure reporting and configuration
 * state changes, using shared caches of copy file areas and definitions per component and the sets
 * of new and inconsistent shares.
 */
package com.ibm.teamz.fileagent.internal.extensions.mutators;

import com.ibm.team.enterprise.scmee.common.messages.SCMEECommonMessages;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.FileSystemStatusException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.FileItemInfo;
import com.ibm.team.filesystem.client.internal.FileItemInfoProxy;
import com.ibm.team.filesystem.client.internal.FileSystemStatusUtil;
import com.ibm.team.filesystem.client.internal.IFileStorage;
import com.ibm.team.filesystem.client.internal.IShareableInternal;
import com.ibm.team.filesystem.client.internal.InverseFileItemInfo;
import com.ibm.team.filesystem.client.internal.Shareable;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.internal.Shed;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileAreaManager;
import com.ibm.team.filesystem.client.internal.load.UpdateOrder;
import com.ibm.team.filesystem.client.internal.localchanges.LocalChangeManager;
import com.ibm.team.filesystem.client.internal.operations.IUpdateMutator;
import com.ibm.team.filesystem.client.internal.utils.CancellationMonitor;
import com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade;
import com.ibm.team.filesystem.client.internal.utils.NonCancellingProgressMonitor;
import com.ibm.team.filesystem.client.internal.utils.PathUtils;
import com.ibm.team.filesystem.client.operations.ICollision;
import com.ibm.team.filesystem.client.operations.IDownloadListener;
import com.ibm.team.filesystem.client.operations.ILoadLocation;
import com.ibm.team.filesystem.client.operations.IRemovedShare;
import com.ibm.team.filesystem.client.operations.IShareOutOfSync;
import com.ibm.team.filesystem.client.operations.IVerifyInSyncOperation;
import com.ibm.team.filesystem.client.operations.OutOfSyncDilemmaHandler;
import com.ibm.team.filesystem.client.operations.UpdateDilemmaHandler;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.filesystem.common.ISymbolicLinkHandle;
import com.ibm.team.filesystem.common.internal.FileContent;
import com.ibm.team.filesystem.common.internal.dto.FileAreaUpdate;
import com.ibm.team.filesystem.common.internal.dto.FileAreaUpdateReport2;
import com.ibm.team.repository.client.IItemManager;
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
import com.ibm.team.scm.common.VersionablePermissionDeniedException;
import com.ibm.team.scm.common.dto.IComponentStateSummary;
import com.ibm.team.scm.common.dto.IItemUpdateReport;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinitionHandle;
import com.ibm.teamz.fileagent.internal.messages.Messages;

import java.io.UnsupportedEncodingException;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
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
 * Updates the copy file areas of a connection by applying the changes of a
 * {@code FileAreaUpdateReport2} to the MVS data sets they are loaded into.
 */
public class MVSThreadedUpdateMutator extends MVSMutator implements IUpdateMutator {
    /**
     * Either an IWorkspaceConnection or an IBaselineConnection; getFileDataSetDefinition casts to
     * one of these two to get the configuration.
     */
    private IConnection connection;
    /**
     * Identifies this connection in every copy file area lookup, and in createFile's check of who
     * owns a share at a target path.
     */
    private IContextHandle connectionHandle;
    private ITeamRepository repository;
    private FileAreaUpdateReport2 updates;
    /**
     * Used by UpdateOrder for ordering and by reloadThroughVerify to find affected components;
     * when empty, the reload falls back to the lists in updates.
     */
    private Collection<IItemUpdateReport> rawUpdates;
    /**
     * Never null after construction: a null argument is replaced by
     * UpdateDilemmaHandler.getDefault().
     */
    private UpdateDilemmaHandler problemHandler;
    private IDownloadListener downloadMonitor;
    /**
     * Held as a HashSet, so duplicates passed to the constructor collapse and iteration order is
     * unspecified.
     */
    private Collection<ICopyFileArea> copyFileAreasToUpdate;
    /**
     * Created fresh in handleUpdates; every DataSetUpdateMutator is submitted to it, and it is
     * joined before download results are read.
     */
    private ASyncDataSetUpdateSession updateSession;
    /**
     * Cache keyed by component item ID, then folder item ID, holding the folder's data set
     * definition. A null value is stored deliberately and means the folder has no definition, so
     * its files are skipped without fetching the folder again.
     */
    private Map<UUID, Map<UUID, IDataSetDefinition>> definitionsEncountered;
    /**
     * Filled only by isComponentShared, and only with non-empty lists of the copy file areas that
     * share the component. Callers therefore run isComponentShared before calling get on this map.
     */
    private HashMap<UUID, List<ICopyFileArea>> copyFileAreasByComponent;
    /**
     * Together with lastComponentShareTested this is a one-entry cache, so repeated checks for the
     * same component cost no lookups.
     */
    private boolean lastComponentSharedResult;
    private IComponentHandle lastComponentShareTested;
    /**
     * Both state maps are keyed by component item ID; for duplicate components in the input, the
     * last summary wins.
     */
    private HashMap<UUID, IComponentStateSummary> componentStatesBefore;
    private HashMap<UUID, IComponentStateSummary> componentStatesAfter;
    /**
     * Negative cache for isComponentShared: components already found to be shared in none of the
     * copy file areas.
     */
    private HashSet<UUID> componentNotShared;
    /**
     * Built from the problem handler's backup dilemma handler; it is passed to every file deletion
     * and to every DataSetUpdateMutator.
     */
    private Shed shed;
    /**
     * Shares left out of step with the repository, keyed by component item ID. updateConfigStates
     * marks them unknown, and any entry here makes reportErrorsAsException throw every error
     * together.
     */
    private Map<UUID, Set<IShare>> inconsistentShares;
    /**
     * Shares whose metadata updateMetaData recorded, keyed by component item ID;
     * updateConfigStates advances only those that are not also inconsistent.
     */
    private Map<UUID, Set<IShare>> newShares;
    /**
     * One updater per absolute data set location (sandbox root plus data set name), so all adds,
     * modifies and creates for one data set are batched together.
     */
    private Map<ILocation, DataSetUpdateMutator> dataSetUpdater;

    public MVSThreadedUpdateMutator(IConnection connection, Collection<IComponentStateSummary> componentStatesBefore,
            Collection<IComponentStateSummary> componentStatesAfter,
            FileAreaUpdateReport2 updates, Collection<IItemUpdateReport> rawUpdates,
            Collection<ICopyFileArea> copyFileAreasToUpdate, UpdateDilemmaHandler problemHandler,
            IDownloadListener downloadMonitor) {
        // The null check is repeated for the superclass because the field below cannot be assigned
        // before super is called.
        super(problemHandler == null ? UpdateDilemmaHandler.getDefault() : problemHandler);
        this.connection = connection;
        this.connectionHandle = connection.getContextHandle();
        repository = connection.teamRepository();
        this.updates = updates;
        this.rawUpdates = rawUpdates;
        this.problemHandler = problemHandler == null ? UpdateDilemmaHandler.getDefault() : problemHandler;
        this.componentStatesBefore = new HashMap<UUID, IComponentStateSummary>();
        // Component summaries are re-keyed by item ID so updateConfigStates can pair each after
        // state with its before state.
        for (IComponentStateSummary componentState : componentStatesBefore) {
            this.componentStatesBefore.put(componentState.getComponent().getItemId(), componentState);
        }
        this.componentStatesAfter = new HashMap<UUID, IComponentStateSummary>();
        for (IComponentStateSummary componentState : componentStatesAfter) {
            this.componentStatesAfter.put(componentState.getComponent().getItemId(), componentState);
        }
        this.componentNotShared = new HashSet<UUID>();
        this.downloadMonitor = downloadMonitor;
        this.copyFileAreasToUpdate = new HashSet<ICopyFileArea>(copyFileAreasToUpdate);
        this.copyFileAreasByComponent = new HashMap<UUID, List<ICopyFileArea>>();
        // The shed needs the handler already resolved, so this line must stay after the
        // problemHandler assignment.
        this.shed = new Shed(this.problemHandler.getBackupDilemmaHandler());
        this.newShares = new HashMap<UUID, Set<IShare>>();
        this.inconsistentShares = new HashMap<UUID, Set<IShare>>();
        this.dataSetUpdater = new HashMap<ILocation, DataSetUpdateMutator>();
        this.definitionsEncountered = new HashMap<UUID, Map<UUID, IDataSetDefinition>>();
    }

    /**
     * In-place updates can't handle moves or folder modifications, so those cases take the reload
     * path instead; handleUpdates throws IllegalStateException if it meets either.
     */
    protected void execute(IProgressMonitor monitor) throws FileSystemException, TeamRepositoryException {
        if (shouldReload()) {
            reloadThroughVerify(monitor);
        } else {
            handleUpdates(monitor);
        }
    }

    /**
     * Moves and folder modifications can't be applied in place, so in those
     * cases the affected shares are reloaded instead.
     */
    private boolean shouldReload() {
        // A single move of any kind is enough to send the whole update down the reload path.
        if (!updates.getMoves().isEmpty()) {
            return true;
        }

        // A folder modify anywhere in the list also forces a reload; file and symbolic link
        // modifies don't.
        for (FileAreaUpdate update : updates.getModifies()) {
            if (update.getItem() instanceof IFolderHandle) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reloads by verification rather than by applying changes: it gathers every component touched,
     * collects all shares of those components in each copy file area, and lets a verify-in-sync
     * operation bring them back in line.
     */
    private void reloadThroughVerify(IProgressMonitor monitor) throws FileSystemException, TeamRepositoryException {
        Map<UUID, IComponentHandle> affectedComponents = new HashMap<UUID, IComponentHandle>();

        // rawUpdates, when present, already name both component and prior component; otherwise all
        // four lists in updates are walked so that no affected component is missed.
        if (this.rawUpdates.size() != 0) {
            for (IItemUpdateReport report : rawUpdates) {
                trackAffectedComponents(report.getComponent(), report.getPriorComponent(), affectedComponents);
            }
        } else {
            for (FileAreaUpdate report : this.updates.getAdds()) {
                trackAffectedComponents(report.getComponent(), report.getPreviousComponent(), affectedComponents);
            }
            for (FileAreaUpdate report : this.updates.getDeletes()) {
                trackAffectedComponents(report.getComponent(), report.getPreviousComponent(), affectedComponents);
            }
            for (FileAreaUpdate report : this.updates.getModifies()) {
                trackAffectedComponents(report.getComponent(), report.getPreviousComponent(), affectedComponents);
            }
            for (FileAreaUpdate report : this.updates.getMoves()) {
                trackAffectedComponents(report.getComponent(), report.getPreviousComponent(), affectedComponents);
            }
        }

        // One tick per affected component plus 100 left for the verify operation. For example, 3
        // affected components give 103 ticks, and the SubMonitor itself is handed to reloadOp.run
        // at the end.
        SubMonitor progress = SubMonitor.convert(monitor, 100 + affectedComponents.size());

        List<IShare> sharesToVerify = new ArrayList<IShare>();
        IContextHandle connectionHandle = this.connection.getContextHandle();
        // Shares are gathered across every copy file area for every affected component, so a
        // component loaded in two areas contributes the shares of both.
        for (ICopyFileArea cfa : this.copyFileAreasToUpdate) {
            for (IComponentHandle componentHandle : affectedComponents.values()) {
                Collection<IShare> shares = cfa.allShares(connectionHandle, componentHandle, progress.newChild(1));
                sharesToVerify.addAll(shares);
            }
        }

        // Copied to a final local so the anonymous handler below can forward deleted-content
        // decisions to the caller's handler.
        final UpdateDilemmaHandler forDeletedContentHandler = this.problemHandler;
        // Decides the verify operation's questions without user input, except for collisions that
        // have more than one possible load location.
        OutOfSyncDilemmaHandler reloadHandler = new OutOfSyncDilemmaHandler() {
            public int outOfSync(Collection<IShareOutOfSync> sharesOutOfSync) {
                return 100; // OK, do all shares in the list
            }

            // Handles collisions in order. The first collision with more than one location stops
            // the loop and returns 2, leaving any earlier single-location collisions already
            // resolved. Otherwise each collision gets its only location, every removed share is
            // marked for deletion, and 0 is returned.
            public int collision(Collection<ICollision> collisions, Collection<IRemovedShare> removedShares,
                    Collection<IShareOutOfSync> sharesOutOfSync) {
                for (ICollision collision : collisions) {
                    if (collision.getLocations().size() > 1) {
                        // The user has to deal with this one
                        return 2;
                    }
                    // Accept the first location, which should be the only one
                    ILoadLocation loadLocation = collision.getLocations().iterator().next();
                    collision.setLoadLocation(loadLocation);
                }
                for (IRemovedShare share : removedShares) {
                    share.isToBeDeleted(true);
                }
                return 0;
            }

            // Deleted local content is the only case passed on to the caller's handler unchanged.
            public int deletedContent(Collection<IShareable> contentDeleted) {
                return forDeletedContentHandler.deletedContent(contentDeleted);
            }
        };
        // The operation is built, given the connection and the full share list, and run on the
        // remaining progress.
        IVerifyInSyncOperation reloadOp = IOperationFactory.instance.getVerifyInSyncOperation(reloadHandler);
        reloadOp.addToVerify(this.connection, sharesToVerify);
        reloadOp.run(progress);
    }

    /**
     * Records a component, and also its previous component when that differs by item ID, into a
     * map keyed by item ID. Adding the same component again just replaces the entry.
     */
    private void trackAffectedComponents(IComponentHandle component, IComponentHandle previousComponent,
            Map<UUID, IComponentHandle> affectedComponents) {
        affectedComponents.put(component.getItemId(), component);
        // A null previous component means the item did not change component, so only the current
        // one is tracked.
        if (previousComponent != null && !component.sameItemId(previousComponent)) {
            affectedComponents.put(previousComponent.getItemId(), previousComponent);
        }
    }

    /**
     * Applies the update in place. It first queues work on DataSetUpdateMutators in a fixed order,
     * then submits and joins them, records metadata for what was downloaded, reports failures, and
     * finally advances configuration states unless the run was cancelled. Errors of ERROR severity
     * are thrown as one FileSystemStatusException, and they take precedence over cancellation.
     */
    private void handleUpdates(IProgressMonitor monitor) throws FileSystemException, TeamRepositoryException {
        ThreadCheck.checkLongOpsAllowed();
        // 80 of the 105 ticks go to the update session, and the metadata, failure-reporting,
        // configuration-state and deleted-content steps each get a 5-tick child.
        SubMonitor subMonitor = SubMonitor.convert(monitor, 105);

        // UpdateOrder splits the changes into folder adds, moves by kind, ordered deletes, grouped
        // modifies and file adds, and tracks which deletes have been processed.
        UpdateOrder orderer = new UpdateOrder(this.updates.getAdds(), this.updates.getDeletes(),
                this.updates.getMoves(),
                this.updates.getModifies(), this.rawUpdates);

        /*
         * Use estimate of all adds/modifies/moves to create array list to hold
         * file download information. The adds/modifies are a good
         * estimate/approximation once we factor out items with content sames as
         * a delete. Since downloads happen in threads an estimate is the safe
         * thing to do if array list is to be sized correctly.
         */
        int maxContentToDownLoad = orderer.getFileMoves().size() + orderer.getFileAdds().size()
                + orderer.getGroupedModifies().size()
                + orderer.getFolderAdds().size();

        // Used only as an initial capacity. For example, 0 file moves, 3 file adds, 4 grouped
        // modifies and 1 folder add give room for 8 entries, and the list still grows if the
        // updaters return more.
        ArrayList<DeferredFileLoadInformation> deferredDownloadInfo = new ArrayList<DeferredFileLoadInformation>(
                maxContentToDownLoad);
        // Figure out the max number of server trips we can send at once.
        updateSession = new ASyncDataSetUpdateSession("",
                SCMPlatform.getMaxContentThreads(), true, maxContentToDownLoad, subMonitor.newChild(80));

        // Wraps the progress so that checkCancelled can test it after each update.
        CancellationMonitor progress = new CancellationMonitor(subMonitor);
        boolean isCancelled = false;
        IComponent component = null;

        // The same component variable is passed through every loop so that getFullComponent
        // fetches a component only when consecutive updates switch between components.
        try {
            // Folder adds run first. They create the data sets and record each folder's definition
            // in definitionsEncountered, so later file adds under those folders reuse the cached
            // definition without fetching the parent folder.
            for (FileAreaUpdate update : orderer.getFolderAdds()) {
                component = getFullComponent(update, component, progress);
                createFolder(component, update, progress);
                checkCancelled(progress);
            }
            // Any entry in these three move lists aborts with IllegalStateException; execute sends
            // updates with moves to reloadThroughVerify instead.
            for (FileAreaUpdate update : orderer.getFolderMoves()) {
                // Remove this when moves are supported
                throw new IllegalStateException("Moves are not yet supported by this mutator");
            }
            for (FileAreaUpdate update : orderer.getLinkMoves()) {
                // Remove this when moves are supported
                throw new IllegalStateException("Moves are not yet supported by this mutator");
            }
            for (FileAreaUpdate update : orderer.getFileMoves()) {
                // Remove this when moves are supported
                throw new IllegalStateException("Moves are not yet supported by this mutator");
            }
            // Deletes run before modifies and adds, so a name freed by a delete can be taken by an
            // add in the same update. Each delete is reported back to the orderer through
            // processed.
            for (FileAreaUpdate update : orderer.getOrderedDeletes()) {
                component = getFullComponent(update, component, progress);
                deleteSubtree(component, update.getSourceParent(), update.getName(), update.beforeState(), orderer,
                        progress);
                orderer.processed(update);
                checkCancelled(progress);
            }
            // Inaccessible updates are cleaned up after the ordinary deletes and before any
            // content is modified or added.
            List<FileAreaUpdate> inaccessibleUpdates = (List) orderer.getInaccessibleUpdates();
            if (!inaccessibleUpdates.isEmpty()) {
                cleanupInaccessible(inaccessibleUpdates, progress);
            }
            // Only file modifies do work here; symbolic links are passed over, and a folder modify
            // throws.
            for (FileAreaUpdate update : orderer.getGroupedModifies()) {
                if (update.getItem() instanceof IFileItemHandle) {
                    component = getFullComponent(update, component, progress);
                    modifyFile(component, update, update.getFileTimestamp(), progress);
                } else if (update.getItem() instanceof ISymbolicLinkHandle) {
                    /* symbolic links are ignored */
                } else if (update.getItem() instanceof IFolderHandle) {
                    throw new IllegalStateException("Folder modifications are not supported by this mutator");
                }
                checkCancelled(progress);
            }
            // File adds come last, after their data sets exist and any deletes have been applied.
            for (FileAreaUpdate update : orderer.getFileAdds()) {
                component = getFullComponent(update, component, progress);
                createFile(component, update, update.getFileTimestamp(), progress);
                checkCancelled(progress);
            }

            // final step
            for (DataSetUpdateMutator dataSetUpdateMutator : dataSetUpdater.values()) {
                // Up to this point updaters have only collected work; each one is handed to the
                // session here.
                updateSession.updateDataSet(dataSetUpdateMutator);
            }
        } finally {
            // Everything in this finally block runs even if a step above threw, so the session is
            // joined and metadata is recorded for whatever content was already updated.
            updateSession.join();
            // Each updater's download information is gathered only after join, once the session
            // has run the updaters.
            for (DataSetUpdateMutator dataSetUpdateMutator : dataSetUpdater.values()) {
                deferredDownloadInfo.addAll(dataSetUpdateMutator.getDownloadInfo());
            }
            // Cancellation is detected from any of three sources: the progress monitor, the
            // session, or a download whose root failure is an OperationCanceledException.
            isCancelled = isCancelled || progress.isCanceled()
                    || updateSession.isCanceled() || isUpdateCancelled(deferredDownloadInfo);
            NonCancellingProgressMonitor nonCancellableMonitor = new NonCancellingProgressMonitor(
                    subMonitor.newChild(5));
            // Four ticks are budgeted per download entry, of which the loop uses at most three:
            // remote lookup, metadata and the executable flag.
            SubMonitor metaDataMonitor = SubMonitor.convert(nonCancellableMonitor,
                    deferredDownloadInfo.size() * 4);
            // Loop over download info and update the metadata of each
            // downloaded file.
            for (DeferredFileLoadInformation downloadInfo : deferredDownloadInfo) {
                // Entries without updated content get no metadata, because there is nothing new on
                // disk to describe.
                if (downloadInfo.contentUpdated()) {
                    // skipUpdate returns false in this class, so metadata is recorded as a normal
                    // update and the executable flag is always applied.
                    boolean skipUpdate = skipUpdate(downloadInfo.getCopyFileArea().getRoot(),
                            downloadInfo.getComponent(),
                            downloadInfo.getShareable().getRemote(metaDataMonitor.newChild(1)));
                    updateMetaData(downloadInfo, skipUpdate, metaDataMonitor.newChild(1));
                    if (!skipUpdate) {
                        // make sure the executable flag on ths file system is
                        // proper
                        downloadInfo.getShareable().getFileStorage().setExecutable(downloadInfo.isExecutable(),
                                metaDataMonitor.newChild(1));
                    }
                }
            }
            metaDataMonitor.done();
        }

        // Only session-level and updater-level errors count as serious; per-file download failures
        // are reported but don't block the component states from advancing.
        boolean seriousFailures = reportDownloadFailures(
                updateSession,
                dataSetUpdater.values(),
                deferredDownloadInfo,
                subMonitor.newChild(5));

        String generalErrorMessage = Messages.MVSReloadingUpdateMutator_0;
        // Configuration states and deleted-content prompts are handled only when nothing was
        // cancelled; a cancelled run still reports its errors first and then throws
        // OperationCanceledException.
        if (!isCancelled && !subMonitor.isCanceled()) {
            updateConfigStates(seriousFailures, subMonitor.newChild(5));
            handleDeletedContent(deferredDownloadInfo,
                    subMonitor.newChild(5));
            // The MultiStatus code is IStatus.OK, but its severity comes from the children, so
            // matches(ERROR) is true only if at least one collected status is an error; warnings
            // alone let the method return normally.
            IStatus[] failures = getErrors();
            if (failures.length > 0) {
                MultiStatus multi = new MultiStatus("com.ibm.team.filesystem.client", IStatus.OK, failures,
                        generalErrorMessage, null);
                if (multi.matches(IStatus.ERROR)) {
                    throw new FileSystemStatusException(multi);
                }
            }
        } else {
            // Errors are checked before the cancellation is thrown, so a FileSystemStatusException
            // wins over OperationCanceledException when both apply.
            IStatus[] failures = getErrors();
            if (failures.length > 0) {
                MultiStatus multi = new MultiStatus("com.ibm.team.filesystem.client", IStatus.OK, failures,
                        generalErrorMessage, null);
                if (multi.matches(IStatus.ERROR)) {
                    throw new FileSystemStatusException(multi);
                }
            }
            throw new OperationCanceledException();
        }
    }

    /**
     * Finds downloads whose content was deleted, refreshes their local timestamp and local change
     * state, and then asks the problem handler how to proceed with all of them at once.
     */
    private void handleDeletedContent(
            ArrayList<DeferredFileLoadInformation> pathsToUpdate,
            IProgressMonitor progress) {
        // Two ticks per entry: one for the timestamp and one for recomputing changes; entries that
        // are skipped are charged both ticks at once.
        SubMonitor monitor = SubMonitor.convert(progress, pathsToUpdate.size() * 2);
        LocalChangeManager lcm = LocalChangeManager.getInstance();
        List<IShareable> contentDeleted = new ArrayList<IShareable>();
        for (DeferredFileLoadInformation deferredUpdateInformation : pathsToUpdate) {
            // Null entries are tolerated and treated like entries with no deleted content.
            if (deferredUpdateInformation != null && deferredUpdateInformation.contentDeleted()) {
                IShareable shareable = deferredUpdateInformation.getShareable();
                contentDeleted.add(shareable);
                // A FileSystemException here is ignored; the shareable stays in contentDeleted and
                // is still shown to the handler.
                try {
                    deferredUpdateInformation.getShareable().getFileStorage()
                            .setLocalTimeStamp(new Date().getTime(), monitor.newChild(1));
                    lcm.computeChanges(shareable, monitor.newChild(1));
                } catch (FileSystemException e) {
                }
            } else {
                monitor.worked(2);
            }
        }
        if (!contentDeleted.isEmpty()) {
            // Handler response 1 cancels the whole operation; 0 accepts the deletions silently;
            // any other value adds one WARNING per shareable.
            int response = problemHandler.deletedContent(contentDeleted);
            if (response == 1) {
                throw new OperationCanceledException();
            } else if (response != 0) {
                // We need to add errors since this operation would return successfully otherwise
                for (IShareable sharable : contentDeleted) {
                    // Warnings keep handleUpdates from throwing, because it throws only for ERROR
                    // severity, so the update still finishes while the deleted content is
                    // reported.
                    collectStatus(FileSystemStatusUtil.getStatusFor(IStatus.WARNING,
                            NLS.bind(Messages.MVSReloadingUpdateMutator_11,
                                    sharable.getLocalPath().toString())));
                }
            }
        }
    }

    /**
     * Get rid of stuff in the inaccessible list
     * 
     * @param inaccessibles
     * @param monitor
     * @throws TeamRepositoryException
     */
    private void cleanupInaccessible(List<FileAreaUpdate> inaccessibles, IProgressMonitor monitor)
            throws TeamRepositoryException {
        // Two ticks per inaccessible update: one for the shared check and one shared out over that
        // update's copy file areas.
        SubMonitor totalProgress = SubMonitor.convert(monitor, 2 * inaccessibles.size());
        // Files that can't be removed right away are gathered here with their component, so the
        // handler can be asked about them all in one call.
        Map<Shareable, IComponent> shareablesToDelete = new HashMap<Shareable, IComponent>();
        IComponent component = null;

        for (FileAreaUpdate inaccessibleUpdate : inaccessibles) {
            IComponentHandle componentH;
            // For change type 8 the item is first looked up under its previous component; for
            // every other change type the current component is used.
            if (!inaccessibleUpdate.isChangeType(8)) {
                componentH = inaccessibleUpdate.getComponent();
            } else {
                componentH = inaccessibleUpdate.getPreviousComponent();
            }

            component = getFullComponent(componentH, component, monitor);

            // isComponentShared must pass before copyFileAreasByComponent is read, because it is
            // what fills that map.
            if (!isComponentShared(component, totalProgress.newChild(1))) continue;

            IVersionableHandle item = inaccessibleUpdate.getItem();
            List<ICopyFileArea> copyFileAreas = copyFileAreasByComponent.get(component.getItemId());
            SubMonitor subMonitor = totalProgress.newChild(1);
            // Each copy file area gets 100 sub-ticks, so two areas give 200.
            subMonitor.setWorkRemaining(copyFileAreas.size() * 100);
            for (ICopyFileArea cfa : copyFileAreas) {
                SubMonitor progress = subMonitor.newChild(100);
                progress.subTask(SCMEECommonMessages.UpdateMutator_0);
                IRelativeLocation toDeletePath = cfa.getLocalPathFor(connectionHandle, component, item,
                        progress.newChild(1));
                // A missing local path is retried under the current component only for change type
                // 8 when that component differs. The component variable then keeps the current
                // component for the remaining areas and later updates.
                if (toDeletePath == null) {
                    if (inaccessibleUpdate.isChangeType(8)
                            && !component.sameItemId(inaccessibleUpdate.getComponent())) {
                        // Not found under the previous component; look it up
                        // under the current one.
                        componentH = inaccessibleUpdate.getComponent();
                        component = getFullComponent(componentH, component, monitor);
                        toDeletePath = cfa.getLocalPathFor(connectionHandle, component, item, progress.newChild(1));
                    }
                    // An item with no local path in this area is forgotten, so no record of it is
                    // left behind.
                    if (toDeletePath == null) {
                        cfa.forget(connectionHandle, component, item, null);
                        continue;
                    }
                }

                Shareable toDeleteShareable = new Shareable(cfa.getRoot(), toDeletePath,
                        ResourceType.getResourceType(item));
                // If the item is no longer on disk, only the bookkeeping is cleared: through the
                // item handle when the area has no item info for the path, and through the
                // shareable otherwise.
                if (!toDeleteShareable.exists(progress.newChild(1))) {
                    FileItemInfo info = cfa.getItemInfo(toDeletePath);
                    if (info == null) {
                        SharingManager.getInstance().forget(cfa.getRoot(), connectionHandle, component, item,
                                progress.newChild(1));
                        continue;
                    } else {
                        SharingManager.getInstance().forget(toDeleteShareable, progress.newChild(1));
                        continue;
                    }
                } else {
                    // Only files are deleted. Folders are left in place, and files are removed at
                    // once for change type 2 or queued for the handler's decision otherwise.
                    if (item instanceof IFileItemHandle) {
                        if (inaccessibleUpdate.isChangeType(2)) {
                            deleteSubtree(component, toDeleteShareable, progress.newChild(98));
                        } else {
                            shareablesToDelete.put(toDeleteShareable, component);
                        }
                    }
                }
            }
        }

        // Now do a deletion of all shareables that didn't show up in update
        if (!shareablesToDelete.isEmpty()) {
            // Progress is reset so each queued shareable gets exactly one tick, whichever branch
            // below runs.
            totalProgress.setWorkRemaining(shareablesToDelete.size());
            ArrayList<IShareable> inaccessibleShareables = new ArrayList<IShareable>(shareablesToDelete.keySet());
            // Handler response 1 cancels, 0 deletes every queued file, and any other answer keeps
            // them on disk.
            int direction = problemHandler.inaccessibleForUpdate(inaccessibleShareables);
            if (direction == 1) {
                throw new OperationCanceledException();
            } else if (direction == 0) {
                for (Map.Entry<Shareable, IComponent> entry : shareablesToDelete.entrySet()) {
                    deleteSubtree(entry.getValue(), entry.getKey(), totalProgress.newChild(1));
                }
            } else {
                // Kept files no longer match the repository, so each one's share is marked
                // inconsistent and an ERROR is added per file under a single MultiStatus.
                MultiStatus status = new MultiStatus("com.ibm.team.filesystem.client", IStatus.OK,
                        SCMEECommonMessages.UpdateMutator_1, null);
                for (Map.Entry<Shareable, IComponent> entry : shareablesToDelete.entrySet()) {
                    recordInconsistentShare(entry.getValue(),
                            entry.getKey().getShare(totalProgress.newChild(1)));
                    status.add(FileSystemStatusUtil.getStatusFor(IStatus.ERROR,
                            NLS.bind(SCMEECommonMessages.UpdateMutator_2, entry.getKey().getLocalPath()
                                    .toString())));
                }
                collectStatus(status);
                return;
            }
        }
    }

    /**
     * Adds a new file as a member of its parent folder's data set in every copy file area that
     * shares the component. Files whose folder has no data set definition are skipped without a
     * status.
     */
    private final void createFile(IComponent component, FileAreaUpdate update, Date date,
            IProgressMonitor monitor) throws FileSystemException, TeamRepositoryException {
        // 101 ticks: one for the shared check, and the remaining work is reset to 100 per copy
        // file area.
        SubMonitor totalProgress = SubMonitor.convert(monitor, 101);
        IFileItemHandle fileItemState = (IFileItemHandle) update.afterState();

        if (!isComponentShared(component, totalProgress.newChild(1))) return;

        // The definition comes from definitionsEncountered when the parent folder was seen earlier
        // in this run, and is otherwise fetched from the parent folder's properties.
        IDataSetDefinition dataSetDefinition = getFileDataSetDefinition(update, monitor);
        if (dataSetDefinition == null) {
            return;
        }

        IRelativeLocation path = getLocation(update, dataSetDefinition);

        // Every copy file area in this list shares the component, because isComponentShared
        // returned true above.
        List<ICopyFileArea> copyFileAreas = copyFileAreasByComponent.get(component.getItemId());
        totalProgress.setWorkRemaining(100 * copyFileAreas.size());
        for (ICopyFileArea cfa : copyFileAreas) {
            SubMonitor progress = totalProgress.newChild(100);
            // Only used to name the file in error messages.
            String errorMsgFileName = cfa.getRoot().append(path).toOSString();
            ISandbox sandbox = SharingManager.getInstance().getSandbox(cfa.getRoot(), false);

            // Checks whether this file item is already loaded somewhere in the area, which is how
            // a file loaded under another name is detected.
            Shareable existingNewFileShareable = (Shareable) SharingManager.getInstance()
                    .findShareable(cfa.getRoot(), connectionHandle, component,
                            fileItemState, progress.newChild(1));

            // The same item already loaded at a different path is an inconsistency. An error is
            // collected, the existing share is marked inconsistent, and this area gets no new
            // member.
            if (existingNewFileShareable != null && !existingNewFileShareable.getLocalPath().equals(path)) {
                collectStatus(FileSystemStatusUtil.getStatusFor(new FileSystemException(
                        NLS.bind(Messages.MVSReloadingUpdateMutator_1,
                                existingNewFileShareable.getFullPath().toOSString(), errorMsgFileName,
                                component.getName()))));
                recordInconsistentShare(component,
                        existingNewFileShareable.getShare(progress.newChild(1)));
                continue;
            }

            // Probes the target path for an existing share, whether or not the file itself exists
            // yet.
            IShareableInternal potentialCollision = new Shareable(cfa.getRoot(), path,
                    ResourceType.FILE);
            IShare share = potentialCollision.getShare(progress.newChild(1));

            // A share at the target counts as a collision unless it belongs to this connection,
            // this component and this very file item; a share that matches all three is not
            // treated as a collision.
            if (share != null &&
                    (!share.getSharingDescriptor().getConnectionHandle().sameItemId(connectionHandle) ||
                            !share.getSharingDescriptor().getComponent().sameItemId(component) ||
                            !share.getSharingDescriptor().getRootVersionable().sameItemId(fileItemState))) {
                collectStatus(FileSystemStatusUtil.getStatusFor(new FileSystemException(
                        NLS.bind(Messages.MVSReloadingUpdateMutator_2,
                                errorMsgFileName, component.getName()))));
                if (existingNewFileShareable != null)
                    recordInconsistentShare(component,
                            existingNewFileShareable.getShare(progress.newChild(1)));
                continue;
            }

            // The parent of the member path names the data set, so every file in the same folder
            // lands in the same updater.
            IRelativeLocation dataSetName = path.getParent();
            DataSetUpdateMutator updater = getDataSetUpdater(sandbox, cfa, dataSetName, component, dataSetDefinition);
            updater.addMember(update);
        }
    }

    /**
     * Returns the updater for one data set location, creating it on first use. A non-null
     * definition replaces the stored one, while null leaves it as is, which modifyFile relies on
     * when it passes null and checks afterwards.
     */
    private DataSetUpdateMutator getDataSetUpdater(ISandbox sandbox, ICopyFileArea cfa, IRelativeLocation dataSetName,
            IComponent component, IDataSetDefinition dataSetDefinition) {
        // Keyed by the absolute location, so the same data set name under two sandbox roots gets
        // two separate updaters.
        ILocation dataSetToUpdate = sandbox.getRoot().append(dataSetName);
        DataSetUpdateMutator updater = dataSetUpdater.get(dataSetToUpdate);
        if (updater == null) {
            updater = new DataSetUpdateMutator(cfa, connection, component, sandbox, dataSetName, shed, downloadMonitor);
            dataSetUpdater.put(dataSetToUpdate, updater);
        }
        if (dataSetDefinition != null) {
            updater.setDataSetDefinition(dataSetDefinition);
        }
        return updater;
    }

    /**
     * Adds a share to the component's inconsistent set, creating the set on first use; a null
     * share is ignored and duplicates collapse.
     */
    private void recordInconsistentShare(IComponentHandle component,
            IShare share) {
        if (share != null) {
            Set<IShare> sharesInComponent = inconsistentShares.get(component.getItemId());
            if (sharesInComponent == null) {
                sharesInComponent = new HashSet<IShare>();
                inconsistentShares.put(component.getItemId(), sharesInComponent);
            }
            sharesInComponent.add(share);
        }
    }

    /**
     * Creates the data set for a new folder in every copy file area that shares the component,
     * provided the folder carries a data set definition; the definition, or its absence, is
     * recorded for the folder's files.
     */
    private final void createFolder(IComponent component, FileAreaUpdate update, IProgressMonitor monitor)
            throws FileSystemException, TeamRepositoryException {
        // 105 ticks: one for the shared check, four for the definition lookup, and then 100 per
        // copy file area.
        SubMonitor totalProgress = SubMonitor.convert(monitor, 105);
        if (!isComponentShared(component, totalProgress.newChild(1))) return;

        IDataSetDefinition dataSetDefinition = null;
        // A failed definition lookup is reported as an error naming the folder and its component.
        // The folder is then skipped and nothing is recorded for it, so its files look the
        // definition up again.
        try {
            dataSetDefinition = getFolderDataSetDefinition(update.getName(), update, totalProgress.newChild(4));
            recordFolderEncountered(update.getComponent(), update.getItem(), dataSetDefinition);
            // A folder without a definition is recorded as null first, so file adds under it are
            // skipped without another fetch.
            if (dataSetDefinition == null) {
                return;
            }
        } catch (TeamRepositoryException e) {
            collectStatus(new Status(IStatus.ERROR, "com.ibm.teamz.fileagent", //$NON-NLS-1$
                    NLS.bind(Messages.MVSLoadMutator_7, update.getName(), component.getName()),
                    e));
            return;
        }

        List<ICopyFileArea> copyFileAreas = copyFileAreasByComponent.get(component.getItemId());
        totalProgress.setWorkRemaining(100 * copyFileAreas.size());
        for (ICopyFileArea cfa : copyFileAreas) {
            ISandbox sandbox = SharingManager.getInstance().getSandbox(cfa.getRoot(), false);
            // The data set location depends only on the update and its definition, so every copy
            // file area gets the same relative name under its own sandbox root.
            IRelativeLocation dataSetName = getLocation(update, dataSetDefinition);
            DataSetUpdateMutator updater = getDataSetUpdater(sandbox, cfa, dataSetName, component, dataSetDefinition);

            updater.createDataSet(update);
        }
    }

    /**
     * Stores a folder's definition, or null, in definitionsEncountered under its component and
     * folder item IDs; recording the same folder again overwrites the earlier value.
     */
    private void recordFolderEncountered(IComponentHandle component, IVersionableHandle item,
            IDataSetDefinition dataSetDefinition) {
        Map<UUID, IDataSetDefinition> foldersInComponent = definitionsEncountered.get(component.getItemId());
        if (foldersInComponent == null) {
            foldersInComponent = new HashMap<UUID, IDataSetDefinition>();
            definitionsEncountered.put(component.getItemId(), foldersInComponent);
        }
        foldersInComponent.put(item.getItemId(), dataSetDefinition);
    }

    /**
     * Reads the definition UUID from the update's own properties, which hold it for a folder being
     * added. When the property is missing the result is null, and that null is still recorded.
     */
    private IDataSetDefinition getFolderDataSetDefinition(String errorName,
            FileAreaUpdate update, IProgressMonitor cMon) throws TeamRepositoryException {
        IDataSetDefinition dataSetDefinition = null;
        IVersionableHandle item = update.afterState();
        String uuid = (String) update.getProperties().get("team.enterprise.resource.definition"); //$NON-NLS-1$
        if (uuid != null) {
            IDataSetDefinitionHandle dataSetDefinitionHandle = (IDataSetDefinitionHandle) IDataSetDefinition.ITEM_TYPE
                    .createItemHandle(UUID.valueOf(uuid), null);
            // The definition is fetched through getCachedDataSetDefinition, so folders that share
            // a definition don't each fetch it from the repository.
            dataSetDefinition = getCachedDataSetDefinition(errorName, repository,
                    dataSetDefinitionHandle, cMon);
        }
        recordFolderEncountered(update.getComponent(), item, dataSetDefinition);
        return dataSetDefinition;
    }

    /**
     * Finds the data set definition for a file through its destination parent folder. A cached
     * entry, including a cached null, is returned directly. Otherwise the parent folder is fetched
     * from the connection's configuration and its user properties are read.
     */
    private IDataSetDefinition getFileDataSetDefinition(FileAreaUpdate update, IProgressMonitor cMon)
            throws TeamRepositoryException {
        IDataSetDefinition dataSetDefinition = null;
        Map<UUID, IDataSetDefinition> foldersInComponents = definitionsEncountered.get(update.getComponent()
                .getItemId());
        // containsKey rather than a null test is what lets a cached null answer "no definition"
        // without a second fetch.
        if (foldersInComponents != null && foldersInComponents.containsKey(update.getDestinationParent().getItemId())) {
            return foldersInComponents.get(update.getDestinationParent().getItemId());
        }

        IFolderHandle parentFolderHandle = update.getDestinationParent();
        if (parentFolderHandle != null) {
            IConfiguration configuration;
            // A workspace connection has one configuration per component, while a baseline
            // connection has a single configuration.
            if (connection instanceof IWorkspaceConnection) {
                configuration = ((IWorkspaceConnection) connection).configuration(update.component());
            } else {
                configuration = ((IBaselineConnection) connection).configuration();
            }
            IFolder parentFolder = null;
            try {
                parentFolder = (IFolder) configuration.fetchCompleteItem(update.parent(), cMon);
            } catch (VersionablePermissionDeniedException e) {
                // A parent the user may not read yields null and is not recorded, so every file
                // under it is skipped and each one retries the fetch.
                return null;
            }
            String uuid = (String) parentFolder.getUserProperties().get("team.enterprise.resource.definition"); //$NON-NLS-1$
            if (uuid != null) {
                IDataSetDefinitionHandle dataSetDefinitionHandle = (IDataSetDefinitionHandle) IDataSetDefinition.ITEM_TYPE
                        .createItemHandle(UUID.valueOf(uuid), null);
                dataSetDefinition = getCachedDataSetDefinition(update.getName(), repository,
                        dataSetDefinitionHandle, cMon);
            }
            // The result is cached under the parent folder's ID for later files in the same
            // folder, even when it is null.
            recordFolderEncountered(update.getComponent(), parentFolderHandle, dataSetDefinition);
        }
        return dataSetDefinition;
    }

    /**
     * Removes a deleted item from every copy file area that shares the component, locating it by
     * its before state. Files are deleted from disk and forgotten; for folders only the
     * missing-path and missing-file cases forget their records, and folders still on disk are left
     * alone.
     */
    private final void deleteSubtree(
            IComponent component, IFolderHandle parent, String name,
            IVersionableHandle itemState,
            UpdateOrder updateInfo, IProgressMonitor monitor)
            throws FileSystemException, TeamRepositoryException {
        // 101 ticks: one for the shared check, then 100 per copy file area.
        SubMonitor totalProgress = SubMonitor.convert(monitor, 101);

        if (!isComponentShared(component, totalProgress.newChild(1))) return;

        List<ICopyFileArea> copyFileAreas = copyFileAreasByComponent.get(component.getItemId());
        totalProgress.setWorkRemaining(100 * copyFileAreas.size());
        // The component can be swapped for an alternate inside one copy file area, so each area
        // starts again from the original component.
        final IComponent sharedComponent = component;
        for (ICopyFileArea cfa : copyFileAreas) {
            SubMonitor progress = totalProgress.newChild(100);
            component = sharedComponent;

            // Without a parent the item can't be resolved, so every share of the component in this
            // area is marked inconsistent and an error is collected.
            if (parent == null) {
                collectStatus(FileSystemStatusUtil.getStatusFor(IStatus.ERROR,
                        NLS.bind(Messages.MVSReloadingUpdateMutator_3, component.getName()),
                        (Throwable) null));
                recordInconsistentComponent(cfa, component, progress.newChild(1));
                continue;
            }

            IRelativeLocation toDeletePath = cfa.getLocalPathFor(connectionHandle, component,
                    itemState, progress.newChild(1));

            if (toDeletePath == null) {
                // Not found under this component; the orderer may know the parent's current
                // component, which is then used for the lookup and for the rest of this copy file
                // area.
                IComponentHandle alternateComponent = updateInfo.getCurrentComponent(component, parent);
                if (alternateComponent != null) {
                    toDeletePath = cfa.getLocalPathFor(connectionHandle, alternateComponent,
                            itemState, progress.newChild(1));
                    component = (IComponent) connection.teamRepository().itemManager().fetchCompleteItem(
                            alternateComponent, IItemManager.DEFAULT, totalProgress.newChild(1));
                }
                // If the item still isn't found, its record is forgotten in this area and nothing
                // is deleted.
                if (toDeletePath == null) {
                    SharingManager.getInstance().forget(cfa.getRoot(), connectionHandle, component, itemState,
                            progress.newChild(1));
                    continue;
                }
            }

            Shareable toDeleteShareable = new Shareable(cfa.getRoot(), toDeletePath,
                    ResourceType.getResourceType(itemState));
            // An item already gone from disk only needs its bookkeeping cleared, through the
            // handle or through the shareable depending on whether item info exists for the path.
            if (!toDeleteShareable.exists(progress.newChild(1))) {
                FileItemInfo info = cfa.getItemInfo(toDeletePath);
                if (info == null) {
                    SharingManager.getInstance().forget(cfa.getRoot(), connectionHandle, component, itemState,
                            progress.newChild(1));
                    continue;
                } else {
                    SharingManager.getInstance().forget(toDeleteShareable, progress.newChild(1));
                    continue;
                }
            }

            if (itemState instanceof IFileItemHandle) {
                deleteSubtree(component, toDeleteShareable, progress.newChild(98));
            } else {
                // Contents don't really need to be deleted here
            }
        }
    }

    /**
     * Deletes one shareable's storage and then forgets it. 100 ticks: one for the remote lookup,
     * 50 for deletion and 50 for forgetting. Deletion runs through the shed inside a silent
     * change, and a failure is recorded as an inconsistent share with an error status.
     */
    @SuppressWarnings("restriction")
    private void deleteSubtree(IComponent component, Shareable toDeleteShareable, IProgressMonitor monitor)
            throws FileSystemException, TeamRepositoryException {
        SubMonitor progress = SubMonitor.convert(monitor, 100);
        IVersionableHandle remote = toDeleteShareable.getRemote(progress.newChild(1));
        // Deletion happens when there is no remote, or when skipUpdate allows it, which in this
        // class is every time.
        if (remote == null || !skipUpdate(toDeleteShareable.getCopyFileAreaRoot(), component, remote)) {
            final IFileStorage storage = toDeleteShareable.getFileStorage();
            try {
                SharingManager.getInstance().doSilentChange(new SharingManager.FileSystemAccessor() {
                    public void run() throws FileSystemException {
                        storage.delete(shed, progress.newChild(50));
                    }
                });
            } catch (FileSystemException e) {
                recordInconsistentShare(component, toDeleteShareable.getShare(progress.newChild(1)));
                collectStatus(FileSystemStatusUtil.getStatusFor(IStatus.ERROR,
                        NLS.bind(Messages.MVSReloadingUpdateMutator_4, toDeleteShareable.getFullPath()
                                .toOSString(), component.getName()),
                        e));
            }
        }
        // Forgetting runs even after a failed delete, so the metadata for the path is dropped in
        // either case.
        toDeleteShareable.forget(progress.newChild(50));
        progress.done();
    }

    /**
     * Queues a content change for an existing file in each copy file area that shares the
     * component, as a modifyMember call on the updater for the file's current data set.
     */
    final protected void modifyFile(IComponent component, FileAreaUpdate update, Date timestamp,
            IProgressMonitor monitor) throws FileSystemException, TeamRepositoryException {
        SubMonitor totalProgress = SubMonitor.convert(monitor, 101);

        if (!isComponentShared(component, totalProgress.newChild(1))) return;

        List<ICopyFileArea> copyFileAreas = copyFileAreasByComponent.get(component.getItemId());
        totalProgress.setWorkRemaining(100 * copyFileAreas.size());
        // The file's after state is used for the lookups, and the local path found for it decides
        // the data set to modify.
        IFileItemHandle fileItemState = (IFileItemHandle) update.afterState();
        for (ICopyFileArea cfa : copyFileAreas) {
            SubMonitor progress = totalProgress.newChild(100);
            // Starts as the bare name, and is replaced by the full OS path below when the remote
            // path can be found.
            String errorMsgFileName = update.getName();
            try {
                IRelativeLocation toModifyPath = cfa.getLocalPathFor(connectionHandle, component,
                        fileItemState, progress.newChild(1));
                // A file with no local path is skipped in this area. When the area still holds
                // info for the item, a WARNING names the file, using its remote path when one is
                // known.
                if (toModifyPath == null) {
                    InverseFileItemInfo info = cfa.getItemInfo(fileItemState, component, connectionHandle, false);
                    if (info != null) {
                        IRelativeLocation remotePath = cfa.getRemotePathFor(connectionHandle, component,
                                fileItemState, progress.newChild(1));
                        if (remotePath != null) {
                            errorMsgFileName = cfa.getRoot().append(remotePath).toOSString();
                        }
                        collectStatus(FileSystemStatusUtil.getStatusFor(IStatus.WARNING,
                                NLS.bind(Messages.MVSReloadingUpdateMutator_5, errorMsgFileName,
                                        component.getName())));
                    }
                    continue;
                }
                ISandbox sandbox = SharingManager.getInstance().getSandbox(cfa.getRoot(), false);
                // null keeps any definition the updater already has; the check below fills one in
                // only when the updater has none.
                DataSetUpdateMutator updater = getDataSetUpdater(sandbox, cfa, toModifyPath.getParent(), component,
                        null);

                // A file whose data set has no definition is forgotten in this area rather than
                // modified.
                if (updater.getDataSetDefinition() == null) {
                    IDataSetDefinition dataSetDefinition = getFileDataSetDefinition(update, progress.newChild(1));
                    if (dataSetDefinition == null) {
                        SharingManager.getInstance().forget(cfa.getRoot(), connection.getContextHandle(), component,
                                fileItemState, progress.newChild(1));
                        continue;
                    } else {
                        updater.setDataSetDefinition(dataSetDefinition);
                    }
                }

                IShareable toModifyShareable = sandbox.findShareable(toModifyPath, ResourceType.FILE);
                ResourceType resourceType = toModifyShareable.getResourceType(progress.newChild(1));
                // A null resource type lets the modify proceed, while a folder or link at the
                // file's path is an error and its share is marked inconsistent.
                if (resourceType != null && resourceType != ResourceType.FILE) {
                    collectStatus(FileSystemStatusUtil.getStatusFor(new FileSystemException(NLS.bind(
                            Messages.MVSReloadingUpdateMutator_6,
                            errorMsgFileName, component.getName()))));
                    recordInconsistentShare(component, toModifyShareable.getShare(progress.newChild(1)));
                    continue;
                }
                updater.modifyMember(update);
            } finally {
                // Completing the child here makes each copy file area consume its full 100 ticks,
                // even when one of the continue branches was taken.
                progress.done();
            }
        }
    }

    private void modifyFolder(IComponent component, FileAreaUpdate update, IProgressMonitor monitor)
            throws FileSystemException, TeamRepositoryException {}

    /**
     * Returns whether the component is shared in at least one of the copy file
     * areas to update. The copy file areas found are remembered per component,
     * and the result of the last check is cached.
     * 
     * @param component
     *            component to check
     * @return true if it is shared in at least one of our copy file areas
     * @throws FileSystemException 
     */
    final protected boolean isComponentShared(IComponentHandle component, IProgressMonitor monitor) throws FileSystemException {
        // Lookup order: the one-entry cache, then the positive map, then the negative set, and
        // only then a query to each copy file area.
        if (component.sameItemId(lastComponentShareTested))
            return lastComponentSharedResult;

        // One tick per copy file area queried.
        SubMonitor progress = SubMonitor.convert(monitor, copyFileAreasToUpdate.size());

        // Both cache fields are set on every path below, so they always describe the component of
        // the latest call.
        lastComponentShareTested = component;
        List<ICopyFileArea> cfas = copyFileAreasByComponent.get(component.getItemId());
        if (cfas != null) {
            lastComponentSharedResult = true;
            return lastComponentSharedResult;
        }
        if (componentNotShared.contains(component.getItemId())) {
            lastComponentSharedResult = false;
            return lastComponentSharedResult;
        }
        // For example, with three copy file areas of which two share the component, a two-element
        // list is stored and later calls for that component return true without any query.
        cfas = new ArrayList<ICopyFileArea>(2);
        for (ICopyFileArea cfa : copyFileAreasToUpdate) {
            if (cfa.isConfigurationShared(connectionHandle, component, progress.newChild(1))) {
                cfas.add(cfa);
            }
        }
        // An empty result goes to the negative set, so the positive map never holds an empty list.
        lastComponentSharedResult = !cfas.isEmpty();
        if (lastComponentSharedResult) {
            copyFileAreasByComponent.put(component.getItemId(), cfas);
        } else {
            componentNotShared.add(component.getItemId());
        }
        return lastComponentSharedResult;
    }

    /**
     * Used when one share can't be identified: every share of the component in the copy file area
     * is marked inconsistent instead.
     */
    private void recordInconsistentComponent(ICopyFileArea cfa, IComponentHandle component,
            IProgressMonitor monitor) throws FileSystemException {
        // Mark every share of the component in the copy file area as inconsistent.
        Collection<IShare> sharesNowInconsistent = cfa.allShares(connectionHandle, component, monitor);
        // If the area has no shares for the component, nothing is recorded.
        for (IShare share : sharesNowInconsistent) {
            recordInconsistentShare(component, share);
        }
    }

    /**
     * True as soon as any failed download's root cause, as found by getCauseOfFailure, is an
     * OperationCanceledException.
     */
    private boolean isUpdateCancelled(ArrayList<DeferredFileLoadInformation> deferredDownloadInfo) {
        for (DeferredFileLoadInformation info : deferredDownloadInfo) {
            if (info.getFailure() != null) {
                if (getCauseOfFailure(info) instanceof OperationCanceledException) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects statuses for all failures and marks the affected shares inconsistent. It returns
     * true only when the session or an updater reported a problem, and that flag stops
     * updateConfigStates from advancing component states.
     */
    private boolean reportDownloadFailures(ASyncDataSetUpdateSession updateSession,
            Collection<DataSetUpdateMutator> dataSetUpdaters,
            ArrayList<DeferredFileLoadInformation> deferredDownloadInfo,
            IProgressMonitor monitor)
            throws FileSystemException {
        boolean seriousErrorsOccurred = false;
        SubMonitor progress = SubMonitor.convert(monitor, deferredDownloadInfo.size());
        // First, collect all the fatal errors
        for (IStatus status : updateSession.getErrorStatus()) {
            // A session status that is not OK counts as serious, whatever its severity.
            if (!status.isOK()) {
                collectStatus(status);
                seriousErrorsOccurred = true;
            }
        }
        // Any error list returned by an updater makes the run serious, even a single entry.
        for (DataSetUpdateMutator dataSetUpdateMutator : dataSetUpdaters) {
            List<IStatus> seriousErrors = dataSetUpdateMutator.getErrors();
            if (!seriousErrors.isEmpty()) {
                seriousErrorsOccurred = true;
                for (IStatus status : seriousErrors) {
                    collectStatus(status);
                }
            }
        }
        // Next, report any unsuccessful downloads. We'll add a list of all
        // available encodings
        // if any downloads failed because of an unsupported encoding.

        boolean reportedSupportedCharSets = false;

        // Each failed download gets one status chosen by its root cause; null entries and
        // successful downloads are passed over.
        for (DeferredFileLoadInformation deferredUpdateInformation : deferredDownloadInfo) {
            if (deferredUpdateInformation != null) {
                if (deferredUpdateInformation.getFailure() != null) {

                    // list unsupported character encoding name errors
                    IStatus status;
                    Throwable rootCause = getCauseOfFailure(deferredUpdateInformation);
                    if (rootCause instanceof UnsupportedEncodingException ||
                            rootCause instanceof UnsupportedCharsetException) {
                        // The list of available charsets is added once, as an INFO status, before
                        // the first encoding error, and not repeated for later ones.
                        if (!reportedSupportedCharSets) {
                            StringBuffer charSetsAvailable = new StringBuffer();
                            for (String charsetName : Charset.availableCharsets().keySet()) {
                                charSetsAvailable.append(charsetName).append(' ');
                            }
                            IStatus infoStatus = FileSystemStatusUtil.getStatusFor(IStatus.INFO,
                                    NLS.bind(Messages.MVSReloadingUpdateMutator_7,
                                            charSetsAvailable.toString()));
                            collectStatus(infoStatus);
                            reportedSupportedCharSets = true;
                        }
                        status = FileSystemStatusUtil.getStatusFor(IStatus.ERROR,
                                NLS.bind(Messages.MVSReloadingUpdateMutator_8, deferredUpdateInformation
                                        .getShareable().getFullPath().toOSString(),
                                        deferredUpdateInformation.getContent().getCharacterEncoding()),
                                deferredUpdateInformation.getFailure());
                    } else if (rootCause instanceof CharacterCodingException) {
                        status = FileSystemStatusUtil.getStatusFor(IStatus.ERROR,
                                NLS.bind(Messages.MVSReloadingUpdateMutator_9, deferredUpdateInformation
                                        .getShareable().getFullPath().toOSString(),
                                        deferredUpdateInformation.getContent().getCharacterEncoding()),
                                deferredUpdateInformation.getFailure());
                    } else if (rootCause instanceof OperationCanceledException) {
                        // Cancelled downloads get no error status and leave their shares
                        // untouched; isUpdateCancelled has already counted them.
                        continue;
                    } else {
                        status = FileSystemStatusUtil.getStatusFor(IStatus.ERROR,
                                NLS.bind(Messages.MVSReloadingUpdateMutator_10,
                                        deferredUpdateInformation.getShareable().getFullPath().toOSString()),
                                deferredUpdateInformation.getFailure());
                    }
                    // Status objects are collected one at a time here, and reportErrorsAsException
                    // or handleUpdates later throws them together.
                    collectStatus(status);

                    // A share lookup that fails is treated like no share, which widens the
                    // inconsistency to the whole component in that copy file area.
                    IShare share = null;
                    try {
                        share = deferredUpdateInformation.getShareable().getShare(progress.newChild(1));
                    } catch (FileSystemException e) {
                        // treated as having no share
                    }
                    if (share == null) {
                        recordInconsistentComponent(deferredUpdateInformation.getCopyFileArea(),
                                deferredUpdateInformation.getComponent(), progress.newChild(1));
                    } else {
                        recordInconsistentShare(deferredUpdateInformation.getComponent(),
                                deferredUpdateInformation.getShareable().getShare(progress.newChild(1)));
                    }
                }
            }
        }
        return seriousErrorsOccurred;
    }

    /**
     * When shares were left inconsistent, all errors are thrown together in a
     * single status.
     */
    @Override
    protected void reportErrorsAsException(IStatus[] errors) throws FileSystemException {
        // An empty error array returns without throwing.
        if (errors.length == 0)
            return;
        // When any share was marked inconsistent, every error is wrapped in one MultiStatus and
        // thrown, whatever the severities; otherwise the superclass decides.
        if (inconsistentShares.size() > 0) {
            MultiStatus result = new MultiStatus("com.ibm.team.filesystem.client", IStatus.OK, errors,
                    Messages.MVSReloadingUpdateMutator_0, null);
            throw new FileSystemStatusException(result);
        } else {
            super.reportErrorsAsException(errors);
        }
    }

    /**
     * Finds the exception behind a download failure. It takes the failure's cause, or the failure
     * itself when there is no cause, then follows TeamRepositoryException causes for at most 50
     * steps. For example, a TeamRepositoryException holding another that holds an
     * OperationCanceledException returns the OperationCanceledException. The caller must already
     * have checked that getFailure is not null.
     */
    private Throwable getCauseOfFailure(DeferredFileLoadInformation deferredUpdateInformation) {

        Throwable rootCause = deferredUpdateInformation.getFailure().getCause();
        if (rootCause == null) {
            rootCause = deferredUpdateInformation.getFailure();
        }

        // Unwrap nested TeamRepositoryExceptions so that a cancellation
        // wrapped inside them can be recognised.
        int paranoiaCount = 0;
        // The 50-step cap ends the walk even if a chain of causes never ends.
        while (rootCause instanceof TeamRepositoryException && paranoiaCount < 50) {
            Throwable cause = ((TeamRepositoryException) rootCause).getCause();
            if (cause != null)
                rootCause = cause;
            else
                break;
            ++paranoiaCount;
        }
        return rootCause;
    }

    /**
     * Records metadata for a file the session wrote, then shares it and adds the share to
     * newShares. With skipUpdate set, the content is marked changed against the stamp read here,
     * and a file missing on disk is marked for pending deletion.
     */
    protected void updateMetaData(DeferredFileLoadInformation downloadInfo, boolean skipUpdate, IProgressMonitor monitor)
            throws FileSystemException, TeamRepositoryException {
        // A null monitor is accepted and replaced.
        if (monitor == null) monitor = new NullProgressMonitor();
        SubMonitor progress = SubMonitor.convert(new NonCancellingProgressMonitor(monitor), 100);

        IShareableInternal shareable = downloadInfo.getShareable();
        IFileStorage file = shareable.getFileStorage();
        // Without file storage nothing is recorded, not even a new share.
        if (file != null) {
            // The stamp is read from disk before sharing, so the recorded content info matches the
            // file as the session left it.
            long modificationStamp = file.getModificationStamp();
            FileContent content = (FileContent) downloadInfo.getContent();

            // Existing info for the path keeps its parent, name and loaded-with-another-name flag;
            // only a path with no info takes these from the remote side.
            FileItemInfo oldInfo = downloadInfo.getCopyFileArea().getItemInfo(shareable.getLocalPath());
            IFolderHandle parent;
            String name;
            boolean isLoadedWithAnotherName;
            if (oldInfo == null) {
                parent = downloadInfo.getRemoteParent();
                name = downloadInfo.getRemoteName();
                isLoadedWithAnotherName = PathUtils.isLoadedWithAnotherName(shareable.getSandbox(),
                        shareable.getLocalPath(), name);
            } else {
                parent = oldInfo.getParent();
                name = oldInfo.getName();
                isLoadedWithAnotherName = oldInfo.isLoadedWithAnotherName();
            }
            // The proxy combines the file's new state, location, content hash, size, executable
            // flag and content type into the item info stored by the share call below.
            FileItemInfoProxy infoProxy = new FileItemInfoProxy(downloadInfo.getFileItemState(),
                    parent, name, isLoadedWithAnotherName);
            infoProxy.setContentInfo(modificationStamp, downloadInfo.getHash(),
                    downloadInfo.getContentSize(), content);
            infoProxy.setExecutable(downloadInfo.isExecutable(), downloadInfo.isExecutable());
            infoProxy.setContentType(downloadInfo.getContentType());
            if (skipUpdate) {
                infoProxy.setContentChanged(true, modificationStamp);
            }
            ISharingDescriptor sharingDescriptor = downloadInfo.getSharingDescriptor();
            IShare share = SharingManager.getInstance().share(shareable, sharingDescriptor,
                    infoProxy.getFileItemInfo(), downloadInfo.getMetadataProperties(), 2,
                    progress);

            // Record all now-consistent shares
            Set<IShare> sharesInComponent = newShares.get(downloadInfo.getComponent().getItemId());
            if (sharesInComponent == null) {
                sharesInComponent = new HashSet<IShare>();
                newShares.put(downloadInfo.getComponent().getItemId(), sharesInComponent);
            }
            // Collected per component so that updateConfigStates can set each share's
            // configuration state after the run; shares later found inconsistent are removed
            // there.
            sharesInComponent.add(share);

            if (skipUpdate) {
                if (!shareable.exists(progress.newChild(1))) {
                    // Content that no longer exists locally is marked for
                    // pending deletion.
                    downloadInfo.getCopyFileArea().makePendingDeletion(
                            downloadInfo.getShareable().getLocalPath(), progress);
                }
            }
        }
        progress.done();
    }

    /**
     * Resolves the update's component through the overload below, reusing currentComponent when
     * the item ID matches.
     */
    private IComponent getFullComponent(FileAreaUpdate update, IComponent currentComponent, IProgressMonitor monitor)
            throws TeamRepositoryException {
        IComponentHandle component = update.component();
        return getFullComponent(component, currentComponent, monitor);
    }

    /**
     * Returns a full IComponent, fetching one only when the handle isn't already full and differs
     * by item ID from currentComponent. Callers pass the previous result back in, so three updates
     * in component A and then one in B cost two fetches, while switching back to A costs a third.
     */
    private IComponent getFullComponent(IComponentHandle component, IComponent currentComponent,
            IProgressMonitor monitor) throws TeamRepositoryException {
        if (component instanceof IComponent) {
            return (IComponent) component;
        } else {
            if (!component.sameItemId(currentComponent)) {
                currentComponent = (IComponent) repository.itemManager().fetchCompleteItem(
                        component, IItemManager.DEFAULT, monitor);
            }
            return currentComponent;
        }
    }

    /**
     * Configuration state changes happen here, and only here.
     * 
     * @param seriousFailures
     * @param monitor
     * @throws TeamRepositoryException
     * @throws FileSystemException 
     */
    private void updateConfigStates(boolean seriousFailures, IProgressMonitor monitor) throws TeamRepositoryException, FileSystemException {
        // Changes configuration states in three steps. Each new share that is not inconsistent
        // gets the after state's configuration time; each inconsistent share gets an unknown state
        // at its local path. Only if nothing serious failed, every component with both a before
        // and an after state is advanced from the before time to the after time in every copy file
        // area.
        SubMonitor subMonitor = SubMonitor.convert(monitor,
                newShares.size() + inconsistentShares.size() + componentStatesAfter.size());
        for (Map.Entry<UUID, Set<IShare>> entry : newShares.entrySet()) {
            SubMonitor progress = subMonitor.newChild(1);
            Set<IShare> newSharesInComponent = entry.getValue();
            Set<IShare> inconsistentSharesInComponent = inconsistentShares.get(entry.getKey());
            if (inconsistentSharesInComponent != null) {
                // This removes entries from the sets held in newShares, so a share that is both
                // new and inconsistent ends up only in the unknown-state step.
                newSharesInComponent.removeAll(inconsistentSharesInComponent);
            }
            progress.setWorkRemaining(newSharesInComponent.size());
            IComponentStateSummary summary = componentStatesAfter.get(entry.getKey());
            for (IShare newShare : newSharesInComponent) {
                // The copy file area is found again from the share's sandbox root, because shares
                // of one component can sit in different areas.
                ICopyFileArea cfa = ICopyFileAreaManager.instance.getExistingCopyFileArea(newShare.getSandbox().getRoot());
                cfa.setConfigurationState(connectionHandle, newShare.getSharingDescriptor().getComponent(),
                        newShare.getSharingDescriptor().getRootVersionable(), summary.getConfigurationTime(),
                        progress.newChild(1));
            }
        }
        for (Map.Entry<UUID, Set<IShare>> entry : inconsistentShares.entrySet()) {
            SubMonitor progress = subMonitor.newChild(1);
            Set<IShare> inconsistentSharesInComponent = entry.getValue();
            progress.setWorkRemaining(inconsistentSharesInComponent.size());
            for (IShare inconsistentShare : inconsistentSharesInComponent) {
                ICopyFileArea cfa = ICopyFileAreaManager.instance.getExistingCopyFileArea(inconsistentShare
                        .getSandbox().getRoot());
                // Marking the share unknown for its component and path leaves it to a later update
                // to bring it back in step.
                cfa.setUnknownConfigurationState(connectionHandle,
                        inconsistentShare.getSharingDescriptor().getComponent(),
                        inconsistentShare.getShareable().getLocalPath(), progress.newChild(1));
            }
        }
        if (!seriousFailures) {
            for (IComponentStateSummary stateAfter : componentStatesAfter.values()) {
                IComponentStateSummary stateBefore = componentStatesBefore.get(stateAfter.getComponent()
                        .getItemId());
                // A component with no before state is not advanced in this loop.
                if (stateBefore != null) {
                    for (ICopyFileArea cfa : copyFileAreasToUpdate) {
                        // Component states are only advanced when no serious
                        // failures occurred.
                        cfa.setConfigurationState(connectionHandle, stateAfter.getComponent(),
                                stateBefore.getConfigurationTime(), stateAfter.getConfigurationTime(),
                                subMonitor.newChild(1));
                    }
                }
            }
        }
    }

    /**
     * The skip map is ignored, so no content is skipped by this mutator.
     */
    public void setSkipStoreContent(
            Map<ILocation, Map<ConfigurationFacade, Set<UUID>>> ignoreList) {
        // do nothing
    }

    /**
     * Returns false for every input, so deleteSubtree always deletes the storage and handleUpdates
     * always records normal metadata and sets the executable flag.
     */
    protected final boolean skipUpdate(ILocation root, IComponentHandle comp,
            IVersionableHandle remote) {
        // stub out the skipping of update
        return false;
    }
}
