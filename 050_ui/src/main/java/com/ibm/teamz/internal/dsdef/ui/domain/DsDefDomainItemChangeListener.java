/*
 * Keeps a tree viewer's data set definition nodes in step with shared item change events from the
 * repository client. A background system job sorts the events into added, removed and updated
 * sets. It then drops new definitions whose project area differs from this listener's, and posts
 * any nonempty result to the UI thread. There, additions run first so that already known items can
 * be forwarded into the update set, then removals, then updates. Within this class, a map from
 * item UUID strings to nodes is touched only by the constructor and by these UI-thread steps.
 */
package com.ibm.teamz.internal.dsdef.ui.domain;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.rcp.ui.teamnavigator.DomainSubtreeRoot;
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

public class DsDefDomainItemChangeListener implements ISharedItemChangeListener {

	/**
	 * Parent element under which nodes are added to and removed from the tree viewer; it is not
	 * checked for null.
	 */
	protected Object fTreeParent;
	protected IProjectAreaHandle fProjectAreaHandle;
	protected DsDefDomainContentProvider fContentProvider;

	public DsDefDomainItemChangeListener(DsDefDomainContentProvider contentProvider,
			IProjectAreaHandle projectAreaHandle, DomainSubtreeRoot parent, List<DataSetDefinitionNode> children) {
		// The children list is not validated, but it must not be null, and each node must carry a
		// definition, since the loop below dereferences both.
		ValidationHelper.validateNotNull("contentProvider", contentProvider); //$NON-NLS-1$
		ValidationHelper.validateNotNull("projectAreaHandle", projectAreaHandle); //$NON-NLS-1$

		this.fContentProvider = contentProvider;
		this.fProjectAreaHandle = projectAreaHandle;
		this.fTreeParent = parent;

		// Seeding with the nodes already shown means a later creation event for one of them
		// becomes an update instead of a duplicate node; children sharing a UUID leave only the
		// last one mapped.
		for (DataSetDefinitionNode node : children) {
			// store in a map for fast look up
			getItemIdToNodesMap().put(node.getDataSetDefinition().getItemId().getUuidValue(), node);
		}
	}

	@Override
	public void itemsChanged(final List events) {
		// The event list is handled on a job thread rather than on the thread that delivered it.
		Job job = new Job(Messages.DsDefDomainItemChangeListener_JOB_LABEL) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				handleItemsChanged(events, monitor);
				return Status.OK_STATUS;
			}
		};
		// As a system job it is not shown to the user in the progress views.
		job.setSystem(true);
		job.schedule();
	}

	/**
	 * Sorts each event by which state is null: no before state means created, no after state means
	 * deleted, and both present means modified. An item named by several events can land in more
	 * than one set. Each element must be an ISharedItemChangeEvent, or the cast throws.
	 */
	private void handleItemsChanged(List events, IProgressMonitor monitor) {
		final HashSet<IItem> itemsToAdd = new HashSet<IItem>();
		final HashSet<IItem> itemsToRemove = new HashSet<IItem>();
		final HashSet<IItem> itemsToUpdate = new HashSet<IItem>();
		for (Object object : events) {
			ISharedItemChangeEvent event = (ISharedItemChangeEvent) object;
			IItem sharedItem = event.getSharedItem();

			if (event.getBeforeState() == null) {
				// A new data set definition has been created and we don't know if this
				// is the first time we receive this item and whether this new
				// data set definition must be displayed
				itemsToAdd.add(sharedItem);
			} else if (event.getAfterState() == null) {
				itemsToRemove.add(sharedItem);
			} else {
				itemsToUpdate.add(sharedItem);
			}
		}

		filterItemsToAdd(itemsToAdd, monitor);

		// Skips the UI round trip when nothing remains, for example when every event was a new
		// definition of another project area.
		if ((itemsToAdd.size() + itemsToRemove.size() + itemsToUpdate.size()) > 0) {
			// Run in UI thread
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					updateControl(itemsToAdd, itemsToRemove, itemsToUpdate);
				}
			});
		}
	}

	/**
	 * Remove new items that do not belong to this listener's project area
	 */
	protected void filterItemsToAdd(HashSet<IItem> itemsToAdd, IProgressMonitor monitor) {
		// Only IDataSetDefinition items are checked here; other item types stay in the set, and
		// every later step ignores them as well.
		List<IDataSetDefinition> DataSetDefinitions = getDataSetDefinitions(itemsToAdd);
		if (DataSetDefinitions.isEmpty()) {
			return;
		}

		// Remove Data Set Definitions that we don't have to display
		for (IDataSetDefinition definition : DataSetDefinitions) {
			if (!shouldShowDefinition(definition, monitor)) {
				// The loop walks the separate list rather than the set, so removing from the set
				// here cannot disturb the iteration.
				itemsToAdd.remove(definition);
			}
		}

	}

	private List<IDataSetDefinition> getDataSetDefinitions(HashSet<IItem> itemsToAdd) {
		// Collect IDataSetDefinition
		List<IDataSetDefinition> DataSetDefinitions = new ArrayList<IDataSetDefinition>();
		for (Object object : itemsToAdd) {
			if (object instanceof IDataSetDefinition) {
				DataSetDefinitions.add((IDataSetDefinition) object);
			}
		}
		return DataSetDefinitions;
	}

	/**
	 * Returns false when the project area property is unset; otherwise it compares the UUID string
	 * values of the two project areas.
	 */
	private boolean shouldShowDefinition(IDataSetDefinition definition, IProgressMonitor monitor) {
		boolean showDefinition = false;
		if (definition.isPropertySet(IDataSetDefinition.PROPERTY_PROJECT_AREA)) {
			if (definition.getProjectArea().getItemId().getUuidValue()
					.equals(fProjectAreaHandle.getItemId().getUuidValue())) {
				showDefinition = true;
			}
		}
		return showDefinition;
	}

	/**
	 * Additions must run before updates, because addDataSetDefinitions can move already known
	 * items into itemsToUpdate.
	 */
	protected void updateControl(HashSet<IItem> itemsToAdd, HashSet<IItem> itemsToRemove, HashSet<IItem> itemsToUpdate) {
		addDataSetDefinitions(itemsToAdd, itemsToUpdate);
		removeDataSetDefinitions(itemsToRemove);
		updateDataSetDefinitions(itemsToUpdate);
	}

	protected void addDataSetDefinitions(HashSet<IItem> itemsToAdd, HashSet<IItem> itemsToUpdate) {
		// Add new item
		List<IDataSetDefinition> DataSetDefinitions = getDataSetDefinitions(itemsToAdd);

		if (DataSetDefinitions.isEmpty()) {
			return;
		}

		List<DataSetDefinitionNode> nodes = new ArrayList<DataSetDefinitionNode>();
		for (IDataSetDefinition definition : DataSetDefinitions) {
			// Example: a creation event arrives for a definition whose UUID the constructor
			// already mapped; the lookup finds its node, so the definition is refreshed as an
			// update rather than added twice.
			Object node = getItemIdToNodesMap().get(definition.getItemId().getUuidValue());
			if (node == null) {
				DataSetDefinitionNode newNode = new DataSetDefinitionNode(fProjectAreaHandle, definition);
				nodes.add(newNode);
				getItemIdToNodesMap().put(definition.getItemId().getUuidValue(), newNode);
			} else {
				// Already known, forward as an update
				itemsToUpdate.add(definition);
			}
		}

		if (!nodes.isEmpty()) {
			addNodesToViewer(fTreeParent, nodes.toArray());
		}
	}

	protected void removeDataSetDefinitions(HashSet<IItem> itemsToRemove) {
		// Remove item
		List<IDataSetDefinition> DataSetDefinitions = getDataSetDefinitions(itemsToRemove);

		if (DataSetDefinitions.isEmpty()) {
			return;
		}

		List<DataSetDefinitionNode> nodes = new ArrayList<DataSetDefinitionNode>();
		for (IDataSetDefinition definition : DataSetDefinitions) {
			// Removing from the map both forgets the node and returns it; deletions of definitions
			// that were never mapped are ignored.
			Object node = getItemIdToNodesMap().remove(definition.getItemId().getUuidValue());
			if (node != null) {
				nodes.add((DataSetDefinitionNode) node);
			}
		}

		if (!nodes.isEmpty()) {
			removeNodesFromViewer(fTreeParent, nodes.toArray());
		}
	}

	protected void updateDataSetDefinitions(HashSet<IItem> itemsToUpdate) {
		// Update item
		List<IDataSetDefinition> DataSetDefinitions = getDataSetDefinitions(itemsToUpdate);
		if (DataSetDefinitions.isEmpty()) {
			return;
		}

		// Update items
		List<DataSetDefinitionNode> nodes = new ArrayList<DataSetDefinitionNode>();
		for (IDataSetDefinition definition : DataSetDefinitions) {
			// Each known node is refreshed through the content provider before the viewer repaints
			// it; passing null properties to update makes the viewer refresh everything about
			// those elements.
			DataSetDefinitionNode node = (DataSetDefinitionNode) getItemIdToNodesMap().get(
					definition.getItemId().getUuidValue());
			if (node != null) {
				nodes.add(node);
				// Update our item
				this.fContentProvider.fetchAndUpdate(node);
			}
		}

		if (!nodes.isEmpty()) {
			getViewer().update(nodes.toArray(), null);
		}

	}

	/**
	 * The viewer returned by the content provider must be a TreeViewer, or this cast throws.
	 */
	public void addNodesToViewer(Object parent, Object[] nodes) {
		((TreeViewer) getViewer()).add(parent, nodes);
	}

	public void removeNodesFromViewer(Object parent, Object[] nodes) {
		((TreeViewer) getViewer()).remove(parent, nodes);
	}

	public StructuredViewer getViewer() {
		return this.fContentProvider.getTreeViewer();
	}

	/**
	 * Keys are item UUID string values and values are DataSetDefinitionNode instances.
	 */
	private Map<String, Object> fItemIdToNodesMap = new HashMap<String, Object>();

	protected Map<String, Object> getItemIdToNodesMap() {
		return fItemIdToNodesMap;
	}
}
