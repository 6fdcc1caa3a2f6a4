package com.ibm.teamz.internal.dsdef.ui.domain;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.rcp.ui.ProcessRCPUI;
import com.ibm.team.repository.client.ISharedItemChangeEvent;
import com.ibm.team.repository.client.ISharedItemChangeListener;
import com.ibm.team.repository.common.IItem;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.dsdef.common.helper.ValidationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Display;

/**
 * This class listens for changes within a process area and updates any connected navigators appropriately
 */
public class DataSetDefinitionItemChangeListener implements ISharedItemChangeListener {

    /**
     * Object for whom this class is listening
     */
    private DataSetDefinitionsNodeEE fParent;

    /**
     * Project area for whom this listener is listening
     */
    protected IProjectAreaHandle fProjectAreaHandle;

    /**
     * Constructor for DataSetDefinitionItemChangeListener
     * 
     * @param parent
     *            DataSetDefinitionsNodeEE for the project area to whom this change listener will listen
     * @param projectAreaHandle
     *            Project area handle for whom this listener will listen. Must not be null.
     * @param children
     *            currently existing DataSetDefinitionNodeEE children. Must not be null.
     */
    public DataSetDefinitionItemChangeListener(DataSetDefinitionsNodeEE parent, //
            IProjectAreaHandle projectAreaHandle, List<DataSetDefinitionNodeEE> children) {

        // Only parent and projectAreaHandle are checked; children is iterated directly, so it must
        // not be null.
        ValidationHelper.validateNotNull("parent", parent); //$NON-NLS-1$
        ValidationHelper.validateNotNull("projectAreaHandle", projectAreaHandle); //$NON-NLS-1$

        fProjectAreaHandle = projectAreaHandle;
        fParent = parent;

        for (DataSetDefinitionNodeEE node : children) {
            // Existing nodes are keyed by definition uuid, so a later add event for one of them is
            // treated as an update.
            getItemIdToNodesMap().put(node.getDataSetDefinition().getItemId().getUuidValue(), node);
        }
    }

    /**
     * Handle events about added, updated, and removed Data Set Definitions. Events are
     * divided into 3 groups for processing
     * <ul>
     * <li>added</li>
     * <li>updated</li>
     * <li>removed</li>
     * </ul>
     * 
     * @param events
     *            list of change events about Data Set Definitions
     */
    public void itemsChanged(final List events) {
        // Events are processed in a system job, off the caller's thread and hidden from progress
        // views; viewer changes are posted back to the display thread afterwards.
        Job job = new Job(Messages.DsDefDomainItemChangeListener_JOB_LABEL) {
            protected IStatus run(IProgressMonitor monitor) {
                handleItemsChanged(events, monitor);
                return Status.OK_STATUS;
            }
        };
        job.setSystem(true);
        job.schedule();
    }

    private void handleItemsChanged(final List events, IProgressMonitor monitor) {
        // Sets let an item reported more than once in one batch be handled once per category.
        final HashSet<IItem> itemsToAdd = new HashSet<IItem>();
        final HashSet<IItem> itemsToRemove = new HashSet<IItem>();
        final HashSet<IItem> itemsToUpdate = new HashSet<IItem>();

        boolean fShowArchived = false;
        // The show-archived preference is read again for every batch of events, so a change takes
        // effect on the next batch.
        Object showArchived = ProcessRCPUI.getPreferenceStore().getBoolean("teamArtifactsNavigator.showArchived"); //$NON-NLS-1$
        if (showArchived instanceof String) {
            fShowArchived = Boolean.getBoolean((String) showArchived);
        } else {
            fShowArchived = (Boolean) showArchived;
        }

        for (Object object : events) {
            ISharedItemChangeEvent event = (ISharedItemChangeEvent) object;

            IItem sharedItem = event.getSharedItem();
            boolean removeArchivedNode = false;

            // archived definitions are removed from the view while archived items are hidden
            if (!fShowArchived && sharedItem instanceof IDataSetDefinition) {
                IDataSetDefinition definition = (IDataSetDefinition) sharedItem;
                if (definition.isArchived()) {
                    removeArchivedNode = true;
                }
            }

            // An archived definition goes to removal whatever the event kind, including an add or
            // an update.
            if (removeArchivedNode) {
                itemsToRemove.add(sharedItem);
            } else {
                // No before-state means the item is new, no after-state means it was deleted, and
                // both present means it was updated.
                if (event.getBeforeState() == null) { // added
                    itemsToAdd.add(sharedItem);

                } else if (event.getAfterState() == null) { // removed
                    itemsToRemove.add(sharedItem);

                } else { // updated; one with no node, such as one unarchived while archived items were hidden, is added
                    itemsToAdd.add(sharedItem);
                    itemsToUpdate.add(sharedItem);
                }
            } // end check archived
        } // end for

        // determine whether to keep the new Data Set Definitions for display
        filterItemsToAdd(itemsToAdd, monitor);

        // The UI is only touched when some set is non-empty; asyncExec runs updateControl on the
        // display thread without waiting for it.
        if (itemsToAdd.size() + itemsToRemove.size() + itemsToUpdate.size() > 0) {
            Display.getDefault().asyncExec(new Runnable() {

                public void run() {
                    updateControl(itemsToAdd, itemsToRemove, itemsToUpdate);
                }
            });
        }
    }

    /**
     * Filter any elements that should not show within the UI.
     * 
     * @param items
     * @Param monitor
     */
    protected void filterItemsToAdd(HashSet<IItem> items, IProgressMonitor monitor) {

        // Only data set definitions are filtered; other item types in the set are left as they
        // are.
        List<IDataSetDefinition> DataSetDefinitions = getDataSetDefinitions(items);

        if (DataSetDefinitions.isEmpty())
            return;

        for (IDataSetDefinition definition : DataSetDefinitions) {
            if (!shouldShowDefinition(definition, monitor)) {
                // Removing from items here is allowed because the loop runs over a separate list.
                items.remove(definition);
            }
        }
    }

    private List<IDataSetDefinition> getDataSetDefinitions(HashSet<IItem> items) {

        List<IDataSetDefinition> DataSetDefinitions = new ArrayList<IDataSetDefinition>();

        for (Object object : items) {
            if (object instanceof IDataSetDefinition) {
                DataSetDefinitions.add((IDataSetDefinition) object);
            }
        }
        return DataSetDefinitions;
    }

    /**
     * Determine if this Data Set Definition belongs to this project area
     * 
     * @param definition
     * @param Monitor
     * @return true if this Data Set Definition should be shown in this navigator by this listener
     */
    private boolean shouldShowDefinition(IDataSetDefinition definition, IProgressMonitor monitor) {
        boolean showDefinition = false;

        // A definition without the project area property is never shown; otherwise the uuid
        // strings of both project areas must match.
        if (definition.isPropertySet(IDataSetDefinition.PROPERTY_PROJECT_AREA) && //

                definition.getProjectArea().getItemId().getUuidValue().equals( //
                        fProjectAreaHandle.getItemId().getUuidValue())) {
            showDefinition = true;
        }

        return showDefinition;
    }

    /**
     * Called to update the sub-tree depending on the entries of the three collections:
     * <ul>
     * <li>added</li>
     * <li>updated</li>
     * <li>removed</li>
     * </ul>
     * 
     * @param added
     *            - if an entry is already in the subtree then it must be moved to the update category. If it is not
     *            then it should be added to the sub tree
     * @param removed
     *            - collection of Data Set Definitions to remove from the sub tree
     * @param updated
     */
    protected void updateControl(HashSet<IItem> added, HashSet<IItem> removed, HashSet<IItem> updated) {
        // Adds must run before updates, because a duplicate add is moved into updated and handled
        // by updateDataSetDefinitions.
        addDataSetDefinitions(added, updated);

        removeDataSetDefinitions(removed);

        updateDataSetDefinitions(updated);
    }

    /**
     * Add Data Set Definitions to the viewer
     * <ul>
     * <li>If the Data Set Definition is not already in the map of nodes then a new node should be created
     * <li>if the Data Set Definition is already in the map of nodes then it is a duplicate event and
     * the DataSetDefinintion is added to the updated collection
     * </ul>
     * 
     * @param added
     *            - collection of Data Set Definitions to add
     * @param updated
     *            - collection of Data Set Definitions to update - we may add items into this collection if a duplicate
     *            add event is detected
     */
    protected void addDataSetDefinitions(HashSet<IItem> added, HashSet<IItem> updated) {

        List<IDataSetDefinition> DataSetDefinitions = getDataSetDefinitions(added);
        if (DataSetDefinitions.isEmpty())
            return;

        List<DataSetDefinitionNodeEE> nodes = new ArrayList<DataSetDefinitionNodeEE>();
        for (IDataSetDefinition definition : DataSetDefinitions) {

            // A uuid already in the map means the node is already shown, so the event is treated
            // as an update instead.
            if (getItemIdToNodesMap().get(definition.getItemId().getUuidValue()) == null) {
                DataSetDefinitionNodeEE node = //
                new DataSetDefinitionNodeEE(fProjectAreaHandle, definition, //
                        fParent.getDomainSubtreeRoot(), fParent);
                nodes.add(node); //
                // The map entry is made with the node, so a second add for the same uuid in a
                // later batch becomes an update.
                getItemIdToNodesMap().put(definition.getItemId().getUuidValue(), node);
            } else {
                updated.add(definition);
            }
        }
        if (!nodes.isEmpty()) {
            // All new nodes are added under fParent in a single viewer call.
            addNodesToViewer(fParent, nodes.toArray());
        }
    }

    /**
     * Remove the DataSetDefinitions from the viewer
     * 
     * @param removed
     *            the collection of Data Set Definitions to remove
     */
    protected void removeDataSetDefinitions(HashSet<IItem> removed) {
        List<IDataSetDefinition> DataSetDefinitions = getDataSetDefinitions(removed);
        if (DataSetDefinitions.isEmpty())
            return;

        List<DataSetDefinitionNodeEE> nodes = new ArrayList<DataSetDefinitionNodeEE>();
        for (IDataSetDefinition definition : DataSetDefinitions) {
            // Definitions with no node in the map are ignored.
            Object node = getItemIdToNodesMap().remove(definition.getItemId().getUuidValue());
            if (node != null)
                nodes.add((DataSetDefinitionNodeEE) node);
        }

        if (!nodes.isEmpty()) {
            removeNodesFromViewer(fParent, nodes.toArray());
        }
    }

    /**
     * Update the Data Set Definitions within the viewer. In order to do this all of the affected nodes must first be
     * re-fetched to ascertain the additional data required for a Data Set Definition, as it is not contained within a
     * change event.
     * 
     * @param updated
     *            the collection of Data Set Definitions to update
     */
    protected void updateDataSetDefinitions(HashSet<IItem> updated) {
        List<IDataSetDefinition> DataSetDefinitions = getDataSetDefinitions(updated);

        if (DataSetDefinitions.isEmpty())
            return;

        List<DataSetDefinitionNodeEE> nodes = new ArrayList<DataSetDefinitionNodeEE>();

        for (IDataSetDefinition definition : DataSetDefinitions) {
            DataSetDefinitionNodeEE node = //
            (DataSetDefinitionNodeEE) getItemIdToNodesMap().get(definition.getItemId().getUuidValue());
            // Each known node is refetched through fParent because a change event does not carry
            // all the data a node needs.
            if (node != null) {
                nodes.add(node);
                // Re-populate node
                fParent.fetchAndUpdate(node);
            }
        }
        // Passing null properties asks the viewer to refresh the nodes completely.
        if (!nodes.isEmpty())
            getViewer().update(nodes.toArray(), null);
    }

    /**
     * Add the provided array of nodes to the viewer with the provided parent.
     * 
     * @param aParent
     * @param aNode
     */
    public void addNodesToViewer(Object aParent, Object[] aNode) {
        ((TreeViewer) getViewer()).add(aParent, aNode);
    }

    /**
     * Remove the provided array of nodes from the viewer with the provided parent.
     * 
     * @param aParent
     * @param aNode
     */
    public void removeNodesFromViewer(Object aParent, Object[] aNode) {
        ((TreeViewer) getViewer()).remove(aParent, aNode);
    }

    /**
     * @return Returns the viewer.
     */
    public StructuredViewer getViewer() {
        // The viewer is cast to TreeViewer; the add and remove helpers rely on it being a tree.
        return (TreeViewer) fParent.getViewer();
    }

    /**
     * Map of currently added nodes. The key is the uuid of the DataSetDefinition
     */
    private Map<String, Object> fItemIdToNodesMap = new HashMap<String, Object>();

    /**
     * Keys are uuid strings, so lookups match by value even when events carry different item
     * instances.
     */
    protected Map<String, Object> getItemIdToNodesMap() {
        return fItemIdToNodesMap;
    }

    public IProjectAreaHandle getProjectAreaHandle() {
        return fProjectAreaHandle;
    }

}
