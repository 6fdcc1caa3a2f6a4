/*
 * Keeps the translator nodes shown under one translators node in step with repository changes to
 * shared items. The constructor seeds a map from item UUID string to node with the nodes already
 * in the tree. Each batch of change events is handled in a background system job, which sorts the
 * items into add, remove and update sets and drops additions from other project areas. The sets
 * are then passed to the display thread, where additions, removals and updates are applied in that
 * order. Only the display thread reads or changes the map once the listener is built.
 */
package com.ibm.teamz.internal.langdef.ui.domain;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.rcp.ui.ProcessRCPUI;
import com.ibm.team.repository.client.ISharedItemChangeEvent;
import com.ibm.team.repository.client.ISharedItemChangeListener;
import com.ibm.team.repository.common.IItem;
import com.ibm.teamz.internal.langdef.common.helper.ValidationHelper;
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

public class TranslatorItemChangeListener implements ISharedItemChangeListener {

    /**
     * The translators node that new nodes are added under and removed from, whose viewer is
     * updated, and whose fetchAndUpdate refetches changed translators.
     */
    protected TranslatorsNodeEE fParent;
    protected IProjectAreaHandle fProjectAreaHandle;

    /**
     * The children should be exactly the nodes already in the tree; if two share a UUID, the later
     * one wins in the map.
     */
    public TranslatorItemChangeListener(TranslatorsNodeEE parent,    IProjectAreaHandle projectAreaHandle, List<TranslatorNodeEE> children) {
        ValidationHelper.validateNotNull("parent", parent);
        ValidationHelper.validateNotNull("projectAreaHandle", projectAreaHandle);

        fProjectAreaHandle = projectAreaHandle;
        fParent = parent;

        // Initialize the items map
        for (TranslatorNodeEE node: children) {
            // Field initializers run before the constructor body, so the map declared further down
            // already exists here.
            getItemIdToNodesMap().put(node.getTranslator().getItemId().getUuidValue(), node);
        }

    }

    @Override
    public void itemsChanged(final List events) {
        // Returns at once so the notifying thread is not held up; the classification runs later in
        // the job.
        Job job = new Job(Messages.LangDefDomainItemChangeListener_JOB_LABEL) {
            @Override
            protected IStatus run(IProgressMonitor monitor) {
                handleItemsChanged(events, monitor);
                return Status.OK_STATUS;
            }
        };
        job.setSystem(true);
        job.schedule();
    }

    /**
     * Runs on the job thread and only builds the three sets; the map and the viewer are left to
     * the display thread.
     */
    private void handleItemsChanged(List events, IProgressMonitor monitor) {
    	final HashSet<IItem> itemsToAdd = new HashSet<IItem>();
    	final HashSet<IItem> itemsToRemove = new HashSet<IItem>();
    	final HashSet<IItem> itemsToUpdate = new HashSet<IItem>();
    	boolean fShowArchived = false;
        // The preference is read again for each batch, so turning archived items on or off applies
        // from the next batch onward.
        Object showArchived = ProcessRCPUI.getPreferenceStore().getBoolean("teamArtifactsNavigator.showArchived"); //$NON-NLS-1$
        
        if (showArchived instanceof String){
        	fShowArchived = Boolean.getBoolean((String) showArchived);
        } else {
        	fShowArchived = ((Boolean)showArchived).booleanValue();
        }
        
        // Iterate over item change events and classify items
        for (Object object : events) {
            ISharedItemChangeEvent event = (ISharedItemChangeEvent) object;
            IItem sharedItem = event.getSharedItem();
            boolean removeArchivedNode = false;
            
            // The archive check comes before the add and delete checks: with archived items
            // hidden, an edit that archives a translator lands only in the remove set, even though
            // it has an after state.
            if (!fShowArchived && sharedItem instanceof ITranslator){
            	if (((ITranslator)sharedItem).isArchived()){
            		removeArchivedNode = true;
            	}    	
            }
            
            if(removeArchivedNode){
            	itemsToRemove.add(sharedItem);
            } else if (event.getBeforeState() == null) { // new translator added.
            	itemsToAdd.add(sharedItem);
            } else {
            	if (event.getAfterState() == null) { // translator is deleted.
            		itemsToRemove.add(sharedItem);
            	} else { // changed translator; one with no node, such as one unarchived while archived items were hidden, is added.
            		itemsToAdd.add(sharedItem);
            		itemsToUpdate.add(sharedItem);
            	}
            }
        }
       
        // Filter out items to be added
        filterItemsToAdd(itemsToAdd, monitor);
        
        // Update control for just the interesting changes
        if (itemsToAdd.size() + itemsToRemove.size() + itemsToUpdate.size() > 0){
	        // Viewer calls must run on the display thread; the job does not touch the three sets
	        // after posting them.
	        Display.getDefault().asyncExec(new Runnable(){
	
	            @Override
	            public void run() {
	                updateControl(itemsToAdd, itemsToRemove, itemsToUpdate);
	            }
	
	        });
        }

    }

    /**
     * Loops over a separate list of translators, so removing from the set inside the loop does not
     * disturb the iteration.
     */
    protected void filterItemsToAdd(HashSet<IItem> itemsToAdd, IProgressMonitor monitor) {
    	List<ITranslator> translators = getTranslators(itemsToAdd);
        
        if (!translators.isEmpty()){
	        for(ITranslator definition: translators){
	        	if(!shouldShowDefinition(definition, monitor)){
	        		itemsToAdd.remove(definition);
	        	}
	
	        }
	        
        }
    }

	private List<ITranslator> getTranslators(HashSet<IItem> itemsToAdd) {
		List<ITranslator> translators = new ArrayList<ITranslator>();
        
        for (Object object: itemsToAdd) {
            if (object instanceof ITranslator){
                translators.add((ITranslator)object);
            }
        }
        
        return translators;
	}

	private boolean shouldShowDefinition(ITranslator definition, IProgressMonitor monitor) {
		boolean showDefinition = false;
		
		// An unset project area means the translator is not shown; areas are compared by UUID
		// string, so separate handles to the same area still match.
		if (definition.isPropertySet(ITranslator.PROPERTY_PROJECT_AREA) && 
				definition.getProjectArea().getItemId().getUuidValue().equals(fProjectAreaHandle.getItemId().getUuidValue()) ){
			showDefinition = true;
		}

		return showDefinition;
	}

    // Update the UI with corresponding operations
    protected void updateControl(HashSet<IItem> itemsToAdd, HashSet<IItem> itemsToRemove, HashSet<IItem> itemsToUpdate) {
    	//Process added items
    	addTranslators(itemsToAdd, itemsToUpdate);        
    	// Process removed items
        removeTranslators(itemsToRemove);
        // Process modified items
        updateTranslators(itemsToUpdate);
    }

	/**
	 * A translator that already has a node is moved into the update set instead, which is why
	 * updates are applied after additions.
	 */
	protected void addTranslators(HashSet<IItem> itemsToAdd, HashSet<IItem> itemsToUpdate) {
		List<ITranslator> translators = getTranslators(itemsToAdd);
        
        if (!translators.isEmpty()){
        	List<TranslatorNodeEE> nodes = new ArrayList<TranslatorNodeEE>();
	        for(ITranslator definition: translators){
	        	// Example: an edited translator already in the map is only updated; one unarchived
	        	// while archived items were hidden has no entry, so a new node is built and
	        	// mapped.
	        	if(getItemIdToNodesMap().get(definition.getItemId().getUuidValue()) == null){
	        		TranslatorNodeEE node = new TranslatorNodeEE(fProjectAreaHandle, definition, fParent.getDomainSubtreeRoot(), fParent);
                    nodes.add(node);
                    getItemIdToNodesMap().put(definition.getItemId().getUuidValue(), node);
	        	} else {
	        		itemsToUpdate.add(definition);
	        	}
	
	        }
	        
	        if(!nodes.isEmpty()){
	        	addNodesToViewer(fParent, nodes.toArray());
	        }
	        
        }
	}

	protected void removeTranslators(HashSet<IItem> itemsToRemove) {
		List<ITranslator> translators = getTranslators(itemsToRemove);
        
        if (!translators.isEmpty()){
        	List<TranslatorNodeEE> nodes = new ArrayList<TranslatorNodeEE>();
	        for(ITranslator definition: translators){
	        	// Removing from the map returns the node; translators that were never shown return
	        	// null and are skipped.
	        	Object node = getItemIdToNodesMap().remove(definition.getItemId().getUuidValue());
                if (node != null) {
                    nodes.add((TranslatorNodeEE)node);
                }
	        }
	        
	        if(!nodes.isEmpty()){
	        	removeNodesFromViewer(fParent, nodes.toArray());
	        }
	        
        }	
	}

	protected void updateTranslators(HashSet<IItem> itemsToUpdate) {
		List<ITranslator> translators = getTranslators(itemsToUpdate);
        
        if (!translators.isEmpty()){
        	List<TranslatorNodeEE> nodes = new ArrayList<TranslatorNodeEE>();
	        for(ITranslator definition: translators){
	        	TranslatorNodeEE node = (TranslatorNodeEE) getItemIdToNodesMap().get(definition.getItemId().getUuidValue());
                if (node != null) {
                	nodes.add(node);
                	// Schedules a background refetch that refreshes the node when it finishes,
                	// while the update below redraws the node at once from its current translator.
                	fParent.fetchAndUpdate(node);
                }
	        }
	        
	        if(!nodes.isEmpty()){
	        	getViewer().update(nodes.toArray(), null);
	        }
	        
        }
	}

	public void addNodesToViewer(final Object parent, final Object[] nodes){
    	((TreeViewer)getViewer()).add(parent, nodes);
    }
    
    public void removeNodesFromViewer(final Object parent, final Object[] nodes){
        ((TreeViewer)getViewer()).remove(parent, nodes);
    }

    /**
     * The tree casts here and in the add and remove helpers require the parent's viewer to be a
     * TreeViewer.
     */
    public StructuredViewer getViewer() {
        return (TreeViewer) fParent.getViewer();
    }

    private Map< String,Object > fItemIdToNodesMap = new HashMap< String,Object >();

    protected Map< String, Object > getItemIdToNodesMap() {
        return fItemIdToNodesMap;
    }
    
    public IProjectAreaHandle getProjectAreaHandle() {
        return fProjectAreaHandle;

    }
}
