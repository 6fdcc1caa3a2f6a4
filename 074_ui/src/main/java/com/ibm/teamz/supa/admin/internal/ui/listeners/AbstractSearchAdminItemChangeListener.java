package com.ibm.teamz.supa.admin.internal.ui.listeners;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ISharedItemChangeEvent;
import com.ibm.team.repository.client.ISharedItemChangeListener;
import com.ibm.team.repository.common.IItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.widgets.Display;

/**
 * Sorts shared item change events into added, removed and updated items off the UI thread, then
 * passes them to updateControl on the UI thread.
 */
public abstract class AbstractSearchAdminItemChangeListener implements ISharedItemChangeListener {

    /**
     * maps an item id to its node(s) of occurrence.
     */
    private final Map<String,Object> itemIdToNodesMap    = new HashMap<String, Object>();

    /**
     * Does nothing by default. Runs on the UI thread only when at least one set is non-empty, and
     * receives the same set objects that were filled from the events.
     */
    protected void updateControl(HashSet<IItem> itemsToAdd,
            HashSet<IItem> itemsToRemove,
            HashSet<IItem> itemsToUpdate) {
        return;
    }

    protected Map<String,Object> getItemIdToNodesMap() {
        return itemIdToNodesMap;
    }

    /**
     * Does nothing by default. Runs in the background job, never on the UI thread, and may remove
     * entries from itemsToAdd in place before the control sees them.
     */
    protected void filterItemsToAdd(HashSet<IItem> itemsToAdd,
            IProgressMonitor monitor) {
        return;
    }
    
    /**
     * Returns at once. The work runs in a system job, which the progress view does not show, so
     * filtering never blocks the caller.
     */
    public void itemsChanged(final List events) {
        Job job = new Job(Messages.AbstractSearchAdminItemChangeListener_JOB_LABEL) {
            protected IStatus run(IProgressMonitor monitor) {
                handleItemsChanged(events, monitor);
                return Status.OK_STATUS;
            }
        };
        job.setSystem(true);
        job.schedule();
    }
    
    protected void handleItemsChanged(final List events, final IProgressMonitor monitor) {

        // dispatch based on before/after state
        final HashSet<IItem> itemsToAdd     = new LinkedHashSet<IItem>();
        final HashSet<IItem> itemsToRemove  = new LinkedHashSet<IItem>();
        final HashSet<IItem> itemsToUpdate  = new LinkedHashSet<IItem>();
        
        // Each set holds an item only once, and LinkedHashSet keeps the order of first appearance.
        // The same item can still land in more than one set if the list holds several of its
        // events.
        for (Object next : events) {
            ISharedItemChangeEvent event = (ISharedItemChangeEvent) next;
            IItem sharedItem = event.getSharedItem();
            
            // A missing before state means a create, and a missing after state means a delete.
            // When both are present, the event counts as an update.
            if (event.getBeforeState() == null) {
                // create event
                itemsToAdd.add(sharedItem);
            }
            else if (event.getAfterState() == null) {
                // delete event
                itemsToRemove.add(sharedItem);
            }
            else {
                // update event
                itemsToUpdate.add(sharedItem);
            }
        }

        // optionally filter the items.  this must not
        // be executed from the UI thread
        filterItemsToAdd(itemsToAdd, monitor);

        // update the control.  this is always executed asynchronously
        // on the UI thread
        if (itemsToAdd.size() + itemsToRemove.size() + itemsToUpdate.size() > 0) {
            // The call is skipped when all three sets are empty, so updateControl never sees an
            // empty batch.
            Display.getDefault().asyncExec(
                new Runnable() {
                    public void run() {
                        updateControl(itemsToAdd,
                                itemsToRemove,
                                itemsToUpdate);
                    }
                });
        }
    }

    
    protected abstract void removeNodesFromViewer(final Object handle, final Object[] nodes);
    
    protected abstract void addNodesToViewer(final Object selection, final Object[] nodes);

    public abstract StructuredViewer getViewer();

    /**
     * Derived class needs to implement this to determine the parent of the node to be rendered into
     * @return selected node to find the parent
     */
    protected abstract Object getParent();

    /**
     * Derived class needs to implement this to supply the project area
     * @return the project area handle
     */
    protected abstract IProjectAreaHandle getProjectAreaHandle();

}
