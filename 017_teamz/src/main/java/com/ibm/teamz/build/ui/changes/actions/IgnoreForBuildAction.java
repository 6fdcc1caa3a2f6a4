/*
 * Sets or clears the ignoreForDependencyBuild metadata property on files picked in a change view.
 * selectionChanged enables the action only when every sync context in the selection is logged in;
 * for a single local change or outgoing change summary, it reads the current property so that only
 * one of the ignore and unignore actions is enabled. run confirms, then updateProperty flattens
 * the selection into shared shareables by recursive extraction and queues a background operation
 * that rewrites each file's properties. Outgoing remote changes are mapped to local shareables by
 * searching sync contexts of the same component and every registered sandbox on a helper thread
 * while the caller waits on a lock.
 */
package com.ibm.teamz.build.ui.changes.actions;

import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.IMetadataProperties;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingManager;
import com.ibm.team.filesystem.client.operations.ChangePropertiesDilemmaHandler;
import com.ibm.team.filesystem.client.operations.IChangePropertiesOperation;
import com.ibm.team.filesystem.rcp.core.internal.FileSystemResourcesPlugin;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.ComponentSyncUtil;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncContext;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncModel;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.ILocalChangeSource;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.ILocalFolder;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IOutgoingActivityFolder;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IOutgoingRemoteActivity;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IOutgoingRemoteChangeSummary;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IRemoteActivity;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IRemoteChangeSummary;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IUnresolvedFolder;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IUnresolvedItem;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IUnresolvedSource;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.rcp.ui.operations.IStatusCollector;
import com.ibm.team.repository.rcp.ui.operations.Operation;
import com.ibm.team.repository.rcp.ui.operations.OperationFailedException;
import com.ibm.team.repository.rcp.ui.utils.AbstractActionDelegate;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.internal.build.ui.changes.nls.Messages;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;

public class IgnoreForBuildAction extends AbstractActionDelegate {
    
    /**
     * Replaced by updateProperty with the shareables of each non-empty selection it processes.
     */
    protected Set<IShareable> fSelection = new HashSet<IShareable>();
    /**
     * These two ids let one class serve both actions: selectionChanged compares the action id
     * against them to decide which action is enabled for the current property value.
     */
    private static final String IGNORE_ACTION_ID = "com.ibm.teamz.build.actions.ignoreforbuild"; //$NON-NLS-1$
    private static final String UNIGNORE_ACTION_ID = "com.ibm.teamz.build.actions.unignoreforbuild"; //$NON-NLS-1$

    @Override
    public void run(Shell shell, IWorkbenchPage page, IStructuredSelection selection) {
        // Only ignoring asks for confirmation; UnignoreForBuildAction overrides run and goes
        // straight to updateProperty.
        if(!MessageDialog.openQuestion(shell, Messages.IgnoreActionDialog_TITLE, Messages.IgnoreActionDialog_TEXT))
            return;
        updateProperty(shell,selection,true);
    }
    
    /**
     * With ignore true the key is added with the value "true"; with false the key is removed. All
     * other properties are carried over unchanged.
     */
    protected void updateProperty(Shell shell, IStructuredSelection structuredSelection,
            final boolean ignore) {
        List<IShareable> list = null;
        try {
            // A null monitor is accepted because SubMonitor.convert wraps null in a monitor that
            // reports nothing.
            list = extractSelectedShareableFiles(structuredSelection, null);
        } catch (FileSystemException e1) {
            // Any extraction failure aborts the whole update before anything is queued, so no file
            // is changed.
            MessageDialog.openError(shell, Messages.IgnoreActionDialogError_TITLE,
                    Messages.IgnoreActionDialogError_TEXT);
            return;
        }

        // This happens when nothing in the selection resolves to a file that is in a share, for
        // example an outgoing change whose change set is not active; the action then does nothing
        // and shows nothing.
        if (list.size() == 0) {
            return;
        }
        
        // The job captures this final local set, so a later selection replacing fSelection cannot
        // change the files it processes.
        final Set<IShareable> selected = new HashSet<IShareable>(list);
        fSelection = selected;
        
        // The job iterates its own copy of this selection when it runs, not the shared field.
        getOperationRunner().enqueue(Messages.IgnoreForBuildAction_UpdatingIgnoreForBuildPropertyJobName, new Operation() {

            @Override
            public void run(IProgressMonitor monitor, IStatusCollector collector)
                    throws OperationFailedException {
                // Each file gets its own change-properties operation, so an error on one file is
                // only printed and the loop goes on to the next file.
                for (IShareable file : selected) {
                    try {
                        IChangePropertiesOperation operation = IOperationFactory.instance
                                .getChangePropertiesOperation(new ChangePropertiesDilemmaHandler());
                        IMetadataProperties md = file.getMetadataProperties(monitor);
                        // The full current map is copied and written back, because setProperties
                        // is given the whole property set for the file, not just the one key.
                        Map<String, String> curProperties = md.getCurrentProperties();
                        Map<String, String> newProperties = new HashMap<String, String>();
                        newProperties.putAll(curProperties);
                        if (ignore) {
                            // This is stored as the string "true", which selectionChanged reads
                            // back with Boolean.parseBoolean.
                            newProperties.put("team.enterprise.build.changes.ignoreForDependencyBuild", Boolean.TRUE.toString()); //$NON-NLS-1$
                        } else {
                            // If the key is already absent, the copied map is written back
                            // unchanged.
                            newProperties.remove("team.enterprise.build.changes.ignoreForDependencyBuild"); //$NON-NLS-1$
                        }
                        operation.setProperties(file, newProperties);
                        operation.run(monitor);
                    } catch (FileSystemException e) {
                        e.printStackTrace();
                    } catch (TeamRepositoryException e) {
                        e.printStackTrace();
                    }
                }
            }
            
        });   
    }
 
    /**
     * The property is inspected only for a single selected element; any selection of several
     * elements enables the action.
     */
    @Override
    public void selectionChanged(IAction action, ISelection selection) {
        super.selectionChanged(action, selection);
        
        // This cast assumes the view always supplies a structured selection.
        IStructuredSelection ss = (IStructuredSelection)selection;
        List selectedElements = ss.toList();
        Set<IComponentSyncContext> contexts = ComponentSyncUtil.getContexts(selectedElements); 
        // A single context that is not logged in disables the action, because the property could
        // not be read or written through it.
        if(!ComponentSyncUtil.allLoggedIn(contexts)) {
            action.setEnabled(false);
            return;
        }
        
        // Folders, activities and other container types are enabled without checking the property,
        // because their files may carry mixed values.
        if(selectedElements.size()==1) {
            IShareable shareable = null;
            if (selectedElements.get(0) instanceof ILocalChange) {
                ILocalChange localChange = (ILocalChange) selectedElements.get(0);
                shareable = localChange.getShareable();
            }
            else if(selectedElements.get(0) instanceof IOutgoingRemoteChangeSummary) {
                IOutgoingRemoteChangeSummary summary = (IOutgoingRemoteChangeSummary)selectedElements.get(0);
                IOutgoingRemoteActivity activity = summary.getActivity();
                // If the change set is not active, shareable stays null and the action is disabled
                // below.
                if (activity.getChangeSet().isActive()) {
                    try {
                        shareable = findShareable(summary, null);
                    } catch (TeamRepositoryException e) {
                        // On a lookup failure the method returns without setting the enabled state
                        // itself.
                        e.printStackTrace();
                        return;
                    }
                }
            }
            else {
                action.setEnabled(true);
                return;
            }
            
            // This covers a local change without a shareable and an outgoing change that no
            // sandbox holds locally.
            if(shareable == null) {
                action.setEnabled(false);
                return;
            }
            
            try {
                IMetadataProperties md = shareable.getMetadataProperties(new NullProgressMonitor());
                Map<String, String> curProperties = md.getCurrentProperties();
                // A missing key or a false value enables only the ignore action; a true value
                // enables only the unignore action. For example, "TRUE" parses as true because
                // parseBoolean ignores case, so only the unignore action is enabled.
                if (!curProperties.containsKey("team.enterprise.build.changes.ignoreForDependencyBuild")) { //$NON-NLS-1$
                    action.setEnabled(action.getId().equals(IGNORE_ACTION_ID));
                    return;
                }
                
                boolean value = Boolean.parseBoolean(curProperties.get("team.enterprise.build.changes.ignoreForDependencyBuild")); //$NON-NLS-1$
                
                if(!value) {
                    action.setEnabled(action.getId().equals(IGNORE_ACTION_ID));
                    return;
                }
                
                //isTrue
                if(action.getId().equals(UNIGNORE_ACTION_ID)) {
                    action.setEnabled(true);
                    return;
                }
                
                action.setEnabled(false);
            }
            catch (FileSystemException e) {
                e.printStackTrace();
                action.setEnabled(false);
            }
        } 
        else {
            action.setEnabled(true);
        }
    }
    
    /**
     * Progress is sized to the number of top-level elements, and each file that is found takes one
     * tick through newChild(1).
     */
    private List<IShareable> extractSelectedShareableFiles(IStructuredSelection selection,
            IProgressMonitor monitor) throws FileSystemException {

        List<IShareable> shared = new ArrayList<IShareable>(selection.size());
        List selList = selection.toList();
        SubMonitor progress = SubMonitor.convert(monitor, selList.size());
        for (Object obj : selList) {
            extractShareableFilesFromObject(obj, shared, progress);
        }
        return shared;
    }

    /**
     * Containers recurse into their child changes. Only ILocalChange and
     * IOutgoingRemoteChangeSummary leaves set fileInRepo, so a container call adds nothing itself
     * after recursing.
     */
    private void extractShareableFilesFromObject(Object obj, List<IShareable> shared, SubMonitor progress)
            throws FileSystemException {

        IShareable fileInRepo = null;
        if (obj instanceof ILocalChange) {
            ILocalChange localChange = (ILocalChange) obj;
            fileInRepo = localChange.getShareable();
        } else if (obj instanceof ILocalFolder) {
            ILocalFolder folder = (ILocalFolder) obj;
            // A local folder contributes only the changes its change source files under that
            // folder, not every change in the source.
            List<ILocalChange> changes = folder.getLocalChangeSource().getLocalChanges(folder);
            for (Object change : changes) {
                extractShareableFilesFromObject(change, shared, progress);
            }
        } else if (obj instanceof ILocalChangeSource) {
            ILocalChangeSource folder = (ILocalChangeSource) obj;
            List<ILocalChange> changes = folder.getLocalChanges();
            for (Object change : changes) {
                extractShareableFilesFromObject(change, shared, progress);
            }
        } else if (obj instanceof IUnresolvedItem) {
            IUnresolvedItem item = (IUnresolvedItem) obj;
            List<ILocalChange> changes = item.getLocalChanges();
            for (Object change : changes) {
                extractShareableFilesFromObject(change, shared, progress);
            }
        } else if (obj instanceof IUnresolvedFolder) {
            IUnresolvedFolder folder = (IUnresolvedFolder) obj;
            Collection<IUnresolvedItem> items = folder.getItems();
            for (IUnresolvedItem item : items) {
                List<ILocalChange> changes = item.getLocalChanges();
                for (Object change : changes) {
                    extractShareableFilesFromObject(change, shared, progress);
                }
            }
        } else if (obj instanceof IUnresolvedSource) {
            IUnresolvedSource source = (IUnresolvedSource) obj;
            // An unresolved source takes every local change of its model's change source.
            List<ILocalChange> changes = source.getModel().getLocalChangeSource().getLocalChanges();
            for (Object change : changes) {
                extractShareableFilesFromObject(change, shared, progress);
            }
        } else if (obj instanceof IOutgoingRemoteChangeSummary) {
            IOutgoingRemoteChangeSummary change = (IOutgoingRemoteChangeSummary) obj;
            IOutgoingRemoteActivity activity = change.getActivity();
            // Summaries in inactive change sets are skipped, which matches the disabling rule in
            // selectionChanged.
            if (activity.getChangeSet().isActive()) {
                try {
                    fileInRepo = findShareable(change, progress);
                } catch (TeamRepositoryException e) {
                    // A lookup failure drops only this change; siblings in the same container are
                    // still extracted.
                    e.printStackTrace();
                    return;
                }
            }

        } else if (obj instanceof IOutgoingRemoteActivity) {
            IOutgoingRemoteActivity activity = (IOutgoingRemoteActivity) obj;
            Collection<IOutgoingRemoteChangeSummary> changes = activity.getChanges();
            for (Object change : changes) {
                extractShareableFilesFromObject(change, shared, progress);
            }
        } else if (obj instanceof IOutgoingActivityFolder) {
            IOutgoingActivityFolder folder = (IOutgoingActivityFolder) obj;
            List<IOutgoingRemoteChangeSummary> changes = folder.getActivity().getChanges(folder);
            for (Object change : changes) {
                extractShareableFilesFromObject(change, shared, progress);
            }
        }

        if (fileInRepo != null) {
            // Only files that belong to a share are kept. The contains check stops the same file
            // from being added twice when it is reached through two containers, such as a folder
            // and its source.
            if (fileInRepo.getShare(progress.newChild(1)) != null) {
                if (!shared.contains(fileInRepo))
                    shared.add(fileInRepo);
            }

        }
    }
    
    /**
     * Takes the component from the change's own sync context, then scans every context in the
     * global sync model for the same component id. It searches each matching context's resolved
     * outgoing workspace, and the first non-null result wins.
     */
    private IShareable findShareable(IRemoteChangeSummary change, IProgressMonitor monitor) throws FileSystemException, TeamRepositoryException {
        IRemoteActivity activity = change.getActivity();
        IComponentSyncContext context = activity.getActivitySource().getModel();
        IComponent component = context.getComponent();

        IShareable result = null;
        IComponentSyncModel model = FileSystemResourcesPlugin.getComponentSyncModel();
        IComponentSyncContext[] contextsW = model.getComponentSyncContexts();
        /* Search the sync contexts of the same component until a shareable is found */
        SubMonitor progress = SubMonitor.convert(monitor, 100);
        for (int i = 0; i < contextsW.length; i++) {
            if (contextsW[i].getComponent().sameItemId(component)) {
                // This sizes the remaining work to the contexts left. For example, with 4 contexts
                // and a match at index 1, there are 3 ticks left and each matching search uses
                // one.
                progress.setWorkRemaining(contextsW.length - i);
                result = findShareable(contextsW[i].getOutgoingTeamPlace().getResolvedWorkspace(), component, change, progress.newChild(1));
                if (result != null)
                    break;
            }
        }
        progress.done();
        return result;
    }

    /**
     * Turns the change summary into its versionable item for the sandbox search.
     */
    private IShareable findShareable(IWorkspaceHandle ws, IComponentHandle component, IRemoteChangeSummary change, IProgressMonitor monitor) throws FileSystemException {
        IVersionableHandle item = change.getItem();
        return findShareable(ws, component, item, monitor);
    }

    /**
     * Returns null when no sandbox holds the item. When several do, the first one that adapts to a
     * workspace IResource is preferred. For example, if two sandboxes hold the file and only the
     * second adapts, the second is returned; otherwise the first found is returned.
     */
    private IShareable findShareable(IContextHandle workspace, IComponentHandle component, IVersionableHandle item, IProgressMonitor monitor) throws FileSystemException {
        List<IShareable> result = findShareables(workspace, component, item, monitor);
        if (result.isEmpty())
            return null;
        if (result.size() == 1)
            return result.get(0);
        IShareable shareable;
        for (Iterator iterator = result.iterator(); iterator.hasNext();) {
            shareable = (IShareable) iterator.next();
            if (shareable.getAdapter(IResource.class) != null)
                return shareable;
        }
        return result.get(0);
    }
    
    
    /**
     * Monitor for the wait and notify handshake in findShareables; it is shared by all calls on
     * this action instance.
     */
    private final Object lock = new Object();

    /**
     * Searches every registered sandbox on a new thread and blocks the caller until that thread
     * has visited them all, so the returned list is complete.
     */
    private List<IShareable> findShareables(final IContextHandle workspace, final IComponentHandle component, final IVersionableHandle item, 
            final IProgressMonitor monitor) throws FileSystemException {
        final ISharingManager sharingManager= FileSystemCore.getSharingManager();

        final Collection<ISandbox> sandboxes= sharingManager.getRegisteredSandboxes();
        final List<IShareable> result= new ArrayList<IShareable>(2);
        // A one-element array lets the anonymous thread set the completion flag, which the caller
        // checks while holding lock.
        final boolean[] done= new boolean[1];
        // Search the sandboxes on a separate thread and wait until it is finished
        (new Thread() {

            @Override
            public void run() {
                for (ISandbox sandbox : sandboxes) {
                    IShareable shareable= null;
                    try {
                        // A failure in one sandbox is printed and the search goes on with the next
                        // sandbox.
                        shareable= sandbox.findShareable(workspace, component, item, monitor);
                    }
                    catch (FileSystemException e) {
                        e.printStackTrace();
                    }
                    if (shareable != null) {
                        result.add(shareable);
                    }
                }
                // The flag is set before notifyAll, and the caller checks it in a loop under the
                // lock. This covers a thread that finishes before the caller starts waiting, and
                // also spurious wakeups.
                done[0]= true;
                synchronized (IgnoreForBuildAction.this.lock) {
                    IgnoreForBuildAction.this.lock.notifyAll();
                }
            }

        }).start();
        synchronized (IgnoreForBuildAction.this.lock) {
            while (!done[0]) {
                try {
                    IgnoreForBuildAction.this.lock.wait();
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
    }
    
}
