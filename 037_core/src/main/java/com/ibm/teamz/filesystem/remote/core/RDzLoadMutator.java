/*
 * Loads files from a repository component into a remote data set sandbox and removes or unshares
 * local shares, as a file system operation driven by execute. configureLoad and
 * configureShareRemoval only store their arguments, and execute later acts on whichever of the two
 * was set. Share removal runs first, then each file update in the load tree is downloaded through
 * a content manager session. After the session is joined, the configuration state of the copy file
 * area is recorded for every downloaded shareable. The sandbox root is marked in use with
 * RDZChangeListener for the whole load and released in a finally block.
 */
package com.ibm.teamz.filesystem.remote.core;

import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IFileContentManager;
import com.ibm.team.filesystem.client.IFileContentManagerSession;
import com.ibm.team.filesystem.client.ILoadFilter;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.IFileOptions;
import com.ibm.team.filesystem.client.internal.IFileStorage;
import com.ibm.team.filesystem.client.internal.Messages;
import com.ibm.team.filesystem.client.internal.Shareable;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.internal.Shed;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileAreaManager;
import com.ibm.team.filesystem.client.internal.operations.ILoadMutator;
import com.ibm.team.filesystem.client.operations.IDownloadListener;
import com.ibm.team.filesystem.client.operations.ILoadLocation;
import com.ibm.team.filesystem.client.operations.IRemovedShare;
import com.ibm.team.filesystem.client.operations.LoadDilemmaHandler;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.filesystem.common.internal.FileContent;
import com.ibm.team.filesystem.common.internal.dto.FileAreaUpdate;
import com.ibm.team.filesystem.common.internal.dto.LoadTree;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.scm.client.IConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.dto.ISyncTime;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SubMonitor;

public class RDzLoadMutator extends RDzFileSystemOperation implements ILoadMutator {

    public static final String COPY_RIGHT =
            "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2017" + //$NON-NLS-1$
                    " All rights reserved.  US Government Users Restricted Rights - Use," + //$NON-NLS-1$
                    " duplication or disclosure restricted by GSA ADP Schedule Contract" + //$NON-NLS-1$
                    " with IBM Corp."; //$NON-NLS-1$

    private static final boolean TIMING = false;

    /**
     * Null until configureShareRemoval is called; while null, execute skips removal and gives it
     * no progress work.
     */
    private Set<IRemovedShare>      sharesToRemove;
    private IConnection             connection;
    private IComponent              component;
    private List<? extends ILoadLocation> itemsToLoad;
    private IDownloadListener       downloadMonitor;
    private ILoadFilter             filter;
    /**
     * Null until configureLoad is called; while null, execute downloads nothing and leaves the
     * sandbox unmarked.
     */
    private LoadTree                loadTree;
    private ISandbox                sandbox;
    private LoadDilemmaHandler      problemHandler;
    private Shed                    shed;

    protected RDzLoadMutator(ISandbox sandbox, LoadDilemmaHandler loadProblemHandler) {
        super(loadProblemHandler);
        this.sandbox = sandbox;
        // The superclass gets the handler as passed, even when it is null, while this class falls
        // back to the default handler so later calls on problemHandler need no null check.
        this.problemHandler = loadProblemHandler == null ? LoadDilemmaHandler.getDefault() : loadProblemHandler;
    }

    @Override
    protected void execute(IProgressMonitor monitor) throws FileSystemException, TeamRepositoryException {
        // Progress is weighted 5 for removal and 95 for loading. With both configured the total is
        // 100, with only a load it is 95, and with neither it is 0.
        int work = 0;

        work += (sharesToRemove == null) ? 0 : 5;
        work += (loadTree == null) ? 0 : 95;

        SubMonitor progress = SubMonitor.convert(monitor, work);

        // A new shed is built on every execute from the backup dilemma handler and passed down to
        // the storage deletes made during share removal.
        this.shed = new Shed(this.problemHandler.getBackupDilemmaHandler());

        if (sharesToRemove != null)
            removeShares(progress.newChild(5));

        if (loadTree != null) {
            // The root is cast to the remote data set location type, so this mutator only works
            // with sandboxes rooted at such a location.
            RDZRemoteDataSetLocation sandboxLoc = (RDZRemoteDataSetLocation) sandbox.getRoot();
            RDZChangeListener.sandboxInUse(sandboxLoc);
            try {

                IFileContentManager contentManager = FileSystemCore.getContentManager(connection.teamRepository());
                // The session is sized from itemsToLoad. Every update skipped below decrements the
                // transfer count so the expected total stays in step with what is actually
                // transferred.
                IFileContentManagerSession session = contentManager.createSession(
                        0, false,
                        "", itemsToLoad.size(), progress);

                // The copy file area is looked up before any download starts, so a sandbox without
                // one fails with an exception and no file is fetched.
                ICopyFileArea cfa = ICopyFileAreaManager.instance.getCopyFileAreaForPath(sandbox.getRoot());

                if (cfa == null)
                    throw new TeamRepositoryException(
                            NLS.bind(Messages.MergeLoadMutator_25, sandbox.getRoot().toString()));

                // Filled by downloadFile with the shareables it writes. Only these get a
                // configuration state recorded after the session is joined.
                List<IShareable> shares = new ArrayList<> ();

                // Loop through and download all resources
                for (Object o : loadTree.getFileAreaUpdates()) {
                    FileAreaUpdate update = (FileAreaUpdate) o;

                    // Updates whose item is not a file handle, such as folders, are not downloaded
                    // here.
                    if (!(update.getItem() instanceof IFileItemHandle)) {
                        session.decrementTransferCount(1);
                        continue;
                    }

                    // Skip hidden files
                    if (update.getName().charAt(0) == '.') {
                        session.decrementTransferCount(1);
                        continue;
                    }

                    // The after state is the version to write, and the optional content is
                    // whatever content came with the update, passed as is.
                    IFileItemHandle fileHandle = (IFileItemHandle) update.afterState();
                    FileContent content = (FileContent) update.getOptionalContent();

                    long time = 0;
                    if (!TIMING)
                        time = System.currentTimeMillis();

                    downloadFile(sandbox, session, connection, component, shares, update, fileHandle, content);

                }
                // The configuration state is recorded only after the session's transfers are
                // joined, so it never refers to a file whose download is still pending.
                session.join();

                // A single sync time, built from the load tree's configuration state, is applied
                // to every downloaded shareable.
                ISyncTime syncTime = ISyncTime.FACTORY.createFrom(loadTree.getConfigurationState());
                for (IShareable shareInfo : shares) {
                    cfa.setConfigurationState(connection.getContextHandle(), component,
                            shareInfo.getVersionable(null), syncTime, progress);
                }
            } finally {
                RDZChangeListener.sandboxFree(sandboxLoc);
            }
        }
    }

    @Override
    public void configureLoad(int options, IConnection connection, IComponent component,
            List<? extends ILoadLocation> itemsToLoad, LoadTree loadTree, IDownloadListener downloadMonitor,
            ILoadFilter filter) {
        this.connection = connection;
        this.component = component;
        this.itemsToLoad = itemsToLoad;
        this.loadTree = loadTree;
        this.downloadMonitor = downloadMonitor;
        this.filter = filter;
    }

    @Override
    public void configureShareRemoval(Set<IRemovedShare> sharesToRemove) {
        this.sharesToRemove = sharesToRemove;
    }

    @Override
    public InputStream prepareContentsToSet(IFileOptions fileOptions, InputStream in) throws FileSystemException {
        // Contents pass through unchanged, and no transformation is applied before they are set.
        return in;
    }

    /**
     * Each share is either deleted from disk or just unshared, one progress tick per share.
     * Cancellation is checked after each share, so a share in progress is always finished first.
     */
    private void removeShares(IProgressMonitor monitor) throws FileSystemException, TeamRepositoryException {
        SubMonitor mon = SubMonitor.convert(monitor, sharesToRemove.size());
        for (Iterator iterator = sharesToRemove.iterator(); iterator.hasNext();) {
            IRemovedShare shareToRemove = (IRemovedShare) iterator.next();
            IShare share = shareToRemove.getShare();
            mon.setTaskName(NLS.bind(Messages.LoadOperation_8, share.getPath().toString()));
            if (shareToRemove.isToBeDeleted()) {
                deleteShare(share, shed, mon.newChild(1));
            } else {
                // Without a sharing descriptor the share is treated as a folder; otherwise the
                // type comes from the root versionable.
                ResourceType type = ResourceType.FOLDER;
                ISharingDescriptor descriptor = share.getSharingDescriptor();
                if(descriptor != null) {
                    type = ResourceType.getResourceType(descriptor.getRootVersionable());
                }
                Shareable shareable = (Shareable) share.getSandbox().findShareable(share.getPath(), type);
                shareable.unshare(mon.newChild(1));
            }

            if (mon.isCanceled())
                throw new OperationCanceledException();
        }
        mon.done();
    }

    /**
     * Deletion takes 75 of 100 progress units and forgetting the share in the sharing manager
     * takes 25. The forget happens only after the subtree delete returns without an exception.
     */
    private void deleteShare(IShare share, Shed backupShed, IProgressMonitor progress)
            throws FileSystemException, TeamRepositoryException {
        IShareable shareable = share.getShareable();
        SubMonitor monitor = SubMonitor.convert(progress, 100);
        deleteSubtree((Shareable) shareable,
                share.getSharingDescriptor() == null ? ResourceType.FOLDER
                        : ResourceType.getResourceType(share.getSharingDescriptor().getRootVersionable()), backupShed,
                monitor.newChild(75));
        SharingManager.getInstance().forget((Shareable) shareable, monitor.newChild(25));
    }

    private void deleteSubtree(final Shareable shareable, final ResourceType typeHint, final Shed backupShed,
            final IProgressMonitor progress) throws FileSystemException, TeamRepositoryException {
        final SubMonitor monitor = SubMonitor.convert(progress, 100);
        // The storage lookup and delete run inside doSilentChange on the sharing manager. Lookups
        // tick 1 unit each and the delete 50 of the 100 units.
        SharingManager.getInstance().doSilentChange(new SharingManager.FileSystemAccessor() {
            @Override
            public void run() throws FileSystemException {

                IFileStorage fileStorage = null;

                // Get the file storage associated with the shareable.  The name
                // might not match the name of the file that is actually
                // there, due to case insensitivity.
                if (shareable.getFileStorage().storageExists(monitor.newChild(1))) {
                    // Pick up the correct file storage.
                    fileStorage = shareable.getFileStorage();
                }
                // In a case-insensitive Sandbox, figure out if there might
                // be a matching file/folder with a different case-specific name.
                else if (!shareable.getSandbox().isCaseSensitive()) {
                    // Given a parent storage, the child is fetched by the local name and kept only
                    // if it really exists on disk.
                    IFileStorage parentStorage = shareable.getFileStorage().getParent();
                    // If have a parent storage object, pick up the file storage
                    // for the child with the different lettercase.
                    if (parentStorage != null) {
                        fileStorage = parentStorage.getChild(shareable.getLocalPath().getName(), monitor.newChild(1));
                        // Verify that the storage object retrieved corresponds to
                        // an actual file on the file system.
                        if (fileStorage != null && !fileStorage.storageExists(monitor.newChild(1)))
                            fileStorage = null;
                    }
                    // Else, we must be at the top of the share.  Pick up the parent
                    // of the Shareable object.
                    else {
                        // Get the absolute folder name of the parent.
                        ILocation parentPath = shareable.getFullPath().getParent();
                        // Obtain the list of children of the parent folder.
                        File parentFile = (File) parentPath.getAdapter(File.class);
                        // File.list returns null when the parent is not a readable directory, and
                        // then no case-insensitive match is attempted.
                        String[] childrenNames = parentFile.list();
                        if (childrenNames != null) {
                            // Names are folded through upper and then lower case, so for example
                            // "Src" and "SRC" both compare as "src". The length check is a quick
                            // filter before the folded comparison.
                            String name = shareable.getLocalPath().getName().toUpperCase().toLowerCase();
                            for (String childName : childrenNames) {
                                if (childName.length() == name.length() &&
                                        childName.toUpperCase().toLowerCase().equals(name)) {
                                    // The loop does not stop at a match, so if several children
                                    // match, the last one that resolves to a shareable supplies
                                    // the storage. A child that resolves to null leaves any
                                    // earlier match in place.
                                    Shareable realShareable =
                                            (Shareable) SharingManager.getInstance().findShareable(
                                                    parentPath.append(childName), typeHint);
                                    if (realShareable != null)
                                        fileStorage = realShareable.getFileStorage();
                                }
                            }
                        }
                    }
                }
                // Use the file storage associated with the share.  This is
                // reached when no existing file on the file system was matched.
                if (fileStorage == null) {
                    // We didn't match a file by the exact case.  Call
                    // SharingManager.getLocalFileStorage to get the file info, but
                    // by this point, SharingManager should have figured out that no
                    // matching file exists.
                    fileStorage = SharingManager.getInstance().getLocalFileStorage(
                            shareable.getSandbox(), shareable.getLocalPath(), typeHint);
                }

                // The delete goes through the backup shed handed down from execute, so removed
                // content is passed to that shed's backup handling.
                fileStorage.delete(backupShed, monitor.newChild(50));

            }

        });
    }
}
