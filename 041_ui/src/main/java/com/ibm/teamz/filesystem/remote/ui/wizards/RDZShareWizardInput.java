/*
 * Holds the state behind a share wizard for a set of selected shareables. Construction runs two
 * blocking progress operations in a fixed order. First, each shareable gets a FileDescription
 * recording whether it lies under a share, has a remote in its sandbox, or contains a share. Then
 * a seed is picked, and the first share in the seed's sandbox whose parent matches the seed's
 * parent is stored with its ancestor report. The later queries for files to share, files to
 * connect and autoconnect only read those cached flags, so they depend on construction having
 * finished.
 */
package com.ibm.teamz.filesystem.remote.ui.wizards;

import com.ibm.team.filesystem.client.CopyFileAreaLockedByOtherProcess;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.internal.Shareable;
import com.ibm.team.filesystem.client.internal.utils.RepositoryUtils;
import com.ibm.team.filesystem.rcp.ui.internal.util.PropertyChangeNotifier;
import com.ibm.team.internal.filesystem.ui.Messages;
import com.ibm.team.internal.filesystem.ui.wizards.sharing.TeamAreaSelection;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.rcp.core.utils.StatusUtil;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IAncestorReport;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.databinding.observable.set.WritableSet;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.PlatformUI;

public class RDZShareWizardInput extends PropertyChangeNotifier {

    /**
     * Plain mutable holder for the chosen target workspace: its name, whether it is to be created,
     * a collaborate flag, a team area and a repository. The setters store whatever they are given
     * without checks.
     */
    public static class TargetWorkspaceConfiguration {

        private String fWorkspaceName;
        private boolean fCreatingNewWorkspace;
        private boolean fCollaborate;
        private TeamAreaSelection fTeamAreaSelection;
        private ITeamRepository fRepository;

        public String getWorkspaceName() {
            return fWorkspaceName;
        }

        public void setWorkspaceName(String workspaceName) {
            this.fWorkspaceName = workspaceName;
        }

        public boolean isCreatingNewWorkspace() {
            return fCreatingNewWorkspace;
        }

        public void setCreatingNewWorkspace(boolean createNewWorkspace) {
            fCreatingNewWorkspace = createNewWorkspace;
        }

        public boolean isCollaborate() {
            return fCollaborate;
        }

        public void setCollaborate(boolean collaborate) {
            fCollaborate = collaborate;
        }

        public TeamAreaSelection getTeamAreaSelection() {
            return fTeamAreaSelection;
        }

        public void setTeamAreaSelection(TeamAreaSelection teamAreaSelection) {
            this.fTeamAreaSelection = teamAreaSelection;
        }

        public ITeamRepository getRepository() {
            return fRepository;
        }

        public void setRepository(ITeamRepository repo) {
            this.fRepository = repo;
        }
    }

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013" + //$NON-NLS-1$
    " All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
    "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * Final and assigned once in the constructor, to the first selected shareable not under a
     * share, or to the first one overall when every selected shareable is under a share.
     */
    private final IShareable fSeed;
    /**
     * Stays null unless calculateSiblingShare finds a share whose parent matches the seed's
     * parent. In that case it holds exactly one entry, whose value is null when the ancestor
     * report could not be fetched.
     */
    private Map<IShare, IAncestorReport> fSiblingShare;
    /**
     * Starts with every shareable passed to the constructor and is exposed by its getter so the
     * selection can change. getFilesToShare and getFilesToConnect iterate whatever it holds at
     * call time.
     */
    private final WritableSet fSelectedFiles = new WritableSet();

    /**
     * Keyed by shareable; because isUnshared returns true, every input shareable gets an entry
     * once buildFileDescriptions succeeds. Lookups of shareables missing from the map make all
     * three flag queries answer false.
     */
    private final Map<IShareable, FileDescription> fUnsharedFiles = new HashMap<IShareable, FileDescription>();

    /**
     * Computes all its flags eagerly in the constructor, and every flag starts as false.
     */
    private static class FileDescription {
        // indicates whether this file is already shared
        private boolean fIsDescendantOfShare;
        // indicates whether this file is shared in the sandbox
        private boolean fIsSharedInSandbox;
        // indicates whether this file contains a shared file (in the sandbox)
        private boolean fContainsShare;
        // the shareable for this file
        private IShareable fShareable;

        public FileDescription(IShareable shareable, SubMonitor progress) throws FileSystemException {
            initialize(shareable, progress);
        }

        /**
         * Reserves three units of progress, one per check. A null shareable leaves every flag
         * false. Two cases throw FileSystemException: a registered sandbox whose root lies at or
         * below this file, and an empty local path.
         */
        private void initialize(IShareable shareable, SubMonitor progress) throws FileSystemException {
            progress.setWorkRemaining(3);
            fShareable = shareable;
            if (fShareable != null) {
                Collection<ISandbox> sandboxes = FileSystemCore.getSharingManager().getRegisteredSandboxes();
                ILocation fileLocation = shareable.getFullPath();
                if (fileLocation != null) {
                    for (Iterator iterator = sandboxes.iterator(); iterator.hasNext();) {
                        ISandbox sandbox = (ISandbox)iterator.next();

                        ILocation sandboxRoot = sandbox.getRoot();

                        if (sandboxRoot != null) {
                            // For example, a file at /a/b and a sandbox rooted at /a/b/c makes the
                            // file location a prefix of the root, so sharing is refused.
                            if (fileLocation.isPrefixOf(sandboxRoot)) {
                                throw new FileSystemException(NLS.bind(Messages.FileSharingWizardInput_SandboxChildOfFileErrorMsg,
                                        sandboxRoot.toString(), fileLocation.getName()));
                            }
                        }

                    }
                }
                // The empty-local-path case reuses the same message, passing the shareable's own
                // location as the path and its name as the file name.
                if (fShareable.getLocalPath().isEmpty()) {
                    ILocation shareableLocation = fShareable.getFullPath();

                    throw new FileSystemException(NLS.bind(Messages.FileSharingWizardInput_SandboxChildOfFileErrorMsg,
                            shareableLocation.toString(), shareableLocation.getName()));
                }
                fIsDescendantOfShare = isDescendantOfShare(fShareable, progress.newChild(1));
                fIsSharedInSandbox = isSharedInSandbox(fShareable, progress.newChild(1));
                // When either earlier flag is true, fContainsShare keeps its false default. As a
                // result, containsShare on the outer class reports false for such files even if
                // shares exist beneath them.
                if (!fIsDescendantOfShare && !fIsSharedInSandbox) {
                    // containsShare is a little expensive, so only bother checking if we haven't found anything yet.
                    fContainsShare = containsShare(fShareable, progress.newChild(1));
                }
            }
        }

        /**
         * True whenever getRemote returns a non-null value for the shareable.
         */
        private boolean isSharedInSandbox(IShareable shareable, IProgressMonitor monitor) throws FileSystemException {
            if (shareable != null
                    && shareable.getRemote(monitor) != null
                   ) {
                return true;
            }

            return false;
        }

        /**
         * True whenever getShare returns a non-null value for the shareable.
         */
        private boolean isDescendantOfShare(IShareable shareable, IProgressMonitor monitor) throws FileSystemException {
            if (shareable != null && shareable.getShare(monitor) != null)
                return true;
            return false;
        }

        /**
         * Walks every share in the shareable's sandbox, so its cost grows with the share count. It
         * answers true at the first share whose path starts with this local path; for example, a
         * local path src and a share at src/app match.
         */
        private boolean containsShare(IShareable shareable, SubMonitor progress) throws FileSystemException {
            if (shareable != null) {
                final IShare[] allShares = shareable.getSandbox().allShares(progress);
                for (IShare share : allShares) {
                    if (shareable.getLocalPath().isPrefixOf(share.getPath())) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * The file descriptions are built first because seed selection calls isDescendantOfShare,
     * which reads fUnsharedFiles. calculateSiblingShare runs last because it needs fSeed. An empty
     * set makes iterator().next() throw NoSuchElementException.
     */
    public RDZShareWizardInput(Set<IShareable> shareablesToShare) throws InvocationTargetException {
        buildFileDescriptions(shareablesToShare);

        IShareable tempSeed = null;
        for (IShareable shareable : shareablesToShare) {
            fSelectedFiles.add(shareable);

            // Only the first qualifying shareable in iteration order becomes the seed. For
            // example, with the order A (under a share), B, C, the seed is B. That order depends
            // on the Set implementation passed in.
            if (tempSeed == null) {
                if (!isDescendantOfShare(shareable)) {
                    tempSeed = shareable;
                }
            }
        }
        // default to first selected if all are already in a share
        if (tempSeed == null) {
            fSeed = shareablesToShare.iterator().next();
        } else {
            fSeed = tempSeed;
        }
        calculateSiblingShare();
    }

    /**
     * Runs the monitor-based overload in the workbench progress service, forked and cancelable. A
     * FileSystemException is wrapped in InvocationTargetException to cross the runnable boundary.
     * The outer catch shows an error dialog and rethrows, so construction stops. An interruption
     * becomes OperationCanceledException.
     */
    public void buildFileDescriptions(final Set<IShareable> shareables) throws InvocationTargetException {
        try {
            PlatformUI.getWorkbench().getProgressService().run(true, true, new IRunnableWithProgress() {
                @Override
                public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                    try {
                        buildFileDescriptions(shareables, monitor);
                    } catch (FileSystemException e) {
                        throw new InvocationTargetException(e);
                    }
                }
            });
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            String message = getMessage(cause);
            // The dialog message comes from getMessage and is null unless the copy file area is
            // locked. The status carries the cause's own message and the cause itself.
            ErrorDialog.openError(null, null, message, StatusUtil.newStatus(RDZShareWizardInput.this, cause.getMessage(), cause));
            throw e;
        } catch (InterruptedException e) {
            throw new OperationCanceledException();
        }
    }

    /**
     * Splits 100 units of progress into four 25-unit steps: listing shares, opening the workspace
     * connection, fetching the versionable, and locating ancestors. Unlike buildFileDescriptions,
     * a FileSystemException here is only shown in a dialog and not rethrown. Construction
     * therefore still completes, leaving fSiblingShare null.
     */
    private void calculateSiblingShare() {
        try {
            PlatformUI.getWorkbench().getProgressService().run(true, true, new IRunnableWithProgress() {
                @Override
                public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                    try
                    {
                        SubMonitor progress  = SubMonitor.convert(monitor, 100);
                        //Find the first share that is a sibling of the seed
                        if (fSeed != null){
                            ISandbox sandbox = fSeed.getSandbox();
                            IShare[] allShares = null;
                            allShares = sandbox.allShares(progress.newChild(25));
                            if (allShares != null && allShares.length > 0){
                                for (int i = 0; i < allShares.length; i++){
                                    //if the share has the same parent as fSeed, add it to the map and stop.
                                    IShareable seedParentShareable = ((Shareable)fSeed).getParent();
                                    IRelativeLocation shareParent = allShares[i].getPath().getParent();
                                    // Matches when both parents are null, or when both exist and
                                    // the seed parent's full path equals the share's parent path.
                                    // For example, a seed at x/y and a share at x/z both have
                                    // parent x and match.
                                    if ((seedParentShareable == null && shareParent == null) || ((seedParentShareable != null && shareParent != null) && seedParentShareable.getFullPath().equals(shareParent.toPath()))){
                                        IShare share = allShares[i];
                                        IAncestorReport ancestors = null;
                                        ISharingDescriptor desc = share.getSharingDescriptor();
                                        // When the repository is not found, the share is still
                                        // stored, with a null report.
                                        ITeamRepository repo = RepositoryUtils.getTeamRepositoryById(desc.getRepositoryId());
                                        if (repo != null){
                                            IContextHandle contextHandle=desc.getConnectionHandle();
                                            // Context handles that are not workspace handles skip
                                            // the lookup, which also leaves the report null.
                                            if (contextHandle instanceof IWorkspaceHandle){

                                                IWorkspaceManager wsMan = SCMPlatform.getWorkspaceManager(repo);
                                                try {
                                                    IWorkspaceConnection connection= wsMan.getWorkspaceConnection((IWorkspaceHandle)contextHandle, progress.newChild(25));
                                                    if (connection != null)
                                                    {
                                                        IVersionableHandle handle = share.getShareable().getVersionable( progress.newChild(25));
                                                        // locateAncestors receives a one-element list, so
                                                        // get(0) is the report for that single versionable
                                                        // handle.
                                                        ancestors=(IAncestorReport)connection.configuration(desc.getComponent()).locateAncestors(Collections.singletonList(handle), progress.newChild(25)).get(0);
                                                    }
                                                } catch (Exception e) {
                                                    // Any failure while fetching the report is logged
                                                    // and swallowed. ancestors stays null, but the share
                                                    // is still recorded below.
                                                    StatusUtil.log(this, e);
                                                }
                                            }
                                        }
                                        // A fresh single-entry map replaces any earlier value, and
                                        // the loop breaks so only the first matching share is
                                        // kept.
                                        fSiblingShare = new HashMap<IShare, IAncestorReport>(1);
                                        fSiblingShare.put(share, ancestors);
                                        //only one share is compared
                                        break;
                                    }
                                }
                            }

                        }
                    } catch (FileSystemException e) {
                        throw new InvocationTargetException(e);
                    }
                }
            });
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            String message = getMessage(cause);
            ErrorDialog.openError(null, null, message, StatusUtil.newStatus(RDZShareWizardInput.this, cause.getMessage(), cause));
        } catch (InterruptedException e) {
            throw new OperationCanceledException();
        }
    }

    /**
     * Only a copy file area locked by another process gets a specific message. Every other cause
     * yields null, and the dialog then relies on the status built from the cause.
     */
    private String getMessage(Throwable cause) {
        if (cause instanceof CopyFileAreaLockedByOtherProcess) {
            return Messages.FileSharingWizardInput_SandboxInUseErrorMsg;
        } else {
            return null;
        }
    }
    
    /**
     * Allots three units per shareable, matching FileDescription's setWorkRemaining(3); four
     * shareables, for example, make twelve units. An exception from any description stops the
     * loop, leaving the entries built so far in the map.
     */
    protected void buildFileDescriptions(Set<IShareable> seedShareables, IProgressMonitor monitor) throws FileSystemException {
        SubMonitor progress  = SubMonitor.convert(monitor,seedShareables.size() * 3);
        for (IShareable shareable : seedShareables) {
            if (isUnshared(shareable)) {
                FileDescription desc = new FileDescription(shareable,progress.newChild(3));
                fUnsharedFiles.put(shareable, desc);
            } else {
                // Skipped shareables still consume their three units, so the progress totals stay
                // consistent.
                progress.worked(3);
            }
        }
    }

    public IShareable getSeed() {
        return fSeed;
    }

    public Map<IShare,IAncestorReport> getSiblingShare(){
        return fSiblingShare;
    }

    public WritableSet getSelectedFiles() {
        return fSelectedFiles;
    }

    /**
     * When the seed lies under a share, only described files that also lie under a share are
     * returned; otherwise every described file is. Each call builds a new HashSet.
     */
    public Collection<IShareable> getUnsharedFiles() {
        // If the seed is a descendant of a share, only show items that are also descendants of a share.
        boolean seedIsDecendantOfShare = isDescendantOfShare(getSeed());
        Collection<IShareable> result = new HashSet<IShareable>();
        for (FileDescription desc : fUnsharedFiles.values()) {
            if (seedIsDecendantOfShare && !desc.fIsDescendantOfShare) {
                continue;
            }
            result.add(desc.fShareable);
        }
        return result;
    }

    private boolean isUnshared(IShareable shareable) {
        // every shareable is treated as unshared
        return true;
    }

    /**
     * Checks each of the selected items to see if it should be shared. If so we need to also connect the sandbox.
     * @return
     *      Files that are decendents of an already shared file or contain a share. We need to connect the sandbox for these files.
     */
    public Collection<IShareable> getFilesToConnect() {
        List<IShareable> result = new ArrayList<IShareable>();
        for (Iterator it = fSelectedFiles.iterator(); it.hasNext();) {
            IShareable shareable = (IShareable)it.next();
            // Reads the cached flags. A file counts when it lies under a share or contains one.
            if (isDescendantOfShare(shareable) || containsShare(shareable)) {
                result.add(shareable);
            }
        }
        return result;
    }

    /**
     * Returns the selected files with none of the three flags set. A file whose only flag is
     * shared-in-sandbox is left out here and also by getFilesToConnect, so it appears in neither
     * list.
     */
    public List<IShareable> getFilesToShare() {
        List<IShareable> result = new ArrayList<IShareable>();
        for (Iterator it = fSelectedFiles.iterator(); it.hasNext();) {
            IShareable shareable = (IShareable)it.next();
            if (isSharedInSandbox(shareable) || isDescendantOfShare(shareable) || containsShare(shareable)) {
                continue;
            }
            result.add(shareable);
        }
        return result;
    }

    /**
     * True when the seed has any of the three flags, using the same cached lookups as
     * getFilesToShare.
     */
    public boolean isAutoconnect() {
        return (isSharedInSandbox(getSeed()) || isDescendantOfShare(getSeed()) || containsShare(getSeed()));
    }

    /**
     * Cached lookup only; shareables without a description report false.
     */
    private boolean isDescendantOfShare(IShareable shareable) {
        FileDescription fileDescription = fUnsharedFiles.get(shareable);
        if (fileDescription != null) {
            return fileDescription.fIsDescendantOfShare;
        }
        return false;
    }

    public boolean isSharedInSandbox(IShareable shareable) {
        FileDescription fileDescription = fUnsharedFiles.get(shareable);
        if (fileDescription != null) {
            return fileDescription.fIsSharedInSandbox;
        }
        return false;
    }

    public boolean containsShare(IShareable shareable) {
        FileDescription fileDescription = fUnsharedFiles.get(shareable);
        if (fileDescription != null) {
            return fileDescription.fContainsShare;
        }
        return false;
    }

    /**
     * Rebuilds the filtered collection on each call and answers true when more than one shareable
     * survives the seed-based filter.
     */
    public boolean hasMultipleCandidates() {
        if (getUnsharedFiles().size() > 1) {
            return true;
        }
        return false;
    }
}
