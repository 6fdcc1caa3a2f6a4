/*
 * Acts as the folder node that lists the search engines of one project area in the team navigator.
 * When the tree expands it, fetchDeferredChildren asks the repository's search admin client for
 * the status records of that single area. It builds one SearchEngineNode per record and passes
 * each one to the collector as soon as it is built. It then registers a change listener with the
 * same node list. The repository comes from the project area handle's origin, so the handle must
 * be set before children are fetched.
 */
package com.ibm.teamz.supa.admin.internal.ui.ee.node;

import com.ibm.team.enterprise.common.ui.AbstractEnterpriseExtensionsNode;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.admin.internal.client.ISearchAdminRecordClient;
import com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchEngineStatusRecord;
import com.ibm.teamz.supa.admin.internal.ui.SearchAdminUIPlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.progress.IElementCollector;

/**
 * Top-level, project specific, canonical, node that represent the "Search Engines" in team navigator
 * 
 */
public class SearchEnginesNode extends AbstractEnterpriseExtensionsNode {

	public SearchEnginesNode() {
		super();
	}

	@Override
	public Image getIcon() {
		return SearchAdminUIPlugin.getImage("icons/folder.gif"); //$NON-NLS-1$
	}

	@Override
	public String getLabel() {
		return Messages.SearchEnginesNode_SEARCH_ENGINES_NODE_LABEL;
	}

	@Override
	public void fetchDeferredChildren(IElementCollector collector, IProgressMonitor monitor) {
		// Holds the same nodes given to the collector, so the change listener starts from what the
		// view is showing.
		List<SearchEngineNode> children = new ArrayList<SearchEngineNode>();
        // Any failure, including the origin cast or the remote query, is swallowed: nodes already
        // collected stay and no listener is registered.
        try {
            // The same project area handle scopes the query and supplies the repository.
            ISearchEngineStatusRecord[] engines = getSearchEngines(getProjectAreaHandle(), getTeamRepository(), monitor);
            
            for (ISearchEngineStatusRecord curEngine : engines) {            	
                // The engine id is used as the label and as the suffix of both ids, so an engine
                // "A" gets label "A", id enginesPreId + "A" and path id enginesPrePathId + "A".
                SearchEngineNode newNode = new SearchEngineNode(curEngine.getSearchEngine().getId(), curEngine.getSearchEngine(), this);
                // Ids are built from a prefix followed by the engine id

                newNode.setId(SearchAdminEEConstants.enginesPreId + curEngine.getSearchEngine().getId());
                
                newNode.setPathId(SearchAdminEEConstants.enginesPrePathId + curEngine.getSearchEngine().getId());
                
                // Each node is reported to the collector as soon as it is built, so the view can
                // show it before the loop ends.
                collector.add(newNode, monitor);
                children.add(newNode);
            }
            
            /*
             * Create a listener for incoming changes on the list of search engines
             */
            SearchEngineItemChangeListenerManager.getInstance().addListener(new SearchEngineItemChangeListener(this, children, getProjectAreaHandle()));
        } catch (Exception e) {
            // ignore exceptions here - we don't want the UI to crash
        }
	}

	@Override
	public boolean hasChildren() {
		// Always true, so the node can be expanded before fetching; the fetch may still yield no
		// children.
		return true;
	}

	@Override
	public ITeamRepository getTeamRepository() {
		// Assumes the handle's origin is an ITeamRepository; any other origin throws
		// ClassCastException.
		return (ITeamRepository) getProjectAreaHandle().getOrigin();
	}

	
	 private ISearchEngineStatusRecord[] getSearchEngines(IProjectAreaHandle projectAreaHandle, ITeamRepository teamRepository, IProgressMonitor monitor) throws TeamRepositoryException {
	        ISearchAdminRecordClient client = (ISearchAdminRecordClient) teamRepository.getClientLibrary(ISearchAdminRecordClient.class);
	        // Passes a one-element array, so the records returned belong only to this project
	        // area.
	        ISearchEngineStatusRecord[] engines =  client.getSearchEngineStatusRecords(new IProjectAreaHandle[] { projectAreaHandle }, monitor);
	                     
	        return engines;
	    }

    @Override
    public void contributeContextMenuActions(IMenuManager dynamicMenuManager, IStructuredSelection selection) {
        // An empty selection adds nothing; otherwise the helper's actions come before the base
        // class's.
        if (selection.isEmpty()) {
            return;
        }
        SearchAdminEEActionHelper actionHelper = new SearchAdminEEActionHelper(dynamicMenuManager, selection, getDomainSubtreeRoot().getDomain().getWorkbenchPart().getSite());
        actionHelper.contributeActions();
        super.contributeContextMenuActions(dynamicMenuManager, selection);
    }
}
