package com.ibm.teamz.fileagent.internal.extensions.mutators;

import com.ibm.team.enterprise.scmee.common.messages.SCMEECommonMessages;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.FileSystemStatusException;
import com.ibm.team.filesystem.client.IFileContentManagerSession;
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
import com.ibm.team.filesystem.client.internal.SharingDescriptor;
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
import com.ibm.team.filesystem.common.IFileContent;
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
import com.ibm.teamz.fileagent.internal.extensions.impl.ZSharingData;
import com.ibm.teamz.fileagent.internal.messages.Messages;

import java.io.IOException;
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
 * This is an alternative implementation of an IUpdateMutator. It has 3 major steps:
 * <p>
 * <ol>
 * <li>Scan the update list to determine whether performing the list requires a
 * forced VerifyInSyncOperation.
 * <li>If a VerifyInSyncOperation is not needed, then handle the update as
 * usual.
 * <li>If a VerifyInSyncOperation is needed, then compute which shares will need
 * to be checked and invoke a VerifyInSyncOperation on them.
 * </ol>
 * <p>
 * The order of performing updates is as follows:
 * <ol>
 * <li>folder adds
 * <li>folder moves
 * <li>link moves
 * <li>file moves
 * <li>deletes
 * <li>inaccessible modifies (delete when leaving the stream)
 * <li>modifies
 * <li>file adds
 * </ol>
 */
public class MVSReloadingUpdateMutator extends MVSMutator implements IUpdateMutator {
    private IConnection connection;
    private IContextHandle connectionHandle;
    private ITeamRepository repository;
    private FileAreaUpdateReport2 updates;
    private Collection<IItemUpdateReport> rawUpdates;
    private UpdateDilemmaHandler problemHandler;

    private IDownloadListener downloadMonitor;
    private Collection<ICopyFileArea> copyFileAreasToUpdate;
    private IFileContentManagerSession contentSession;
    /**
     * Maps component item id to folder item id to data set definition. It is filled while folders
     * and file parents are resolved.
     */
    private Map<UUID, Map<UUID, IDataSetDefinition>> definitionsEncountered;
    /**
     * These are the copy file areas that share each component, filled by isComponentShared.
     */
    private HashMap<UUID, List<ICopyFileArea>> copyFileAreasByComponent;
    /**
     * These two fields hold the single-entry cache of isComponentShared.
     */
    private boolean lastComponentSharedResult;
    private IComponentHandle lastComponentShareTested;

    private HashMap<UUID, IComponentStateSummary> componentStatesBefore;
    private HashMap<UUID, IComponentStateSummary> componentStatesAfter;
    /**
     * Components already known to be shared by none of the copy file areas.
     */
    private HashSet<UUID> componentNotShared;
    /**
     * Files deleted or replaced during the update are handed to this shed, which uses the backup
     * dilemma handler.
     */
    private Shed shed;
    /**
     * detected problems with sharing status after an update (e.g. modify of an
     * inaccessible file), that can be determined by the load mutator itself
     */
    private Map<UUID, Set<IShare>> inconsistentShares;
    /**
     * Shares written by updateMetaData, grouped by component item id.
     */
    private Map<UUID, Set<IShare>> newShares;

    /**
     * Create an MVSReloadingUpdateMutator object instance
     * 
     * @param connection
     *            Connection used to get the update information
     * @param componentStatesBefore
     *            state of the components before the update
     * @param componentStatesAfter
     *            state of the components after the update
     * @param updates
     *            the updates to be handled
     * @param rawUpdates
     *            the raw updates to be handled
     * @param copyFileAreasToUpdate
     *            the local storage areas to store the updates in
     * @param problemHandler
     *            problem handler to handle content update problems
     * @param downloadMonitor
     *            the download listener to notify about downloads
     */
    public MVSReloadingUpdateMutator(IConnection connection, Collection<IComponentStateSummary> componentStatesBefore,
            Collection<IComponentStateSummary> componentStatesAfter, FileAreaUpdateReport2 updates,
            Collection<IItemUpdateReport> rawUpdates, Collection<ICopyFileArea> copyFileAreasToUpdate,
            UpdateDilemmaHandler problemHandler, IDownloadListener downloadMonitor) {
        // The default is resolved here and again for the field, because the super call has to come
        // before any assignment.
        super(problemHandler == null ? UpdateDilemmaHandler.getDefault() : problemHandler);

        this.connection = connection;
        this.connectionHandle = connection.getContextHandle();
        this.repository = connection.teamRepository();
        this.updates = updates;
        this.rawUpdates = rawUpdates;
        this.problemHandler = problemHandler == null ? UpdateDilemmaHandler.getDefault() : problemHandler;
        this.componentStatesBefore = new HashMap<UUID, IComponentStateSummary>();
        for (IComponentStateSummary componentState : componentStatesBefore) {
            // The states are keyed by component item id. If a component appears twice, the later
            // summary wins.
            this.componentStatesBefore.put(componentState.getComponent().getItemId(), componentState);
        }
        this.componentStatesAfter = new HashMap<UUID, IComponentStateSummary>();
        for (IComponentStateSummary componentState : componentStatesAfter) {
            this.componentStatesAfter.put(componentState.getComponent().getItemId(), componentState);
        }
        this.componentNotShared = new HashSet<UUID>();
        this.downloadMonitor = downloadMonitor;
        // The copy into a set drops duplicate copy file areas, so each is updated only once.
        this.copyFileAreasToUpdate = new HashSet<ICopyFileArea>(copyFileAreasToUpdate);
        this.copyFileAreasByComponent = new HashMap<UUID, List<ICopyFileArea>>();
        this.definitionsEncountered = new HashMap<UUID, Map<UUID, IDataSetDefinition>>();

        this.shed = new Shed(this.problemHandler.getBackupDilemmaHandler());
        this.newShares = new HashMap<UUID, Set<IShare>>();
        this.inconsistentShares = new HashMap<UUID, Set<IShare>>();
    }

    @Override
    protected void execute(IProgressMonitor monitor) throws FileSystemException, TeamRepositoryException {
        // A move or a folder modify sends the whole update list down the verify path.
        // handleUpdates is therefore reached only when updates.getMoves() is empty and no modify
        // is a folder.
        if (shouldReload()) {
            reloadThroughVerify(monitor);
        } else {
            handleUpdates(monitor);
        }
    }

    /**
     * Look for moves and folder modifications, which we can't handle properly.
     * 
     * @return <code>true</code> if performing the update list requires reloading
     *         at least some components through VerifyInSyncOperation,
     *         <code>false</code> otherwise.
     */
    private boolean shouldReload() {
        // Any move at all, of a file, folder or link, requires the verify path.
        if (!updates.getMoves().isEmpty()) {
            return true;
        }
        for (FileAreaUpdate update : updates.getModifies()) {
            if (update.getItem() instanceof IFolderHandle) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compute shares to refresh and then perform a VerifyInSyncOperation on them.
     */
    private void reloadThroughVerify(IProgressMonitor monitor) throws FileSystemException, TeamRepositoryException {
        Map<UUID, IComponentHandle> affectedComponents = new HashMap<UUID, IComponentHandle>();

        // The raw item reports are preferred when there are any. Only an empty raw list falls back
        // to the adds, deletes, modifies and moves of the file area report.
        if (rawUpdates.size() != 0) {
            for (IItemUpdateReport report : rawUpdates) {
                trackAffectedComponents(report.getComponent(), report.getPriorComponent(), affectedComponents);
            }
        } else {
            for (FileAreaUpdate report : updates.getAdds()) {
                trackAffectedComponents(report.getComponent(), report.getPreviousComponent(), affectedComponents);
            }
            for (FileAreaUpdate report : updates.getDeletes()) {
                trackAffectedComponents(report.getComponent(), report.getPreviousComponent(), affectedComponents);
            }
            for (FileAreaUpdate report : updates.getModifies()) {
                trackAffectedComponents(report.getComponent(), report.getPreviousComponent(), affectedComponents);
            }
            for (FileAreaUpdate report : updates.getMoves()) {
                trackAffectedComponents(report.getComponent(), report.getPreviousComponent(), affectedComponents);
            }
        }

        SubMonitor progress = SubMonitor.convert(monitor, 100 + affectedComponents.size());
        List<IShare> sharesToVerify = new ArrayList<IShare>();
        IContextHandle connectionHandle = connection.getContextHandle();
        for (ICopyFileArea cfa : copyFileAreasToUpdate) {
            // Accumulate shares to refresh
            for (IComponentHandle componentHandle : affectedComponents.values()) {
                // Every copy file area is asked for its shares in every affected component, so
                // shares are gathered even where only one side of a move is loaded.
                Collection<IShare> shares = cfa.allShares(connectionHandle, componentHandle, progress.newChild(1));
                sharesToVerify.addAll(shares);
            }
        }

        /*
         * Out of sync shares are always updated, collisions with a single load
         * location are resolved to that location and removed shares are deleted.
         * Only deleted content is passed on to the problem handler.
         */
        final UpdateDilemmaHandler forDeletedContentHandler = problemHandler;
        OutOfSyncDilemmaHandler reloadHandler = new OutOfSyncDilemmaHandler() {
            @Override
            public int outOfSync(Collection<IShareOutOfSync> sharesOutOfSync) {
                return 100;
            }

            @Override
            public int collision(Collection<ICollision> collisions, Collection<IRemovedShare> removedShares,
                    Collection<IShareOutOfSync> sharesOutOfSync) {
                for (ICollision collision : collisions) {
                    // This returns as soon as one collision has several locations. Collisions
                    // earlier in the iteration already had their load location set, and removed
                    // shares are then not marked for deletion.
                    if (collision.getLocations().size() > 1) {
                        return 2;
                    }

                    // Each collision is assumed to have at least one location. An empty location
                    // collection would make next() throw.
                    ILoadLocation loadLocation = collision.getLocations().iterator().next();
                    collision.setLoadLocation(loadLocation);
                }
                for (IRemovedShare share : removedShares) {
                    share.isToBeDeleted(true);
                }
                return 0;
            }

            @Override
            public int deletedContent(Collection<IShareable> contentDeleted) {
                return forDeletedContentHandler.deletedContent(contentDeleted);
            }

        };
        IVerifyInSyncOperation reloadOp = IOperationFactory.instance.getVerifyInSyncOperation(reloadHandler);
        reloadOp.addToVerify(connection, sharesToVerify);
        reloadOp.run(progress);
    }

    private void trackAffectedComponents(IComponentHandle component, IComponentHandle previousComponent,
            Map<UUID, IComponentHandle> affectedComponents) {
        // Keyed by item id, so a component affected by many updates is listed once. The previous
        // component is added only when the item came from a different component.
        affectedComponents.put(component.getItemId(), component);
        if (previousComponent != null && !component.sameItemId(previousComponent)) {
            affectedComponents.put(previousComponent.getItemId(), previousComponent);
        }
    }

    /**
     * Perform the update based on the handler results and all the supplied
     * preferences.<br>
     * <b>Note:</b> Dilemmas must be handled after the downloads have completed.
     * 
     * @throws TeamRepositoryException
     * @throws FileSystemException
     */
    @SuppressWarnings("unchecked")
    private void handleUpdates(IProgressMonitor monitor) throws FileSystemException, TeamRepositoryException {
        ThreadCheck.checkLongOpsAllowed();
        SubMonitor subMonitor = SubMonitor.convert(monitor, 105);
        UpdateOrder orderer = new UpdateOrder(updates.getAdds(), updates.getDeletes(), updates.getMoves(), updates
                .getModifies(), rawUpdates);
        // This is the upper bound of files whose content may be downloaded. For example, 3 file
        // adds, 0 file moves and 2 grouped modifies give 5. It sizes both the deferred list and
        // the content session.
        int maxContentToDownLoad = orderer.getFileMoves().size() + orderer.getFileAdds().size()
                + orderer.getGroupedModifies().size();
        ArrayList<DeferredFileLoadInformation> deferredDownloadInfo = new ArrayList<DeferredFileLoadInformation>(
                maxContentToDownLoad);

        this.contentSession = FileSystemCore.getContentManager(this.repository).createSession(0,
                true, "", maxContentToDownLoad, subMonitor.newChild(80)); //$NON-NLS-1$
        CancellationMonitor progress = new CancellationMonitor(subMonitor);
        boolean isCancelled = false;
        // The last fetched component is handed back into getFullComponent. Consecutive updates in
        // the same component then reuse it instead of fetching it again.
        IComponent component = null;

        try {
            // create folders
            for (FileAreaUpdate update : orderer.getFolderAdds()) {
                component = getFullComponent(update, component, progress);
                createFolder(component, update, progress);
                checkCancelled(progress);
            }

            // move folders
            for (FileAreaUpdate update : orderer.getFolderMoves()) {
                // handleUpdates runs only when updates.getMoves() is empty (see shouldReload). A
                // move that still reaches this loop aborts the whole update with this exception.
                throw new IllegalStateException("Moves are not yet supported by this mutator");
            }

            // move links
            for (FileAreaUpdate update : orderer.getLinkMoves()) {

                throw new IllegalStateException("Moves are not yet supported by this mutator");
            }

            // move files
            for (FileAreaUpdate update : orderer.getFileMoves()) {

                throw new IllegalStateException("Moves are not yet supported by this mutator");
            }

            // delete resources
            for (FileAreaUpdate update : orderer.getOrderedDeletes()) {
                component = getFullComponent(update, component, progress);
                deleteSubtree(component, update.getSourceParent(), update.getName(), update.beforeState(), orderer,
                        progress);
                // Marks the delete as done in the update order.
                orderer.processed(update);

                checkCancelled(progress);
            }

            // convert inaccessible modifies to deletes
            List<FileAreaUpdate> inaccessibleUpdates = (List) orderer.getInaccessibleUpdates();
            if (!inaccessibleUpdates.isEmpty()) {
                // This runs after the deletes and before the modifies, so inaccessible files are
                // gone before modified content is written.
                cleanupInaccessible(inaccessibleUpdates, progress);
            }

            // modify files
            for (FileAreaUpdate update : orderer.getGroupedModifies()) {
                if (update.getItem() instanceof IFileItemHandle) {
                    component = getFullComponent(update, component, progress);
                    modifyFile(component, update, deferredDownloadInfo, update.getFileTimestamp(), progress);
                } else if (update.getItem() instanceof ISymbolicLinkHandle) {
                    // links are left untouched
                } else if (update.getItem() instanceof IFolderHandle) {
                    // shouldReload routes every folder modify to reloadThroughVerify. Reaching
                    // this branch aborts the update instead of skipping the item.
                    throw new IllegalStateException("Folder modifications are not supported by this mutator");
                }
                checkCancelled(progress);
            }

            // add files
            for (FileAreaUpdate update : orderer.getFileAdds()) {
                component = getFullComponent(update, component, progress);
                createFile(component, update, deferredDownloadInfo, update.getFileTimestamp(), progress);
                checkCancelled(progress);
            }
        } finally {
            // Wait for every queued download before reading failures or cancellation. This also
            // runs when an exception escapes the update loops, so no download is still writing
            // while meta data is recorded.
            contentSession.join();
            isCancelled = isCancelled || progress.isCanceled() || contentSession.isCanceled()
                    || isUpdateCancelled(deferredDownloadInfo);
            try {
                // Encoding retries run only when nothing was cancelled. Their own cancellation is
                // folded into isCancelled again below.
                if (!isCancelled) {
                    // handle bad character encodings
                    doDilemmaHandling(deferredDownloadInfo, subMonitor.newChild(10));
                    isCancelled = isCancelled || isUpdateCancelled(deferredDownloadInfo);
                }
            } finally {
                // update meta data - ideally this should be done in a transaction
                IProgressMonitor nonCancellableMonitor = new NonCancellingProgressMonitor(subMonitor.newChild(5));
                SubMonitor metaDataMonitor = SubMonitor.convert(nonCancellableMonitor, deferredDownloadInfo.size() * 4);

                for (DeferredFileLoadInformation downloadInfo : deferredDownloadInfo) {
                    if (downloadInfo.contentUpdated()) {

                        // we must update the meta-data for all items that we loaded
                        // no matter if we were cancelled or not. Otherwise the new
                        // content would show up as local changes.

                        boolean skipUpdate = skipUpdate(downloadInfo.getCopyFileArea().getRoot(), downloadInfo
                            .getComponent(), downloadInfo.getShareable().getRemote(metaDataMonitor.newChild(1)));
                        updateMetaData(downloadInfo, skipUpdate, metaDataMonitor.newChild(1));

                        if (!skipUpdate) {
                            downloadInfo.getShareable().getFileStorage().setExecutable(downloadInfo.isExecutable(),
                                    metaDataMonitor.newChild(1));
                        }
                    }
                }
                metaDataMonitor.done();
            }
        }

        // Let the user know which items we could not load
        reportDownloadFailures(deferredDownloadInfo, subMonitor.newChild(5));

        String generalErrorMessage = Messages.MVSReloadingUpdateMutator_0;
        // On cancellation, configuration states and deleted-content handling are skipped.
        // Collected errors of ERROR severity take precedence over the plain cancellation.
        if (!isCancelled && !subMonitor.isCanceled()) {
            // update config states
            updateConfigStates(subMonitor.newChild(5));

            // notify user of deleted content
            handleDeletedContent(deferredDownloadInfo, subMonitor.newChild(5));
        } else {
            IStatus[] failures = getErrors();
            if (failures.length > 0) {
                MultiStatus multi = new MultiStatus("com.ibm.team.filesystem.client", 0, failures, //$NON-NLS-1$
                        generalErrorMessage, null);
                if (multi.matches(IStatus.ERROR)) {
                    throw new FileSystemStatusException(multi);
                }
            }
            throw new OperationCanceledException();
        }

        IStatus[] failures = getErrors();
        if (failures.length > 0) {
            MultiStatus multi = new MultiStatus("com.ibm.team.filesystem.client", 0, failures, //$NON-NLS-1$
                    generalErrorMessage, null);
            if (multi.matches(IStatus.ERROR)) {
                throw new FileSystemStatusException(multi);
            }
        }
    }

    /***
     * Notify user of deleted content and recompute local changes for it.
     */
    private void handleDeletedContent(ArrayList<DeferredFileLoadInformation> pathsToUpdate, IProgressMonitor progress) {
        // Two ticks per entry: one for the timestamp and one for recomputing local changes.
        // Skipped entries consume both at once.
        SubMonitor monitor = SubMonitor.convert(progress, pathsToUpdate.size() * 2);
        LocalChangeManager lcm = LocalChangeManager.getInstance();
        List<IShareable> contentDeleted = new ArrayList<IShareable>();

        for (DeferredFileLoadInformation deferredUpdateInformation : pathsToUpdate) {
            if (deferredUpdateInformation != null && deferredUpdateInformation.contentDeleted()) {
                IShareable shareable = deferredUpdateInformation.getShareable();
                contentDeleted.add(shareable);
                try {
                    // The local timestamp is set to now so the local change manager treats the
                    // file as changed when it recomputes.
                    deferredUpdateInformation.getShareable().getFileStorage().setLocalTimeStamp(
                            new Date().getTime(), monitor.newChild(1));
                    lcm.computeChanges(shareable, monitor.newChild(1));
                } catch (FileSystemException e) {
                    // Something related to the particular share is strange, so we cannot
                    // tell the local change manager that the content was deleted.
                    // A future load will take care of this.
                }
            } else {
                monitor.worked(2);
            }
        }
        if (!contentDeleted.isEmpty()) {
            int response = problemHandler.deletedContent(contentDeleted);
            // A response of 1 cancels the whole update and a response of 0 adds nothing. Any other
            // response records one warning per file with deleted content.
            if (response == 1) {
                throw new OperationCanceledException();
            } else if (response != 0) {
                for (IShareable sharable : contentDeleted) {
                    collectStatus(FileSystemStatusUtil.getStatusFor(IStatus.WARNING, NLS.bind(
                            Messages.MVSReloadingUpdateMutator_11, sharable.getLocalPath().toString())));
                }
            }
        }
    }

    /**
     * Handle updates of items that are inaccessible. Deleted files are removed
     * directly. Other inaccessible files are passed to the problem handler,
     * which decides whether they are deleted or recorded as inconsistent shares.
     * 
     * @throws TeamRepositoryException
     */
    private void cleanupInaccessible(List<FileAreaUpdate> inaccessibles, IProgressMonitor monitor)
            throws TeamRepositoryException {
        SubMonitor totalProgress = SubMonitor.convert(monitor, 2 * inaccessibles.size());
        Map<Shareable, IComponent> shareablesToDelete = new HashMap<Shareable, IComponent>();
        IComponent component = null;

        /*---------------------------------------------------------------
         * Go through the updates, looking for things to delete and take
         * note of things that cannot be deleted. If there are things we
         * cannot handle, record a questionable sharing state.
         *
         *---------------------------------------------------------------
         */
        for (FileAreaUpdate inaccessibleUpdate : inaccessibles) {
            // moved items are looked up in their previous component first
            IComponentHandle componentH = null;
            // Only change type 8 starts the lookup in the previous component. All other types use
            // the current one.
            if (!inaccessibleUpdate.isChangeType(8)) {
                componentH = inaccessibleUpdate.getComponent();
            } else {
                componentH = inaccessibleUpdate.getPreviousComponent();
            }
            component = getFullComponent(componentH, component, monitor);
            if (!isComponentShared(component, totalProgress.newChild(1))) {
                continue;
            }

            IVersionableHandle item = inaccessibleUpdate.getItem();
            // This is non-null because isComponentShared returned true just above, which leaves a
            // list for this component in copyFileAreasByComponent.
            List<ICopyFileArea> copyFileAreas = copyFileAreasByComponent.get(component.getItemId());
            SubMonitor subMonitor = totalProgress.newChild(1);
            subMonitor.setWorkRemaining(copyFileAreas.size() * 100);
            for (ICopyFileArea cfa : copyFileAreas) {
                SubMonitor progress = subMonitor.newChild(100);
                progress.subTask(SCMEECommonMessages.UpdateMutator_0);
                IRelativeLocation toDeletePath = cfa.getLocalPathFor(connectionHandle, component, item, progress
                        .newChild(1));
                // The item may already be bound under its new component. When the lookup in the
                // previous component finds no path, it is retried with the current component
                // before the sharing state is forgotten.
                if (toDeletePath == null) {
                    if (inaccessibleUpdate.isChangeType(8)
                            && !component.sameItemId(inaccessibleUpdate.getComponent())) {

                        componentH = inaccessibleUpdate.getComponent();
                        // The reassigned component stays in effect for the remaining copy file
                        // areas of this update. It is also the cached component passed to
                        // getFullComponent for the next update.
                        component = getFullComponent(componentH, component, monitor);
                        toDeletePath = cfa.getLocalPathFor(connectionHandle, component, item, progress.newChild(1));
                    }

                    // Check again with the current component
                    if (toDeletePath == null) {
                        cfa.forget(connectionHandle, component, item, null);
                        continue;
                    }
                }

                Shareable toDeleteShareable = new Shareable(cfa.getRoot(), toDeletePath, ResourceType
                        .getResourceType(item));
                // Nothing exists at the path any more, so only the sharing state is dropped. It is
                // dropped by path when item info is recorded there, otherwise by component and
                // item.
                if (!toDeleteShareable.exists(progress.newChild(1))) {
                    // remove all state associated with the path
                    FileItemInfo info = cfa.getItemInfo(toDeletePath);
                    if (info == null) {
                        SharingManager.getInstance().forget(cfa.getRoot(), connectionHandle, component, item,
                                progress.newChild(1));
                    } else { // item info exists for the path
                        SharingManager.getInstance().forget(toDeleteShareable, progress.newChild(1));
                    }
                } else if (item instanceof IFileItemHandle) {
                    // Change type 2 is deleted at once. Other inaccessible files that exist
                    // locally are collected for one decision by the problem handler. Existing
                    // folders are left alone.
                    if (inaccessibleUpdate.isChangeType(2)) {
                        deleteSubtree(component, toDeleteShareable, progress.newChild(98));
                    } else {
                        shareablesToDelete.put(toDeleteShareable, component);
                    }
                }

            }
        }

        if (!shareablesToDelete.isEmpty()) {
            totalProgress.setWorkRemaining(shareablesToDelete.size());
            int direction;
            ArrayList<IShareable> inaccessibleShareables = new ArrayList<IShareable>(shareablesToDelete.keySet());
            // A direction of 1 cancels the update and 0 deletes all collected files. Any other
            // value leaves the files in place and records their shares as inconsistent.
            direction = problemHandler.inaccessibleForUpdate(inaccessibleShareables);
            if (direction == 1) {
                throw new OperationCanceledException();
            } else if (direction == 0) {
                for (Map.Entry<Shareable, IComponent> entry : shareablesToDelete.entrySet()) {
                    deleteSubtree(entry.getValue(), entry.getKey(), totalProgress.newChild(1));
                }
            } else {
                MultiStatus status = new MultiStatus("com.ibm.team.filesystem.client",//$NON-NLS-1$
                        0, SCMEECommonMessages.UpdateMutator_1, null);
                for (Map.Entry<Shareable, IComponent> entry : shareablesToDelete.entrySet()) {
                    recordInconsistentShare(entry.getValue(), entry.getKey().getShare(totalProgress.newChild(1)));
                    status.add(FileSystemStatusUtil.getStatusFor(IStatus.ERROR, NLS
                            .bind(SCMEECommonMessages.UpdateMutator_2, entry.getKey().getLocalPath().toString())));
                }
                collectStatus(status);
            }
        }
    }

    /**
     * Creates the added file in each copy file area that shares the component
     * and schedules the download of its content.
     * 
     * @throws TeamRepositoryException
     * @throws FileSystemException
     */
    private final void createFile(IComponent component, FileAreaUpdate update,
            ArrayList<DeferredFileLoadInformation> deferredDownloadInfo, Date date, IProgressMonitor monitor)
            throws FileSystemException, TeamRepositoryException {
        SubMonitor totalProgress = SubMonitor.convert(monitor, 101);
        IFileItemHandle fileItemState = (IFileItemHandle) update.afterState();
        if (!isComponentShared(component, totalProgress.newChild(1))) {
            return;
        }
        boolean needToVerifyDataSetExists = false;
        IFolderHandle parent = update.getDestinationParent();
        // Determine whether or not we have encountered this parent before
        Map<UUID, IDataSetDefinition> foldersInComponent = definitionsEncountered.get(update.getComponent()
                .getItemId());
        // Compute this before calling getFileDataSetDefinition. That call records the parent in
        // definitionsEncountered, so checking afterwards would always find it and would never
        // verify that the data set exists.
        if (foldersInComponent == null || !foldersInComponent.containsKey(parent.getItemId())) {
            needToVerifyDataSetExists = true;
        }
        // A null definition means the parent folder has no data set definition or could not be
        // fetched. The file is then not created in any copy file area.
        IDataSetDefinition dataSetDefinition = getFileDataSetDefinition(update, monitor);
        if (dataSetDefinition == null) {
            return;
        }
        IRelativeLocation path = getLocation(update, dataSetDefinition);
        List<ICopyFileArea> copyFileAreas = copyFileAreasByComponent.get(component.getItemId());
        totalProgress.setWorkRemaining(100 * copyFileAreas.size());
        for (ICopyFileArea cfa : copyFileAreas) {
            SubMonitor progress = totalProgress.newChild(100);
            String errorMsgFileName = cfa.getRoot().append(path).toOSString();
            ISandbox sandbox = SharingManager.getInstance().getSandbox(cfa.getRoot(), false);

            // make sure we aren't conflicting with something already there
            Shareable existingNewFileShareable = (Shareable) SharingManager.getInstance().findShareable(cfa.getRoot(),
                    connectionHandle, component, fileItemState, progress.newChild(1));
            // The item is already bound at a different path in this copy file area. The add is
            // reported and that binding is marked inconsistent rather than loaded twice.
            if (existingNewFileShareable != null && !existingNewFileShareable.getLocalPath().equals(path)) {
                collectStatus(FileSystemStatusUtil.getStatusFor(new FileSystemException(NLS.bind(
                        Messages.MVSReloadingUpdateMutator_1, existingNewFileShareable.getFullPath().toOSString(),
                        new Object[] { errorMsgFileName, component.getName() }))));
                recordInconsistentShare(component, existingNewFileShareable.getShare(progress.newChild(1)));
                continue;
            }

            // Now, check for extant shares on the intended position
            Shareable potentialCollision = new Shareable(cfa.getRoot(), path, ResourceType.FILE);
            IShare share = potentialCollision.getShare(progress.newChild(1));
            // A share at the target path that belongs to another connection, component or item
            // blocks the add for this copy file area.
            if (share != null
                    && (!share.getSharingDescriptor().getConnectionHandle().sameItemId(connectionHandle)
                            || !share.getSharingDescriptor().getComponent().sameItemId(component) || !share
                            .getSharingDescriptor().getRootVersionable().sameItemId(fileItemState))) {
                collectStatus(FileSystemStatusUtil.getStatusFor(new FileSystemException(NLS.bind(
                        Messages.MVSReloadingUpdateMutator_2, errorMsgFileName,
                        new Object[] { component.getName() }))));
                if (existingNewFileShareable != null) {
                    recordInconsistentShare(component, existingNewFileShareable.getShare(progress.newChild(1)));
                }
                continue;
            }

            // clean up the destination
            if (potentialCollision.exists(progress.newChild(1))) {
                potentialCollision.getFileStorage().delete(shed, progress.newChild(1));
            }

            // The parent data set is created only the first time its folder is met in this update,
            // and only if it does not exist yet.
            if (needToVerifyDataSetExists) {
                // Verify the dataset existence if we have not encountered it yet
                IRelativeLocation dsPath = path.getParent();
                IShareableInternal datasetShareable = (IShareableInternal) sandbox.findShareable(dsPath,
                        ResourceType.FOLDER);
                if (!datasetShareable.exists(progress.newChild(1))) {
                    datasetShareable.getFileStorage().create(true, dataSetDefinition, progress.newChild(1));
                }
            }

            // add the file
            progress.setWorkRemaining(100);
            Shareable fileToCreate = new Shareable(cfa.getRoot(), path, ResourceType.FILE);
            Map<String, byte[]> clientData = new ZSharingData(dataSetDefinition).getClientData();
            ISharingDescriptor descriptor = SharingDescriptor.create(connection, component, fileItemState, parent,
                    clientData);
            DeferredFileLoadInformation deferredDownload = new DeferredFileLoadInformation(cfa, potentialCollision,
                    update, descriptor, null);
            deferredDownloadInfo.add(deferredDownload);
            // skipUpdate always returns false here, so the content is always downloaded.
            boolean skipWrite = skipUpdate(cfa.getRoot(), component, fileItemState);
            storeFileContent(deferredDownload, fileToCreate, skipWrite, progress);
        }
    }

    /**
     * Remember the existence of a potentially problematic share in a
     * particular component, so that we can later adjust the corresponding
     * configuration information.
     * 
     * @param component the component in which the share lives
     * @param share the share to record, ignored if <code>null</code>
     */
    private void recordInconsistentShare(IComponentHandle component, IShare share) {
        // A null share is ignored, so callers may pass a lookup result directly. Each share is
        // stored once per component.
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
     * Create the data set for an added folder in each copy file area that
     * shares the component, unless it already exists.
     * 
     * @param component
     *            the component containing the folder
     * @param update
     *            the folder addition
     */
    private final void createFolder(IComponent component, FileAreaUpdate update, IProgressMonitor monitor)
            throws FileSystemException, TeamRepositoryException {
        SubMonitor totalProgress = SubMonitor.convert(monitor, 105);

        if (!isComponentShared(component, totalProgress.newChild(1))) {
            return;
        }

        IDataSetDefinition dataSetDefinition;
        try {
            dataSetDefinition = getFolderDataSetDefinition(update.getName(), update, totalProgress.newChild(4));
            // This is recorded even when the definition is null. Files under this folder then get
            // null from the cache and are skipped without another remote fetch.
            recordFolderEncountered(update.getComponent(), update.getItem(), dataSetDefinition);
            if (dataSetDefinition == null) {
                return;
            }
        } catch (TeamRepositoryException e) {
            collectStatus(new Status(IStatus.ERROR, "com.ibm.teamz.fileagent",//$NON-NLS-1$
                    NLS.bind(Messages.MVSLoadMutator_7, update.getName(), new Object[] { component.getName() }), e));
            return;
        }

        List<ICopyFileArea> copyFileAreas = copyFileAreasByComponent.get(component.getItemId());
        totalProgress.setWorkRemaining(100 * copyFileAreas.size());
        for (ICopyFileArea cfa : copyFileAreas) {
            SubMonitor progress = totalProgress.newChild(100);
            ISandbox sandbox = SharingManager.getInstance().getSandbox(cfa.getRoot(), false);
            IRelativeLocation path = getLocation(update, dataSetDefinition);

            try {
                IShareableInternal shareable = (IShareableInternal) sandbox.findShareable(path, ResourceType.FOLDER);
                // An existing data set is kept as it is; it is not recreated or reallocated.
                if (shareable.exists(progress.newChild(5))) {
                    // the data set already exists
                    continue;
                } else {
                    IFileStorage fileStorage = shareable.getFileStorage();
                    fileStorage.create(true, dataSetDefinition, progress.newChild(80));
                }
            } catch (FileSystemException e) {
                collectStatus(new Status(IStatus.ERROR, "com.ibm.teamz.fileagent",//$NON-NLS-1$
                        NLS.bind(Messages.MVSLoadMutator_8, sandbox.getRoot().append(path).toOSString(), new Object[] {
                                update.getName(), component.getName() }), e));
            }
        }
    }

    /**
     * Remember that we have encountered a given folder item in a given
     * component. This information is useful for future operations so that we
     * do not need to look up the same information again and again.
     * 
     * @param component
     * @param item
     * @param dataSetDefinition
     */
    private void recordFolderEncountered(IComponentHandle component, IVersionableHandle item,
            IDataSetDefinition dataSetDefinition) {
        // The inner map goes from folder item id to its definition. Null values stand for folders
        // known to have none.
        Map<UUID, IDataSetDefinition> foldersInComponent = definitionsEncountered.get(component.getItemId());
        if (foldersInComponent == null) {
            foldersInComponent = new HashMap<UUID, IDataSetDefinition>();
            definitionsEncountered.put(component.getItemId(), foldersInComponent);
        }
        foldersInComponent.put(item.getItemId(), dataSetDefinition);
    }

    /**
     * Get the appropriate data set definition for the new folder item.
     * 
     * @param errorName
     * @param update
     * @param cMon
     * @return The retrieved data set definition, or <code>null</code>.
     * @throws TeamRepositoryException
     */
    private IDataSetDefinition getFolderDataSetDefinition(String errorName, FileAreaUpdate update,
            IProgressMonitor cMon) throws TeamRepositoryException {
        IDataSetDefinition dataSetDefinition = null;
        IVersionableHandle item = update.afterState();
        String uuid = (String) update.getProperties().get(
                "team.enterprise.resource.definition"); //$NON-NLS-1$
        // Without the "team.enterprise.resource.definition" property, null is cached for this
        // folder.
        if (uuid != null) {
            IDataSetDefinitionHandle dataSetDefinitionHandle = (IDataSetDefinitionHandle) IDataSetDefinition.ITEM_TYPE
                    .createItemHandle(UUID.valueOf(uuid), null);
            dataSetDefinition = getCachedDataSetDefinition(errorName, repository, dataSetDefinitionHandle, cMon);
        }
        recordFolderEncountered(update.getComponent(), item, dataSetDefinition);
        return dataSetDefinition;
    }

    /**
     * Return the data set definition for the destination parent of the given file
     * 
     * @param update
     *            the file that is added
     * @param cMon
     *            Progress monitor
     * @return The retrieved data set definition, or <code>null</code>.
     * @throws TeamRepositoryException
     */
    private IDataSetDefinition getFileDataSetDefinition(FileAreaUpdate update, IProgressMonitor cMon)
            throws TeamRepositoryException {

        IDataSetDefinition dataSetDefinition = null;

        update.afterState();
        Map<UUID, IDataSetDefinition> foldersInComponents = definitionsEncountered
                .get(update.getComponent().getItemId());

        // first check if the data set definition was already encountered in a sibling
        if (foldersInComponents != null && foldersInComponents.containsKey(update.getDestinationParent().getItemId())) {
            return foldersInComponents.get(update.getDestinationParent().getItemId());
        }

        // retrieve dsdef from remote folder
        IFolderHandle parentFolderHandle = update.getDestinationParent();
        if (parentFolderHandle != null) {
            SCMPlatform.getWorkspaceManager(repository).versionableManager();
            // get the configuration in which the update is located
            IConfiguration configuration;
            // A non-workspace connection is assumed to be a baseline connection. The cast fails
            // for any other kind.
            if (connection instanceof IWorkspaceConnection) {
                configuration = ((IWorkspaceConnection) connection).configuration(update.component());
            } else {
                configuration = ((IBaselineConnection) connection).configuration();
            }

            // fetch parent folder
            IFolder parentFolder = null;
            try {
                parentFolder = (IFolder) configuration.fetchCompleteItem(update.parent(), cMon);
            } catch (VersionablePermissionDeniedException e) {
                // The parent folder was pruned by a permissions filter.
                // This content therefore cannot be loaded into the filesystem at this time.
                return null;
            }

            // read dsdef from folder property
            String uuid = (String) parentFolder.getUserProperties().get(
                    "team.enterprise.resource.definition"); //$NON-NLS-1$
            if (uuid != null) {
                // retrieve dsdef from repository by id
                IDataSetDefinitionHandle dataSetDefinitionHandle = (IDataSetDefinitionHandle) IDataSetDefinition.ITEM_TYPE
                        .createItemHandle(UUID.valueOf(uuid), null);
                dataSetDefinition = getCachedDataSetDefinition(update.getName(), repository, dataSetDefinitionHandle,
                        cMon);
            }
            recordFolderEncountered(update.getComponent(), parentFolderHandle, dataSetDefinition);
        }
        return dataSetDefinition;
    }

    /**
     * Remove a deleted item from each copy file area that shares the
     * component. Only files are removed from the local file system; for items
     * that are not present locally, the sharing state is forgotten.
     * 
     * @param component
     * @param parent
     * @param name
     * @param itemState
     * @param updateInfo
     *            the update order, used to find the current component of the parent
     */
    private final void deleteSubtree(IComponent component, IFolderHandle parent, String name,
            IVersionableHandle itemState, UpdateOrder updateInfo, IProgressMonitor monitor)
            throws FileSystemException, TeamRepositoryException {
        SubMonitor totalProgress = SubMonitor.convert(monitor, 101);
        if (!isComponentShared(component, totalProgress.newChild(1))) {
            return;
        }

        List<ICopyFileArea> copyFileAreas = copyFileAreasByComponent.get(component.getItemId());
        totalProgress.setWorkRemaining(100 * copyFileAreas.size());
        final IComponent sharedComponent = component;
        for (ICopyFileArea cfa : copyFileAreas) {
            SubMonitor progress = totalProgress.newChild(100);
            component = sharedComponent;
            // Without a parent the item cannot be located. Every share of the component in this
            // copy file area is marked inconsistent, and the remaining copy file areas are still
            // processed.
            if (parent == null) {
                collectStatus(FileSystemStatusUtil.getStatusFor(IStatus.ERROR, NLS.bind(
                        Messages.MVSReloadingUpdateMutator_3, component.getName()), null));
                recordInconsistentComponent(cfa, component, progress.newChild(1));
                continue;
            }
            IRelativeLocation toDeletePath = cfa.getLocalPathFor(connectionHandle, component, itemState, progress
                    .newChild(1));
            if (toDeletePath == null) {
                // The parent may now belong to another component. The lookup is retried there, and
                // that component is used for forgetting and deleting in this copy file area.
                IComponentHandle alternateComponent = updateInfo.getCurrentComponent(component, parent);
                if (alternateComponent != null) {

                    toDeletePath = cfa.getLocalPathFor(connectionHandle, alternateComponent, itemState, progress
                            .newChild(1));
                    component = (IComponent) connection.teamRepository().itemManager().fetchCompleteItem(
                            alternateComponent, IItemManager.DEFAULT, totalProgress.newChild(1));
                }
                if (toDeletePath == null) {
                    SharingManager.getInstance()
                            .forget(cfa.getRoot(), connectionHandle, component, itemState, progress.newChild(1));
                    continue;
                }
            }

            Shareable toDeleteShareable = new Shareable(cfa.getRoot(), toDeletePath, ResourceType
                    .getResourceType(itemState));

            if (!toDeleteShareable.exists(progress.newChild(1))) {
                FileItemInfo info = cfa.getItemInfo(toDeletePath);
                if (info == null) {
                    SharingManager.getInstance().forget(cfa.getRoot(), connectionHandle, component, itemState,
                            progress.newChild(1));
                } else {
                    SharingManager.getInstance().forget(toDeleteShareable, progress.newChild(1));
                }
                continue;
            }

            // Only files are removed from disk. A folder that still exists locally is kept.
            if (itemState instanceof IFileItemHandle) {
                deleteSubtree(component, toDeleteShareable, progress.newChild(98));
            }
        }
    }

    /**
     * Remove a single file from the local storage and forget its meta data.
     * 
     * @param component
     * @param toDeleteShareable
     * @throws TeamRepositoryException
     * @throws FileSystemException
     */
    private void deleteSubtree(IComponent component, Shareable toDeleteShareable, IProgressMonitor monitor)
            throws FileSystemException, TeamRepositoryException {
        SubMonitor progress = SubMonitor.convert(monitor, 100);
        IVersionableHandle remote = toDeleteShareable.getRemote(progress.newChild(1));
        // A null remote means the file is not known as shared; it is deleted without asking
        // skipUpdate.
        if (remote == null || !skipUpdate(toDeleteShareable.getCopyFileAreaRoot(), component, remote)) {
            IFileStorage storage = toDeleteShareable.getFileStorage();
            try {
                final SubMonitor finalProgress = progress;
                SharingManager.getInstance().doSilentChange(new SharingManager.FileSystemAccessor() {
                    public void run() throws FileSystemException {
                        storage.delete(shed, finalProgress.newChild(50));
                    }
                });

            } catch (FileSystemException e) {
                // This might happen if the resource in question is locked. For
                // example by an editor.
                recordInconsistentShare(component, toDeleteShareable.getShare(progress.newChild(1)));
                collectStatus(FileSystemStatusUtil.getStatusFor(IStatus.ERROR, NLS.bind(
                        Messages.MVSReloadingUpdateMutator_4, toDeleteShareable.getFullPath().toOSString(),
                        new Object[] { component.getName() }), e));
            }
        }

        /* cleanup */

        toDeleteShareable.forget(progress.newChild(50));
        progress.done();
    }

    /**
     * Modify the content of the local version of the file to mirror the
     * supplied file item state.
     * <p>
     * The file is updated at its local binding in each copy file area that
     * shares the component. If the file is no longer present locally, it is
     * recreated in its data set. Conflicts are reported as errors.
     * @throws TeamRepositoryException
     * @throws FileSystemException
     */
    protected final void modifyFile(IComponent component, FileAreaUpdate update,
            ArrayList<DeferredFileLoadInformation> deferredDownloadInfo, Date timestamp, IProgressMonitor monitor)
            throws FileSystemException, TeamRepositoryException {
        SubMonitor totalProgress = SubMonitor.convert(monitor, 101);
        if (!isComponentShared(component, totalProgress.newChild(1))) {
            return;
        }

        List<ICopyFileArea> copyFileAreas = copyFileAreasByComponent.get(component.getItemId());
        totalProgress.setWorkRemaining(100 * copyFileAreas.size());
        IFileItemHandle fileItemState = (IFileItemHandle) update.afterState();

        for (ICopyFileArea cfa : copyFileAreas) {
            SubMonitor progress = totalProgress.newChild(100);
            String errorMsgFileName = update.getName();
            try {
                IRelativeLocation toModifyPath = cfa.getLocalPathFor(connectionHandle, component, fileItemState,
                        progress.newChild(1));
                // Without a local path the file is not touched. A warning is given only when the
                // copy file area still holds item info for it.
                if (toModifyPath == null) {
                    InverseFileItemInfo info = cfa.getItemInfo(fileItemState, component, connectionHandle, false);
                    if (info != null) {
                        // we know about this item, but have no local path for it. The user should know
                        // what their files are called
                        IRelativeLocation remotePath = cfa.getRemotePathFor(connectionHandle, component, fileItemState,
                                progress.newChild(1));
                        if (remotePath != null) {
                            errorMsgFileName = cfa.getRoot().append(remotePath).toOSString();
                        }
                        collectStatus(FileSystemStatusUtil.getStatusFor(IStatus.WARNING, NLS.bind(
                                Messages.MVSReloadingUpdateMutator_5, errorMsgFileName,
                                new Object[] { component.getName() })));
                        // We will not notify the sharing manager here in order to leave the user's data
                        // untouched.
                    }
                } else {
                    errorMsgFileName = toModifyPath.toString();
                    // make sure there is no folder with the same name
                    ISandbox sandbox = SharingManager.getInstance().getSandbox(cfa.getRoot(), false);
                    IShareable toModifyShareable = sandbox.findShareable(toModifyPath, ResourceType.FILE);
                    ResourceType resourceType = toModifyShareable.getResourceType(progress.newChild(1));
                    // Nothing exists at the bound path, so the file is recreated in its data set
                    // the way createFile does it. With no data set definition, the binding is
                    // forgotten instead.
                    if (resourceType == null) {
                        boolean needToVerifyDataSetExists = false;
                        IFolderHandle parent = update.getDestinationParent();
                        // Determine whether or not we have encountered this parent before
                        Map<UUID, IDataSetDefinition> foldersInComponent = definitionsEncountered.get(update
                                .getComponent().getItemId());
                        if (foldersInComponent == null || !foldersInComponent.containsKey(parent.getItemId())) {
                            needToVerifyDataSetExists = true;
                        }
                        IDataSetDefinition dataSetDefinition = getFileDataSetDefinition(update, monitor);
                        if (dataSetDefinition == null) {
                            SharingManager.getInstance().forget(cfa.getRoot(), connectionHandle, component,
                                    fileItemState, progress.newChild(1));
                            continue;
                        }
                        IRelativeLocation path = getLocation(update, dataSetDefinition);
                        if (needToVerifyDataSetExists) {
                            // Verify the dataset existence if we have not encountered it yet
                            IRelativeLocation dsPath = path.getParent();
                            IShareableInternal datasetShareable = (IShareableInternal) sandbox.findShareable(dsPath,
                                    ResourceType.FOLDER);
                            if (!datasetShareable.exists(progress.newChild(1))) {
                                datasetShareable.getFileStorage().create(true, dataSetDefinition,
                                        progress.newChild(1));
                            }
                        }
                        Map<String, byte[]> clientData = new ZSharingData(dataSetDefinition).getClientData();
                        SharingDescriptor descriptor = SharingDescriptor.create(connection, component, fileItemState,
                                parent, clientData);
                        DeferredFileLoadInformation deferredDownload = new DeferredFileLoadInformation(cfa,
                                (IShareableInternal) toModifyShareable, update, descriptor, null);
                        deferredDownloadInfo.add(deferredDownload);
                        boolean skipWrite = skipUpdate(cfa.getRoot(), deferredDownload.getComponent(),
                                toModifyShareable.getRemote(progress));
                        storeFileContent(deferredDownload, (IShareableInternal) toModifyShareable, skipWrite, progress);
                    } else if (resourceType == ResourceType.FILE) {
                        // record timestamp so the listener recognizes that this
                        // file has not been updated by the user
                        ISharingDescriptor oldDescriptor = toModifyShareable.getShare(progress).getSharingDescriptor();
                        Map<String, byte[]> clientData = null;
                        // The client data of the existing share is carried over. When the old
                        // descriptor holds no z sharing data, the new descriptor gets null client
                        // data.
                        ZSharingData sharingData = ZSharingData.createFrom(oldDescriptor);
                        if (sharingData != null) {
                            clientData = sharingData.getClientData();
                        }
                        SharingDescriptor descriptor = SharingDescriptor.create(connection, component, fileItemState,
                                update.getDestinationParent(), clientData);
                        // The file's current modification stamp is passed with the download
                        // information.
                        DeferredFileLoadInformation deferredDownload = new DeferredFileLoadInformation(cfa,
                                (IShareableInternal) toModifyShareable, update, descriptor,
                                new Date(((IShareableInternal) toModifyShareable).getFileStorage()
                                        .getModificationStamp()));
                        deferredDownloadInfo.add(deferredDownload);
                        boolean skipWrite = skipUpdate(toModifyShareable.getSandbox().getRoot(), deferredDownload
                                .getComponent(), toModifyShareable.getRemote(progress));
                        storeFileContent(deferredDownload, (IShareableInternal) toModifyShareable, skipWrite, progress);
                    } else {
                        collectStatus(FileSystemStatusUtil.getStatusFor(new FileSystemException(NLS.bind(
                                Messages.MVSReloadingUpdateMutator_6, errorMsgFileName,
                                new Object[] { component.getName() }))));
                        recordInconsistentShare(component, toModifyShareable.getShare(progress.newChild(1)));
                    }
                }
            } finally {
                progress.done();
            }
        }
    }

    /**
     * Folder modifications are not handled by this mutator; this method does
     * nothing.
     * @throws FileSystemException
     * @throws TeamRepositoryException
     */
    @SuppressWarnings("unused")
    private void modifyFolder(IComponent component, FileAreaUpdate update, IProgressMonitor monitor)
            throws FileSystemException, TeamRepositoryException {
    }

    /**
     * Schedule the download of the file content into the given shareable. If
     * the write is to be skipped and the content does not need delimiter
     * conversion, the content is only marked as updated.
     */
    private void storeFileContent(DeferredFileLoadInformation downloadInfo, IShareableInternal shareable,
            boolean skipWrite, IProgressMonitor progress) throws TeamRepositoryException, FileSystemException {
        SubMonitor monitor = SubMonitor.convert(progress, 100);

        // The download is skipped only when the write is to be skipped, the shareable is already
        // shared, and the content needs no delimiter conversion. Otherwise the content is always
        // fetched.
        if (skipWrite && shareable.getRemote(monitor.newChild(1)) != null
                && !FileSystemCore.getContentManager(repository).convertDelimitersDuringRetrieval(downloadInfo.getContent())) {
            // We can simply indicate that the content was already changed, since the content has not been touched
            IFileContent content = downloadInfo.getContent();
            downloadInfo.setContentUpdated(content.getHash(), content.getRawLength());
            return;
        }

        // The retrieval runs through the content session. Results and failures land in
        // downloadInfo and are read only after contentSession.join.
        contentSession.retrieveContent((IFileItemHandle) downloadInfo.getFileItemState(), downloadInfo.getContent(),
                new DownloadHandler(shareable, downloadInfo, downloadMonitor, false, shed));
    }

    private static void read(InputStream in) throws IOException {
        byte[] b = new byte[16000];
        try {
            while (in.read(b) != -1) {
                // Just skip it
            }
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // Ignore
            }
        }
    }

    /**
     * Determine whether any of the copy file areas we have to deal with shares
     * the given component. The result is cached.
     * 
     * @param component
     * @param monitor
     * @return <code>true</code> if at least one copy file area shares the component
     * @throws FileSystemException
     */
    protected final boolean isComponentShared(IComponentHandle component, IProgressMonitor monitor)
            throws FileSystemException {
        // This is a single-entry cache for consecutive updates in the same component.
        // copyFileAreasByComponent and componentNotShared remember earlier answers, so each
        // component is checked against the copy file areas at most once.
        if (component.sameItemId(lastComponentShareTested)) {
            return lastComponentSharedResult;
        }
        SubMonitor progress = SubMonitor.convert(monitor, copyFileAreasToUpdate.size());
        lastComponentShareTested = component;
        // Callers such as createFile, modifyFile and deleteSubtree call
        // copyFileAreasByComponent.get only after this returned true. That works because a true
        // result always stores a non-empty list here first.
        List<ICopyFileArea> cfas = copyFileAreasByComponent.get(component.getItemId());
        if (cfas != null) {
            lastComponentSharedResult = true;
            return lastComponentSharedResult;
        } else if (componentNotShared.contains(component.getItemId())) {
            lastComponentSharedResult = false;
            return lastComponentSharedResult;
        }
        cfas = new ArrayList<ICopyFileArea>(2);
        for (ICopyFileArea cfa : copyFileAreasToUpdate) {
            if (cfa.isConfigurationShared(connectionHandle, component, progress.newChild(1))) {
                cfas.add(cfa);
            }
        }

        // An empty result is remembered in componentNotShared, so the copy file areas are not
        // asked again.
        lastComponentSharedResult = !cfas.isEmpty();
        if (lastComponentSharedResult) {
            copyFileAreasByComponent.put(component.getItemId(), cfas);
        } else {
            componentNotShared.add(component.getItemId());
        }
        return lastComponentSharedResult;
    }

    /**
     * Record that a given component is no longer reliable
     * 
     * @param cfa
     * @param component
     * @throws FileSystemException
     */
    private void recordInconsistentComponent(ICopyFileArea cfa, IComponentHandle component, IProgressMonitor monitor)
            throws FileSystemException {
        // Every share of the component in this copy file area is recorded as inconsistent.
        Collection<IShare> sharesNowInconsistent = cfa.allShares(connectionHandle, component, monitor);
        for (IShare share : sharesNowInconsistent) {
            recordInconsistentShare(component, share);
        }
    }

    /**
     * Answer whether any of the downloads failed because of a cancellation
     * 
     * @param deferredDownloadInfo
     * @return <code>true</code> if a download was cancelled
     */
    private boolean isUpdateCancelled(ArrayList<DeferredFileLoadInformation> deferredDownloadInfo) {
        for (DeferredFileLoadInformation info : deferredDownloadInfo) {
            // The cancellation of any single download counts as a cancellation of the whole
            // update.
            if (info.getFailure() != null && getCauseOfFailure(info) instanceof OperationCanceledException) {
                return true;
            }
        }
        return false;
    }

    /**
     * Update the shareable for the given links
     * 
     * @param linksToRefresh
     * @param linksToRecompute
     * @param progress
     */
    @SuppressWarnings("unused")
    private void refreshLinks(Set<Shareable> linksToRefresh, HashSet<Shareable> linksToRecompute,
            IProgressMonitor progress) {
        SubMonitor monitor = SubMonitor.convert(progress, linksToRefresh.size() + linksToRecompute.size());
        for (Shareable shareable : linksToRefresh) {
            try {
                new Shareable(shareable.getSandbox(), shareable.getLocalPath(), ResourceType.SYMBOLIC_LINK)
                        .getFileStorage().refreshCachedSubTree(Integer.MAX_VALUE, monitor.newChild(1));
            } catch (FileSystemException e) {
                // ignore
            }
        }
        LocalChangeManager lcm = LocalChangeManager.getInstance();
        for (Shareable shareable : linksToRecompute) {
            try {
                lcm.computeChanges(shareable, monitor.newChild(1));
            } catch (FileSystemException e) {
                // ignore
            }
        }

    }

    /**
     * Perform the dilemma handling that needed to be deferred
     * 
     * @param deferredDownloadInfo
     * @throws FileSystemException
     * @throws TeamRepositoryException
     */
    private void doDilemmaHandling(ArrayList<DeferredFileLoadInformation> deferredDownloadInfo,
            IProgressMonitor monitor) throws FileSystemException, TeamRepositoryException {
        SubMonitor progress = SubMonitor.convert(monitor);
        progress.setWorkRemaining(100);

        // handle character encoding problems
        List<DeferredFileLoadInformation> encodingFailures = new ArrayList<DeferredFileLoadInformation>();
        for (DeferredFileLoadInformation deferredUpdateInformation : deferredDownloadInfo) {
            if (deferredUpdateInformation != null && deferredUpdateInformation.getFailure() != null) {
                // Unlike getCauseOfFailure, there is no fallback to the failure itself here. A
                // failure without a cause is treated neither as an encoding failure nor as a
                // cancellation.
                Throwable rootCause = deferredUpdateInformation.getFailure().getCause();

                // unwrap repository exceptions, with a bound on the depth
                int digParanoiaCount = 0;
                // Unwrapping is capped at 50 levels of nesting and stops at the first exception
                // without a cause.
                while (rootCause instanceof TeamRepositoryException && digParanoiaCount < 50) {
                    Throwable cause = ((TeamRepositoryException) rootCause).getCause();
                    if (cause == null) {
                        break;
                    }

                    rootCause = cause;
                    digParanoiaCount++;
                }
                if (rootCause instanceof UnsupportedEncodingException
                        || rootCause instanceof UnsupportedCharsetException) {

                    encodingFailures.add(deferredUpdateInformation);
                } else if (rootCause instanceof OperationCanceledException) {
                    // note the cancellation and exit
                    throw new OperationCanceledException();
                }
            }
        }

        if (encodingFailures.size() > 0) {
            // This replaces the first content session, which was already joined. Only the encoding
            // failures are queued on the new one.
            contentSession = FileSystemCore.getContentManager(repository).createSession(
                    0, true, "", encodingFailures.size(), progress.newChild(75)); //$NON-NLS-1$
            boolean moreContentUploaded = false;
            try {
                // note: we can use the ultimate fall back, ISO_8859-1. This
                // guarantees a single byte for every character. We can still have
                // problems if the file-system does not understand this encoding, however.
                if (Charset.isSupported("ISO-8859-1")) { //$NON-NLS-1$
                    for (DeferredFileLoadInformation failure : encodingFailures) {
                        failure.setAlternateEncoding("ISO-8859-1"); //$NON-NLS-1$
                        IVersionableHandle fileItemState = failure.getFileItemState();
                        // activate deferred download with the new encoding
                        contentSession.retrieveContent((IFileItemHandle) fileItemState, failure.getContent(),
                                failure.getEncoding(), failure.getLineDelimiter(), new DownloadHandler(failure
                                        .getShareable(), failure, downloadMonitor, false, shed));
                        moreContentUploaded = true;
                    }
                }
            } finally {
                // The join happens only when a retrieval was queued. If ISO-8859-1 is unsupported,
                // the new session is left unused.
                if (moreContentUploaded) {
                    contentSession.join();
                }
            }
        }
    }

    /**
     * Report which files were not downloaded
     * 
     * @param deferredDownloadInfo
     * @throws FileSystemException
     */
    private void reportDownloadFailures(ArrayList<DeferredFileLoadInformation> deferredDownloadInfo,
            IProgressMonitor monitor) throws FileSystemException {
        SubMonitor progress = SubMonitor.convert(monitor, deferredDownloadInfo.size());
        boolean reportedSupportedCharSets = false;

        for (DeferredFileLoadInformation deferredUpdateInformation : deferredDownloadInfo) {

            if (deferredUpdateInformation != null && deferredUpdateInformation.getFailure() != null) {
                Throwable rootCause = getCauseOfFailure(deferredUpdateInformation);

                IStatus status;
                if (rootCause instanceof UnsupportedEncodingException
                        || rootCause instanceof UnsupportedCharsetException) {

                    // The list of available charsets is reported once per run, however many files
                    // fail on encoding.
                    if (!reportedSupportedCharSets) {
                        StringBuffer charSetsAvailable = new StringBuffer();
                        for (String charsetName : Charset.availableCharsets().keySet()) {
                            charSetsAvailable.append(charsetName).append(' ');
                        }
                        IStatus infoStatus = FileSystemStatusUtil.getStatusFor(IStatus.INFO, NLS.bind(
                                Messages.MVSReloadingUpdateMutator_7, charSetsAvailable.toString()));
                        collectStatus(infoStatus);
                        reportedSupportedCharSets = true;
                    }

                    status = FileSystemStatusUtil.getStatusFor(IStatus.ERROR, NLS.bind(
                            Messages.MVSReloadingUpdateMutator_8, deferredUpdateInformation.getShareable()
                                    .getFullPath().toOSString(), new Object[] { deferredUpdateInformation.getContent()
                                    .getCharacterEncoding() }), deferredUpdateInformation.getFailure());
                } else if (rootCause instanceof CharacterCodingException) {
                    status = FileSystemStatusUtil.getStatusFor(IStatus.ERROR, NLS.bind(
                            Messages.MVSReloadingUpdateMutator_9, deferredUpdateInformation.getShareable()
                                    .getFullPath().toOSString(), new Object[] { deferredUpdateInformation.getContent()
                                    .getCharacterEncoding() }), deferredUpdateInformation.getFailure());
                } else if (rootCause instanceof OperationCanceledException) {
                    continue;
                } else {
                    status = FileSystemStatusUtil.getStatusFor(IStatus.ERROR, NLS.bind(
                            Messages.MVSReloadingUpdateMutator_10, deferredUpdateInformation.getShareable()
                                    .getFullPath().toOSString(), new Object[0]), deferredUpdateInformation.getFailure());
                }

                collectStatus(status);

                IShare share = null;
                try {
                    share = deferredUpdateInformation.getShareable().getShare(progress.newChild(1));
                } catch (FileSystemException e) {
                    // ignore: we have to deal with the same problem anyway...
                }
                // When the share cannot be found, every share of the component in that copy file
                // area is marked inconsistent.
                if (share == null) {
                    recordInconsistentComponent(deferredUpdateInformation.getCopyFileArea(), deferredUpdateInformation
                            .getComponent(), progress.newChild(1));
                } else {
                    recordInconsistentShare(deferredUpdateInformation.getComponent(), deferredUpdateInformation
                            .getShareable().getShare(progress.newChild(1)));
                }
            }
        }
    }

    /**
     * Get the processed cause of the failed download
     * 
     * @param deferredUpdateInformation
     * @return the innermost cause of the failure
     */
    private Throwable getCauseOfFailure(DeferredFileLoadInformation deferredUpdateInformation) {
        Throwable rootCause = deferredUpdateInformation.getFailure().getCause();
        // A failure without a cause is used as its own root. Callers must make sure getFailure is
        // not null.
        if (rootCause == null) {
            rootCause = deferredUpdateInformation.getFailure();
        }

        int paranoiaCount = 0;
        // At most 50 levels are unwrapped, so a very deep or cyclic cause chain still ends.
        while (rootCause instanceof TeamRepositoryException && paranoiaCount < 50) {
            Throwable cause = ((TeamRepositoryException) rootCause).getCause();
            if (cause == null) {
                break;
            }
            rootCause = cause;
            paranoiaCount++;
        }
        return rootCause;
    }

    /**
     * Performs the updates necessary to the meta-data required to maintain
     * synchronized state
     * 
     * @param downloadInfo
     *            the download whose meta data is to be updated
     * @param skipUpdate
     *            whether the content update was skipped
     * @param monitor
     * @throws FileSystemException
     * @throws TeamRepositoryException
     */
    protected void updateMetaData(DeferredFileLoadInformation downloadInfo, boolean skipUpdate, IProgressMonitor monitor)
            throws FileSystemException, TeamRepositoryException {

        if (monitor == null) {
            monitor = new NullProgressMonitor();
        }
        // Cancellation is ignored, so meta data recording cannot be interrupted halfway.
        SubMonitor progress = SubMonitor.convert(new NonCancellingProgressMonitor(monitor), 100);
        IShareableInternal shareable = downloadInfo.getShareable();
        IFileStorage file = shareable.getFileStorage();
        if (file != null) {
            // The stamp is read after the download wrote the file. The recorded content info then
            // matches the file on disk, and the new content is not seen as a local change.
            long modificationStamp = file.getModificationStamp();
            FileContent content = (FileContent) downloadInfo.getContent();

            // get parent from previous inventory for the case that the same resource
            // appears in two different parents in the same( or different) update report
            FileItemInfo oldInfo = downloadInfo.getCopyFileArea().getItemInfo(shareable.getLocalPath());
            IFolderHandle parent;
            String name;
            boolean isLoadedWithAnotherName;
            if (oldInfo == null) {
                parent = downloadInfo.getRemoteParent();
                name = downloadInfo.getRemoteName();
                isLoadedWithAnotherName = PathUtils.isLoadedWithAnotherName(shareable.getSandbox(), shareable
                        .getLocalPath(), name);
            } else {
                parent = oldInfo.getParent();
                name = oldInfo.getName();
                isLoadedWithAnotherName = oldInfo.isLoadedWithAnotherName();
            }

            FileItemInfoProxy infoProxy = new FileItemInfoProxy(downloadInfo.getFileItemState(), parent, name,
                    isLoadedWithAnotherName);
            infoProxy.setContentInfo(modificationStamp, downloadInfo.getHash(), downloadInfo.getContentSize(), content);
            // The executable flag comes from the download information.
            infoProxy.setExecutable(downloadInfo.isExecutable(), downloadInfo.isExecutable());
            infoProxy.setContentType(downloadInfo.getContentType());

            if (skipUpdate) {
                // indicate in the file item info that currently there is an unsaved modification
                // since one has been skipped
                infoProxy.setContentChanged(true, modificationStamp);
            }
            ISharingDescriptor sharingDescriptor = downloadInfo.getSharingDescriptor();
            IShare share = SharingManager.getInstance().share(shareable, sharingDescriptor,
                    infoProxy.getFileItemInfo(), downloadInfo.getMetadataProperties(), 2, progress);
            // New shares are collected per component. updateConfigStates later stamps them with
            // the configuration time after the update.
            Set<IShare> sharesInComponent = newShares.get(downloadInfo.getComponent().getItemId());
            if (sharesInComponent == null) {
                sharesInComponent = new HashSet<IShare>();
                newShares.put(downloadInfo.getComponent().getItemId(), sharesInComponent);
            }
            sharesInComponent.add(share);

            if (skipUpdate && !shareable.exists(progress.newChild(1))) {
                // the item does not exist locally; we only persist that the item
                // is there as a pending deletion
                downloadInfo.getCopyFileArea().makePendingDeletion(downloadInfo.getShareable().getLocalPath(), progress);
            }
        }
        progress.done();
    }

    /**
     * Get a component which has a complete state (e.g. title and UUID)
     * 
     * @param update
     * @param currentComponent
     * @param monitor
     * @return the complete component
     * @throws TeamRepositoryException
     */
    private IComponent getFullComponent(FileAreaUpdate update, IComponent currentComponent, IProgressMonitor monitor)
            throws TeamRepositoryException {
        IComponentHandle component = update.component();
        return getFullComponent(component, currentComponent, monitor);
    }

    /***
     * Get a component which has a complete state (e.g. title and UUID)
     * 
     * @param component
     * @param currentComponent
     * @param monitor
     * @return the complete component
     * @throws TeamRepositoryException
     */
    private IComponent getFullComponent(IComponentHandle component, IComponent currentComponent,
            IProgressMonitor monitor) throws TeamRepositoryException {
        // A full component is returned as is. A handle with the same id as currentComponent reuses
        // it, and only other ids are fetched.
        if (component instanceof IComponent) {
            return (IComponent) component;
        } else if (!component.sameItemId(currentComponent)) {
            return (IComponent) repository.itemManager().fetchCompleteItem(component, IItemManager.DEFAULT, monitor);
        }
        return currentComponent;
    }

    /**
     * Update the shares to reflect the required component configuration
     * state
     * 
     * @param monitor
     * @throws TeamRepositoryException
     * @throws FileSystemException
     */
    private void updateConfigStates(IProgressMonitor monitor) throws TeamRepositoryException, FileSystemException {
        // One tick per component in newShares and inconsistentShares, and one per component state
        // after the update.
        SubMonitor subMonitor = SubMonitor.convert(monitor, newShares.size() + inconsistentShares.size()
                + componentStatesAfter.size());
        for (Map.Entry<UUID, Set<IShare>> entry : newShares.entrySet()) {
            SubMonitor progress = subMonitor.newChild(1);
            Set<IShare> newSharesInComponent = entry.getValue();
            // A new share that was also marked inconsistent in the same component is dropped from
            // the set here. It gets the unknown state in the next loop instead of the new
            // configuration time. removeAll changes the set held in newShares itself.
            Set<IShare> inconsistentSharesInComponent = inconsistentShares.get(entry.getKey());
            if (inconsistentSharesInComponent != null) {
                newSharesInComponent.removeAll(inconsistentSharesInComponent);
            }
            progress.setWorkRemaining(newSharesInComponent.size());
            IComponentStateSummary summary = componentStatesAfter.get(entry.getKey());
            for (IShare newShare : newSharesInComponent) {
                ICopyFileArea cfa = ICopyFileAreaManager.instance.getExistingCopyFileArea(newShare.getSandbox()
                        .getRoot());
                cfa.setConfigurationState(connectionHandle, newShare.getSharingDescriptor().getComponent(), newShare
                        .getSharingDescriptor().getRootVersionable(), summary.getConfigurationTime(), progress
                        .newChild(1));
            }
        }

        for (Map.Entry<UUID, Set<IShare>> entry : inconsistentShares.entrySet()) {
            SubMonitor progress = subMonitor.newChild(1);
            Set<IShare> inconsistentSharesInComponent = entry.getValue();
            progress.setWorkRemaining(inconsistentSharesInComponent.size());
            IComponentStateSummary summary = componentStatesAfter.get(entry.getKey());
            for (IShare inconsistentShare : inconsistentSharesInComponent) {
                ICopyFileArea cfa = ICopyFileAreaManager.instance.getExistingCopyFileArea(inconsistentShare
                        .getSandbox().getRoot());
                cfa.setUnknownConfigurationState(connectionHandle, inconsistentShare.getSharingDescriptor()
                        .getComponent(), inconsistentShare.getShareable().getLocalPath(), progress.newChild(1));
            }
        }

        // finalize unchanged configuration states
        for (IComponentStateSummary stateAfter : componentStatesAfter.values()) {
            IComponentStateSummary stateBefore = componentStatesBefore.get(stateAfter.getComponent().getItemId());
            if (stateBefore != null) {
                for (ICopyFileArea cfa : copyFileAreasToUpdate) {
                    cfa.setConfigurationState(connectionHandle, stateAfter.getComponent(), stateBefore
                            .getConfigurationTime(), stateAfter.getConfigurationTime(), subMonitor.newChild(1));
                }
            }
        }
    }

    @Override
    protected void reportErrorsAsException(IStatus[] errors) throws FileSystemException {
        // With no errors nothing is thrown.
        if (errors.length == 0) {
            return;
        }

        // When any share was marked inconsistent, all errors are thrown together under this
        // mutator's message, whatever their severity. Otherwise the reporting of the base class
        // applies.
        if (inconsistentShares.size() > 0) {
            MultiStatus result = new MultiStatus("com.ibm.team.filesystem.client", 0, //$NON-NLS-1$
                    errors, Messages.MVSReloadingUpdateMutator_0, null);
            throw new FileSystemStatusException(result);
        } else {
            super.reportErrorsAsException(errors);
        }
    }

    public void setSkipStoreContent(Map<ILocation, Map<ConfigurationFacade, Set<UUID>>> ignoreList) {
        // SKIP UPDATE CONTENT INFORMATION IGNORED IN MVS
    }

    /**
     * Indication that an update of content should be skipped.
     * 
     * @param cfa
     *            the location of the copy file area
     * @param comp
     *            the component containing the file
     * @param versionableHandle
     *            the item in the component
     * @return <code>true</code> to indicate that the update of content for the item should be skipped,
     *         <code>false</code> to perform the update
     */
    protected final boolean skipUpdate(ILocation cfa, IComponentHandle comp, IVersionableHandle versionableHandle) {
        // MVS WILL JUST DO AN OVERWRITE
        return false;
    }
}
