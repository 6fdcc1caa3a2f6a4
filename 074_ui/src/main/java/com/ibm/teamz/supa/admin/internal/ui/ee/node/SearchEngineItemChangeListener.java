package com.ibm.teamz.supa.admin.internal.ui.ee.node;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ISharedItemChangeEvent;
import com.ibm.team.repository.client.ISharedItemChangeListener;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.swt.widgets.Display;

/**
 * Keeps the children of one SearchEnginesNode in step with search engine item changes in the
 * repository. The children list is the one given at construction and is changed in place.
 */
public class SearchEngineItemChangeListener implements ISharedItemChangeListener {

  SearchEnginesNode                 parent;
  List<SearchEngineNode>                 children;
  IProjectAreaHandle            projectAreaHandle;

  public SearchEngineItemChangeListener(SearchEnginesNode parent, List<SearchEngineNode> children, IProjectAreaHandle projectAreaHandle) {
    this.parent = parent;
    this.children = children;
    this.projectAreaHandle = projectAreaHandle;
  }

  public IProjectAreaHandle getProjectAreaHandle() {
    return projectAreaHandle;
  }

	/**
	 * Handling runs on a system job, hidden from the progress UI, because the project area fetch
	 * in shouldShowEngine can block. Viewer changes are then posted to the display thread.
	 */
	public void itemsChanged(final List events) {
		// Handle the changes in a background system job.
		Job j = new Job(com.ibm.teamz.supa.admin.internal.ui.listeners.Messages.AbstractSearchAdminItemChangeListener_JOB_LABEL) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				handleItemsChanged(events, monitor);
				return Status.OK_STATUS;
			}
		};
		j.setSystem(true);
		j.schedule();
	}

  protected void handleItemsChanged(final List events, IProgressMonitor monitor) {
    // The linked sets drop duplicate items and keep event order.
    final HashSet<IItem> itemsToAdd = new LinkedHashSet<IItem>();
    final HashSet<IItem> itemsToRemove = new LinkedHashSet<IItem>();
    final HashSet<IItem> itemsToUpdate = new LinkedHashSet<IItem>();

    for (Object object : events) {
      ISharedItemChangeEvent event = (ISharedItemChangeEvent) object;
      IItem item = event.getSharedItem();
      // No before state means the item was created, and no after state means it was deleted.
      // Anything else counts as an update.
      if (event.getBeforeState() == null)
        itemsToAdd.add(item);
      else if (event.getAfterState() == null)
        itemsToRemove.add(item);
      else
        itemsToUpdate.add(item);
    }
    //handles in case change comes in to have a search engine belong to a different project area
    filterItemsToAdd(itemsToAdd, monitor);

    // Update the control in the UI thread if anything changed
    if ((itemsToAdd.size() + itemsToRemove.size() + itemsToUpdate.size()) > 0) {
      // The tree viewer must be touched on the UI thread. Updates only trigger this post and are
      // not applied.
      Display.getDefault().asyncExec(new Runnable() {
        public void run() {
          updateControl(itemsToAdd, itemsToRemove, itemsToUpdate);
        }
      });
    }
  }

  /**
   * Will filter out any search engines that are not for the project area monitored by this listener.
   * 
   * @param itemsToAdd
   * @param monitor
   */
  protected void filterItemsToAdd(HashSet<IItem> itemsToAdd, IProgressMonitor monitor) {
    List<ISearchEngine> searchEngines = getSearchEngines(itemsToAdd);
    if (!searchEngines.isEmpty()) {
      for (ISearchEngine searchEngine : searchEngines) {
        if (!shouldShowEngine(searchEngine, monitor)) {
          // Non-engine items in the set are left untouched.
          itemsToAdd.remove(searchEngine);
        }
      }
    }
  }

  /**
   * Returns the search engines among the given items.
   * 
   * @param items
   */
  private List<ISearchEngine> getSearchEngines(HashSet<IItem> items) {
    List<ISearchEngine> searchEngines = new ArrayList<ISearchEngine>();
    for (Object object : items) {
      if (object instanceof ISearchEngine) {
        searchEngines.add((ISearchEngine) object);
      }
    }
    return searchEngines;
  }

  /**
   * Returns <code>true</code> if the search engine is belonging to the same project area as the
   * node.
   * 
   * @param searchEngine
   * @param monitor
   */
  protected boolean shouldShowEngine(ISearchEngine searchEngine, IProgressMonitor monitor) {
    // An engine without a project area property, or one whose project area cannot be fetched, is
    // not shown.
    boolean showEngine = false;
    if (searchEngine.isPropertySet(ISearchEngine.PROPERTY_PROJECT_AREA)) {
      ITeamRepository teamRepository = (ITeamRepository) searchEngine.getOrigin();
      try {
        IProjectArea projectArea = (IProjectArea) teamRepository.itemManager().fetchCompleteItem(searchEngine.getProjectArea(), 0, monitor);
        if (projectArea.sameItemId(projectAreaHandle)) {
          showEngine = true;
        }
      } catch (TeamRepositoryException exe) {
        //Let it go
      }
    }
    return showEngine;
  }

  /**
   * Update the tree viewer to reflect the changes. Updates are not handled.
   * 
   * @param itemsToAdd
   * @param itemsToRemove
   * @param itemsToUpdate
   */
  protected void updateControl(final HashSet<IItem> itemsToAdd, HashSet<IItem> itemsToRemove, HashSet<IItem> itemsToUpdate) {
    // Removals are applied before additions. Every child whose engine has the same item id is
    // dropped from both the list and the viewer.
    if ((itemsToRemove != null) && (itemsToRemove.size() > 0)) {
      List<SearchEngineNode> nodesToRemove = new ArrayList<SearchEngineNode>();
      for (final IItem curItem : itemsToRemove) {
        if (curItem instanceof ISearchEngine) {
          for (SearchEngineNode curNode : children) {
            if (curNode.getEngineItem().sameItemId(curItem))
              nodesToRemove.add(curNode);
          }
        }
      }
      children.removeAll(nodesToRemove);
      ((AbstractTreeViewer)parent.getViewer()).remove(parent, nodesToRemove.toArray(new SearchEngineNode[nodesToRemove.size()]));
    }
    // That should take care of the removals. Now we pick up the additions

    if ((itemsToAdd != null) && (itemsToAdd.size() > 0)) {
      List<SearchEngineNode> nodesToAdd = new ArrayList<SearchEngineNode>();
      for (final IItem curItem : itemsToAdd) {
        if (curItem instanceof ISearchEngine) {
          final SearchEngineNode newSearchEngineNode = createNewChild((ISearchEngine) curItem);
          nodesToAdd.add(newSearchEngineNode);
        }
      }
      children.addAll(nodesToAdd);
      ((AbstractTreeViewer)parent.getViewer()).add(parent, nodesToAdd.toArray(new SearchEngineNode[nodesToAdd.size()]));
    }
  }

  /**
   * An engine with id "eng1" gets node id enginesPreId + "eng1" and path id
   * "SearchAdmin/SearchEngines/eng1".
   */
  private SearchEngineNode createNewChild(ISearchEngine engine) {
  SearchEngineNode newSearchEngineNode = new SearchEngineNode(engine.getId(), engine, parent);

    newSearchEngineNode.setId(SearchAdminEEConstants.enginesPreId + engine.getId());
    newSearchEngineNode.setPathId(SearchAdminEEConstants.enginesPrePathId + engine.getId());

    return newSearchEngineNode;

  }

}
