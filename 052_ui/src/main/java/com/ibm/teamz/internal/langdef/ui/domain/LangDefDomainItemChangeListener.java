/*
 * Keeps a tree viewer's language definition and translator nodes in step with changes to shared
 * repository items. Each batch of change events goes to a background system job, which sorts the
 * items into added, removed and updated sets by whether the before or after state is null. It then
 * drops added items that belong to another project area and posts the rest to updateControl on the
 * UI thread. A map from item UUID to node, seeded with the existing children in the constructor,
 * decides whether an item already has a node and which node to remove or refresh.
 */
package com.ibm.teamz.internal.langdef.ui.domain;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.rcp.ui.teamnavigator.DomainSubtreeRoot;
import com.ibm.team.repository.client.ISharedItemChangeEvent;
import com.ibm.team.repository.client.ISharedItemChangeListener;
import com.ibm.team.repository.common.IItem;
import com.ibm.teamz.internal.langdef.common.helper.ValidationHelper;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ITranslator;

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

public class LangDefDomainItemChangeListener implements
		ISharedItemChangeListener {

	/**
	 * Element passed as the parent to the viewer's add and remove calls, so new nodes appear
	 * directly beneath it.
	 */
	protected Object /* DomainSubTreeRoot or TranslatorsNode */ fTreeParent;
	protected IProjectAreaHandle fProjectAreaHandle;
	protected LangDefDomainContentProvider fContentProvider;
	
	/**
	 * Seeds the id map from the nodes already shown, so later events for those definitions refresh
	 * existing nodes rather than adding duplicates; children is iterated and must not be null,
	 * while parent is stored unchecked.
	 */
	public LangDefDomainItemChangeListener(
			LangDefDomainContentProvider contentProvider,
			IProjectAreaHandle projectAreaHandle,
			DomainSubtreeRoot parent,
			List<LanguageDefinitionNode> children) {
		
		ValidationHelper.validateNotNull("contentProvider", contentProvider); //$NON-NLS-1$
		ValidationHelper.validateNotNull("projectAreaHandle", projectAreaHandle); //$NON-NLS-1$
		
		this.fContentProvider = contentProvider;
		this.fProjectAreaHandle = projectAreaHandle;
		this.fTreeParent = parent;
		
		for(LanguageDefinitionNode node : children) {
			getItemIdToNodesMap().put(node.getLanguageDefinition().getItemId().getUuidValue(), node);
		}
	}

	/**
	 * Same set-up as the other constructor, but for translator nodes under a translators folder,
	 * keyed by each translator's item UUID.
	 */
	public LangDefDomainItemChangeListener(
			LangDefDomainContentProvider contentProvider,
			IProjectAreaHandle projectAreaHandle,
			TranslatorsNode parent,
			List<TranslatorNode> children) {
		
		ValidationHelper.validateNotNull("contentProvider", contentProvider); //$NON-NLS-1$
		ValidationHelper.validateNotNull("projectAreaHandle", projectAreaHandle); //$NON-NLS-1$
		
		this.fContentProvider = contentProvider;
		this.fProjectAreaHandle = projectAreaHandle;
		this.fTreeParent = parent;
	
		for(TranslatorNode node : children) {
			getItemIdToNodesMap().put(node.getTranslator().getItemId().getUuidValue(), node);
		}
	}
	
	/**
	 * @see ISharedItemChangeListener#itemsChanged(List)
	 */
	public void itemsChanged(final List events) {

		// The captured event list is processed on a job thread rather than the thread that
		// delivered the events.
		Job job = new Job(Messages.LangDefDomainItemChangeListener_JOB_LABEL) {

			protected IStatus run(IProgressMonitor monitor) {
				handleItemsChanged(events, monitor);
				return Status.OK_STATUS;
			}

		};

		job.setSystem(true);
		job.schedule();

	}
	
	/**
	 * No before state means the item was created, no after state means it was deleted, and both
	 * present means it was modified; for example an event with a null before state lands in
	 * itemsToAdd.
	 */
	private void handleItemsChanged(List events, IProgressMonitor monitor) {
		final HashSet<IItem> itemsToAdd = new HashSet<IItem>();
		final HashSet<IItem> itemsToRemove = new HashSet<IItem>();
		final HashSet<IItem> itemsToUpdate = new HashSet<IItem>();

		for (Object object : events) {
			ISharedItemChangeEvent event = (ISharedItemChangeEvent) object;
			IItem sharedItem = event.getSharedItem();
			if (event.getBeforeState() == null)
				itemsToAdd.add(sharedItem);
			else if (event.getAfterState() == null)
				itemsToRemove.add(sharedItem);
			else
				itemsToUpdate.add(sharedItem);
		}

		// Only additions are filtered by project area; removals and updates act solely on items
		// that already have a node in the map.
		filterItemsToAdd(itemsToAdd, monitor);

		// Skips the UI round trip when nothing is left, for instance when every added item
		// belonged to another project area and no removal or update arrived.
		if (itemsToAdd.size() + itemsToRemove.size() + itemsToUpdate.size() > 0) {
			// Viewer calls must run on the SWT display thread, so the work is posted there
			// asynchronously.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					updateControl(itemsToAdd, itemsToRemove, itemsToUpdate);
				}
			});
		}
	}
	
	/**
	 * The candidates are first copied into lists, so itemsToAdd is not modified while it is being
	 * iterated; a language definition or translator with no project area set is removed too.
	 */
	protected void filterItemsToAdd(HashSet<IItem> itemsToAdd, IProgressMonitor monitor) {
		List<ILanguageDefinition> languageDefinitions = getLanguageDefinitions(itemsToAdd);
		
		if(!languageDefinitions.isEmpty()) {
			for (ILanguageDefinition ld : languageDefinitions) {
				if (!shouldShowDefinition(ld, monitor)) {
					itemsToAdd.remove(ld);
				}
			}
		}
		
		List<ITranslator> translators = getTranslators(itemsToAdd);
		
		if(!translators.isEmpty()) {
			for (ITranslator trans : translators) {
				if (!shouldShowTranslator(trans, monitor)) {
					itemsToAdd.remove(trans);
				}
			}
		}
	}
	
	/**
	 * Result order follows the set's iteration order, which HashSet does not fix.
	 */
	private List<ILanguageDefinition> getLanguageDefinitions(
			HashSet<IItem> itemsToAdd) {

		List<ILanguageDefinition> languageDefinitions = new ArrayList<ILanguageDefinition>();
		for(Object object : itemsToAdd) {
			if(object instanceof ILanguageDefinition) {
				languageDefinitions.add((ILanguageDefinition) object);
			}
		}
		return languageDefinitions;
	}

	private List<ITranslator> getTranslators(
			HashSet<IItem> itemsToAdd) {
		List<ITranslator> translators = new ArrayList<ITranslator>();
		for(Object object : itemsToAdd) {
			if(object instanceof ITranslator) {
				translators.add((ITranslator) object);
			}
		}
		return translators;
	}

	/**
	 * Compares project area UUID strings; for example a definition whose project area UUID differs
	 * from fProjectAreaHandle's returns false and is dropped from the add set.
	 */
	private boolean shouldShowDefinition(ILanguageDefinition langDef, IProgressMonitor monitor) {
		boolean showDefinition = false;
		if(langDef.isPropertySet(ILanguageDefinition.PROPERTY_PROJECT_AREA) &&
		   langDef.getProjectArea().getItemId().getUuidValue().equals(this.fProjectAreaHandle.getItemId().getUuidValue())) {
			showDefinition = true;
		}
		return showDefinition;
	}
	
	private boolean shouldShowTranslator(ITranslator translator, IProgressMonitor monitor) {
		boolean showTranslator = false;
		if (translator.isPropertySet(ITranslator.PROPERTY_PROJECT_AREA) &&
		    translator.getProjectArea().getItemId().getUuidValue().equals(this.fProjectAreaHandle.getItemId().getUuidValue())) {
			showTranslator = true;
		}
		return showTranslator;
	}

	/**
	 * Adds must run before updates: the add steps move items that already have a node into
	 * itemsToUpdate, so an add event for a known item ends up refreshing its node instead of
	 * duplicating it.
	 */
	protected void updateControl(HashSet<IItem> itemsToAdd,
			HashSet<IItem> itemsToRemove, HashSet<IItem> itemsToUpdate) {
		addLanguageDefinitions(itemsToAdd, itemsToUpdate);
		removeLanguageDefinitions(itemsToRemove);
		updateLanguageDefinitions(itemsToUpdate);
		addTranslators(itemsToAdd, itemsToUpdate);
		removeTranslators(itemsToRemove);
		updateTranslators(itemsToUpdate);
	}
	
	protected void addLanguageDefinitions(HashSet<IItem> itemsToAdd, HashSet<IItem> itemsToUpdate) {
		List<ILanguageDefinition> languageDefinitions = getLanguageDefinitions(itemsToAdd);
		
		if(!languageDefinitions.isEmpty()) {
			List<LanguageDefinitionNode> nodes = new ArrayList<LanguageDefinitionNode>();
			for(ILanguageDefinition languageDefinition : languageDefinitions) {
				// An id already in the map means a node exists, so the item is queued for refresh
				// instead of getting a second node.
				if(getItemIdToNodesMap().get(languageDefinition.getItemId().getUuidValue()) == null) {
					LanguageDefinitionNode lang = new LanguageDefinitionNode(this.fProjectAreaHandle, languageDefinition);
					nodes.add(lang);
					// Registering the node here lets later removal and update events find it by
					// item UUID.
					getItemIdToNodesMap().put(languageDefinition.getItemId().getUuidValue(), lang);
				}
				else {
					itemsToUpdate.add(languageDefinition);
				}
			}
			if(!nodes.isEmpty()) {
				addNodesToViewer(fTreeParent, nodes.toArray());
			}
		}
	}
	
	protected void addTranslators(HashSet<IItem> itemsToAdd, HashSet<IItem> itemsToUpdate) {
		List<ITranslator> translators = getTranslators(itemsToAdd);
		
		if(!translators.isEmpty()) {
			List<TranslatorNode> nodes = new ArrayList<TranslatorNode>();
			for(ITranslator translator : translators) {
				if(getItemIdToNodesMap().get(translator.getItemId().getUuidValue()) == null) {
					TranslatorNode tran = new TranslatorNode(this.fProjectAreaHandle, translator);
					nodes.add(tran);
					getItemIdToNodesMap().put(translator.getItemId().getUuidValue(), tran);
				}
				else {
					itemsToUpdate.add(translator);
				}
			}
			if(!nodes.isEmpty()) {
				addNodesToViewer(fTreeParent, nodes.toArray());
			}
		}
	}
	
	protected void removeLanguageDefinitions(HashSet<IItem> itemsToRemove) {
		List<ILanguageDefinition> languageDefinitions = getLanguageDefinitions(itemsToRemove);

		if(!languageDefinitions.isEmpty()) {
			List<LanguageDefinitionNode> nodes = new ArrayList<LanguageDefinitionNode>();
			for(ILanguageDefinition languageDefinition : languageDefinitions) {
				// Removes the map entry and returns its node in one step; ids with no node are
				// ignored.
				Object node = getItemIdToNodesMap().remove(languageDefinition.getItemId().getUuidValue());
				if(node != null) {
					nodes.add((LanguageDefinitionNode)node);
				}
			}
			if(!nodes.isEmpty()) {
				removeNodesFromViewer(fTreeParent, nodes.toArray());
			}
		}
	}
	
	protected void removeTranslators(HashSet<IItem> itemsToRemove) {
		List<ITranslator> translators = getTranslators(itemsToRemove);

		if(!translators.isEmpty()) {
			List<TranslatorNode> nodes = new ArrayList<TranslatorNode>();
			for(ITranslator translator : translators) {
				Object node = getItemIdToNodesMap().remove(translator.getItemId().getUuidValue());
				if(node != null) {
					nodes.add((TranslatorNode)node);
				}
			}
			if(!nodes.isEmpty()) {
				removeNodesFromViewer(fTreeParent, nodes.toArray());
			}
		}
	}
	
	protected void updateLanguageDefinitions(HashSet<IItem> itemsToUpdate) {
		List<ILanguageDefinition> languageDefinitions = getLanguageDefinitions(itemsToUpdate);
		
		if(!languageDefinitions.isEmpty()) {
			List<LanguageDefinitionNode> nodes = new ArrayList<LanguageDefinitionNode>();
			for(ILanguageDefinition languageDefinition : languageDefinitions) {
				// Items without a node are skipped, so updates to items this tree never showed
				// have no effect.
				LanguageDefinitionNode node = (LanguageDefinitionNode)getItemIdToNodesMap().get(languageDefinition.getItemId().getUuidValue());
				if(node != null) {
					nodes.add(node);
					fContentProvider.fetchAndUpdate(node);
				}
			}
			if(!nodes.isEmpty()) {
				// A null property array asks the viewer for a full label refresh of each node.
				getViewer().update(nodes.toArray(), null);
			}
		}
	}
	
	protected void updateTranslators(HashSet<IItem> itemsToUpdate) {
		List<ITranslator> translators = getTranslators(itemsToUpdate);

		if(!translators.isEmpty()) {
			List<TranslatorNode> nodes = new ArrayList<TranslatorNode>();
			for(ITranslator translator : translators) {
				TranslatorNode node = (TranslatorNode)getItemIdToNodesMap().get(translator.getItemId().getUuidValue());
				if(node != null) {
					nodes.add(node);
					fContentProvider.fetchAndUpdate(node);
				}
			}
			if(!nodes.isEmpty()) {
				getViewer().update(nodes.toArray(), null);
			}
		}
	}

	/**
	 * The viewer returned by getViewer must be a TreeViewer, or the cast fails with
	 * ClassCastException.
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
	
	// One in-memory node per item id, so an item that is added again reuses its existing node
	// instead of giving the viewer a second node for the same item.
	private Map<String, Object> fItemIdToNodesMap = new HashMap<String, Object>();
	
	/**
	 * Values are LanguageDefinitionNode or TranslatorNode objects, which callers cast back
	 * according to the item type they looked up.
	 */
	protected Map<String, Object> getItemIdToNodesMap() {
		return fItemIdToNodesMap;
	}

}
