/*
 * Keeps the tree children of a language definitions folder in step with repository change events.
 * Events are handled in a background job that sorts items into added, removed or updated, and
 * keeps only additions from the listener's project area. The result is then applied on the display
 * thread. A map from item UUID to node, seeded from the nodes shown at construction, decides
 * whether an item gets a new node, refreshes an existing one or loses its node.
 */
package com.ibm.teamz.internal.langdef.ui.domain;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.rcp.ui.ProcessRCPUI;
import com.ibm.team.repository.client.ISharedItemChangeEvent;
import com.ibm.team.repository.client.ISharedItemChangeListener;
import com.ibm.team.repository.common.IItem;
import com.ibm.teamz.internal.langdef.common.helper.ValidationHelper;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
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
 * Updates the language definition nodes in the domain when language definition
 * items are added, removed or updated.
 *
 */
public class LanguageDefinitionItemChangeListener implements ISharedItemChangeListener
{
    /**
     * Folder node whose children this listener maintains; it also supplies the subtree root and
     * the viewer.
     */
    protected LanguageDefinitionsNodeEE fParent;

    protected IProjectAreaHandle fProjectAreaHandle;

    /**
     * Maps a definition's item UUID string to its tree node, deciding whether a change adds a node
     * or updates one; updateControl changes it on the display thread.
     */
    private Map<String, Object> fItemIdToNodesMap = new HashMap<String, Object>();

	/**
	 * Seeds the map from the nodes already shown, so later events for those definitions update
	 * them instead of adding duplicates.
	 */
	public LanguageDefinitionItemChangeListener(LanguageDefinitionsNodeEE parent, IProjectAreaHandle projectAreaHandle, List<LanguageDefinitionNodeEE> nodes)
	{
		super();
		ValidationHelper.validateNotNull("parent", parent); //$NON-NLS-1$
		ValidationHelper.validateNotNull("projectAreaHandle", projectAreaHandle); //$NON-NLS-1$
        fProjectAreaHandle = projectAreaHandle;
		fParent = parent;
		for (LanguageDefinitionNodeEE node : nodes)
		{
			getItemIdToNodesMap().put(node.getLanguageDefinition().getItemId().getUuidValue(), node);
		}
	}

	/**
	 * Handling is moved to a system job, which Eclipse keeps out of the user's progress view.
	 */
	public void itemsChanged(final List events)
	{
		Job job = new Job(Messages.LangDefDomainItemChangeListener_JOB_LABEL) {
			protected IStatus run(IProgressMonitor monitor)
			{
				handleItemsChanged(events, monitor);
				return Status.OK_STATUS;
			}
		};
		job.setSystem(true);
		job.schedule();
	}

	/**
	 * Sorts each event into add, remove or update sets, then hands any non-empty result to the
	 * display thread, where the tree viewer must be changed.
	 */
	private void handleItemsChanged(List events, IProgressMonitor monitor)
	{
		final HashSet<IItem> itemsToAdd = new HashSet<IItem>();
		final HashSet<IItem> itemsToRemove = new HashSet<IItem>();
		final HashSet<IItem> itemsToUpdate = new HashSet<IItem>();
		// localize check for any  preference/option and save and use them
		boolean  fShowArchived = false;
		final Object showArchived = ProcessRCPUI.getPreferenceStore().getBoolean("teamArtifactsNavigator.showArchived"); //$NON-NLS-1$
		if (showArchived instanceof String) {
			fShowArchived = Boolean.getBoolean((String) showArchived);
		} else {
			fShowArchived = ((Boolean) showArchived).booleanValue();
		}
		
		for (Iterator iter = events.iterator(); iter.hasNext();)
		{
			ISharedItemChangeEvent event = (ISharedItemChangeEvent) iter.next();
			IItem sharedItem = event.getSharedItem();
			boolean removeArchivedNode = false;
			
			// When archived items are hidden, an archived definition is treated as removed,
			// whatever its before and after states.
			if (!fShowArchived && (sharedItem instanceof ILanguageDefinition) && ((ILanguageDefinition) sharedItem).isArchived()) {
				removeArchivedNode = true;
			}
			
			// A missing before state means the item is new; a missing after state means it was
			// deleted.
			if (removeArchivedNode) {
				itemsToRemove.add(sharedItem);
			} else if (event.getBeforeState() == null) {
				itemsToAdd.add(sharedItem);
			} else if (event.getAfterState() == null) {
				itemsToRemove.add(sharedItem);
			} else {
				// An update of a definition with no node, such as one unarchived while archived
				// items were hidden, is added too; the add path skips a definition with a node.
				itemsToAdd.add(sharedItem);
				itemsToUpdate.add(sharedItem);
			}
		}
		// Only additions are filtered by project area. Removals and updates are matched later
		// against nodes already in the map, so items without a node are ignored there.
		filterItemsToAdd(itemsToAdd, monitor);
		// Nothing is posted to the display thread when every set is empty, for example when all
		// additions belonged to other project areas.
		if (itemsToAdd.size() + itemsToRemove.size() + itemsToUpdate.size() > 0)
		{
			Display.getDefault().asyncExec(new Runnable() {
				public void run()
				{
					updateControl(itemsToAdd, itemsToRemove, itemsToUpdate);
				}
			});
		}
	}

	/**
	 * Filter the items to add so that they are all belong to the current project
	 * area.
	 */
    protected void filterItemsToAdd(HashSet<IItem> itemsToAdd, IProgressMonitor monitor)
    {
        // Iterates a separate list of definitions, so removing from the set inside the loop is
        // allowed. Items that are not definitions stay in the set and are ignored later by
        // getLanguageDefinitions.
        List<ILanguageDefinition> languageDefinitions = getLanguageDefinitions(itemsToAdd);
        if (!languageDefinitions.isEmpty())
        {
            for (ILanguageDefinition languageDefinition : languageDefinitions)
            {
                if (!shouldShowDefinition(languageDefinition, monitor))
                    itemsToAdd.remove(languageDefinition);
            }
        }

    }

	private List<ILanguageDefinition> getLanguageDefinitions(HashSet<IItem> itemsToAdd)
	{
		List<ILanguageDefinition> languageDefinitions = new ArrayList<ILanguageDefinition>();
		for (Iterator iterator = itemsToAdd.iterator(); iterator.hasNext();)
		{
			Object object = iterator.next();
			if (object instanceof ILanguageDefinition)
			{
				languageDefinitions.add((ILanguageDefinition) object);
			}
		}
		return languageDefinitions;
	}

	private boolean shouldShowDefinition(ILanguageDefinition languageDefinition, IProgressMonitor monitor)
	{
		boolean showDefinition = false;
        // Shown only if the definition has a project area set and its UUID equals this listener's.
        // A definition from another project area, or with no project area, is dropped.
        if (languageDefinition.isPropertySet(ILanguageDefinition.PROPERTY_PROJECT_AREA)
        		&& (languageDefinition.getProjectArea().getItemId().getUuidValue().equals(fProjectAreaHandle.getItemId().getUuidValue())))
            	showDefinition = true;
		return showDefinition;
	}

	protected void updateControl(final HashSet<IItem> itemsToAdd, final HashSet<IItem> itemsToRemove, final HashSet<IItem> itemsToUpdate)
	{
		// Additions run first because a definition that already has a node is moved into the
		// update set there. It is then refreshed by updateLanguageDefinitions.
		addLanguageDefinitions(itemsToAdd, itemsToUpdate);
		removeLanguageDefinitions(itemsToRemove);
		updateLanguageDefinitions(itemsToUpdate);
	}

	protected void addLanguageDefinitions(HashSet<IItem> itemsToAdd, HashSet<IItem> itemsToUpdate)
	{
		List<ILanguageDefinition> languageDefinitions = getLanguageDefinitions(itemsToAdd);
		List<LanguageDefinitionNodeEE> nodes = new ArrayList<LanguageDefinitionNodeEE>();
		if (!languageDefinitions.isEmpty())
		{
			for (ILanguageDefinition languageDefinition : languageDefinitions)
			{
				// An existing node means the definition is already shown, so it is refreshed
				// instead of added again.
				Object existingNode = getItemIdToNodesMap().get(languageDefinition.getItemId().getUuidValue());
				if (existingNode == null)
				{
					LanguageDefinitionNodeEE node = new LanguageDefinitionNodeEE(fProjectAreaHandle, languageDefinition, fParent.getDomainSubtreeRoot(), fParent);
					nodes.add(node);
					getItemIdToNodesMap().put(languageDefinition.getItemId().getUuidValue(), node);
				}
				else
				{
					// add to update
					itemsToUpdate.add(languageDefinition);
				}
			}
			if (!nodes.isEmpty())
			{
				// New nodes are added to the viewer in one call under the folder node.
				addNodesToViewer(fParent, nodes.toArray());
			}
		}
	}

	protected void removeLanguageDefinitions(HashSet<IItem> itemsToRemove)
	{
		List<ILanguageDefinition> languageDefinitions = getLanguageDefinitions(itemsToRemove);
		List<LanguageDefinitionNodeEE> nodes = new ArrayList<LanguageDefinitionNodeEE>();
		if (!languageDefinitions.isEmpty())
		{
			for (ILanguageDefinition languageDefinition : languageDefinitions)
			{
				// Removing from the map returns the node; definitions without a node are ignored.
				Object node = getItemIdToNodesMap().remove(languageDefinition.getItemId().getUuidValue());
				if (node != null)
				{
					nodes.add((LanguageDefinitionNodeEE) node);
				}
			}
			if (!nodes.isEmpty())
			{
				removeNodesFromViewer(fParent, nodes.toArray());
			}
		}
	}

	protected void updateLanguageDefinitions(HashSet<IItem> itemsToUpdate)
	{
		List<ILanguageDefinition> languageDefinitions = getLanguageDefinitions(itemsToUpdate);
		List<LanguageDefinitionNodeEE> nodes = new ArrayList<LanguageDefinitionNodeEE>();
		if (!languageDefinitions.isEmpty())
		{
			for (ILanguageDefinition languageDefinition : languageDefinitions)
			{
				LanguageDefinitionNodeEE node = (LanguageDefinitionNodeEE) getItemIdToNodesMap().get(languageDefinition.getItemId().getUuidValue());
				if (node != null)
				{
					nodes.add(node);
					// The parent refreshes each node's data first. The viewer then redraws all
					// touched nodes in one update with no property hints, which means a full
					// refresh of each.
					fParent.fetchAndUpdate(node);
				}

			}
			if (!nodes.isEmpty())
			{
				getViewer().update(nodes.toArray(), null);
			}
		}
	}

    /**
     * Add the nodes to the viewer
     *
     * @param nodes
     *            The child nodes to add
     */
    public void addNodesToViewer(Object parent, final Object[] nodes)
	{
    	((TreeViewer) getViewer()).add(parent, nodes);
	}

    /**
     * Remove the nodes from the viewer
     *
     * @param nodes
     *            The child nodes to remove
     */
    public void removeNodesFromViewer(Object parent, final Object[] nodes)
	{
    	((TreeViewer) getViewer()).remove(parent, nodes);
	}

    /**
     * Casts to TreeViewer because adding and removing under a parent element need the tree viewer
     * API.
     */
    public StructuredViewer getViewer()
	{
        return (TreeViewer) fParent.getViewer();
	}

    protected Map<String, Object> getItemIdToNodesMap()
    {
        return fItemIdToNodesMap;
    }

    public IProjectAreaHandle getProjectAreaHandle(){
        return fProjectAreaHandle;
    }

}
