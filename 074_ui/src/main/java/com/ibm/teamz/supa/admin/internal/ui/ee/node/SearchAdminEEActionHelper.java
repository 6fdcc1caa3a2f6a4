/*
 * Builds context-menu entries for the search admin tree nodes from the current selection. A node's
 * contributeContextMenuActions creates a helper with the menu, the selection and the part site,
 * then calls contributeActions. That method picks entries by the kind of node selected and appends
 * each one to the menu's additions group. Each entry is an Action that does its work only when
 * chosen: the delete and open entries hand engine items to an action delegate, and the new entry
 * opens the search engine editor for a project area.
 */
package com.ibm.teamz.supa.admin.internal.ui.ee.node;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.ITeamArea;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.internal.ui.SearchAdminUIPlugin;
import com.ibm.teamz.supa.admin.internal.ui.actions.DeleteSearchEngineActionDelegate;
import com.ibm.teamz.supa.admin.internal.ui.actions.EditSearchEngineActionDelegate;
import com.ibm.teamz.supa.admin.internal.ui.actions.OpenSearchConfigurationAction;
import com.ibm.teamz.supa.admin.internal.ui.editors.searchengine.SearchEngineEditorInput;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartSite;

public class SearchAdminEEActionHelper {

  /**
   * Menu that receives every entry; it must contain the IWorkbenchActionConstants.MB_ADDITIONS
   * group, because appendToGroup looks the group up by id.
   */
  private IMenuManager           fMenuManager;
  /**
   * Selection captured at construction; entries are built from it once, so later selection changes
   * do not alter them.
   */
  private IStructuredSelection   fSelection;

  /**
   * The site of the workbench part showing the nodes.
   */
  IWorkbenchPartSite             fPartSite;

  /**
   * This method creates a <code>SearchAdminEEActionHelper</code> with a given
   * selection and a given menu manager.
   * 
   * @param menuManager the given menu manager to handle actions.
   * @param selection the selection to retrieve the actions.
   * @param partSite
   */
  public SearchAdminEEActionHelper(IMenuManager menuManager, IStructuredSelection selection, IWorkbenchPartSite partSite) {
    this.fMenuManager = menuManager;
    this.fSelection = selection;
    this.fPartSite = partSite;
  }

  /**
   * Contributes the tree viewer actions to the menu manager given when
   * constructing this object.
   * 
   */
  public void contributeActions() {
    // An empty selection adds nothing, and getFirstElement would have no element to return.
    if (fSelection.isEmpty())
      return;

    // Retrieve contributions for the selected object
    Object obj = fSelection.getFirstElement();

    // search engine nodes are treated as a list
    if ((fSelection.size() > 1) && (obj instanceof SearchEngineNode)) {
      // The whole selection is checked, not only its first element: three engine nodes add one
      // delete-all entry, while two engine nodes plus any other node add no entries at all.
      Object[] selectedObj = fSelection.toArray();
      boolean listOfsearchEngineNodes = true;
      List<SearchEngineNode> list = new ArrayList<SearchEngineNode>();
      for (Object curElem : selectedObj) {
        if (!(curElem instanceof SearchEngineNode)) {
          // If the selection is not a list of searchEngineNode nodes, then no
          // actions are contributed.
          listOfsearchEngineNodes = false;
          // The partly filled list is discarded, because the flag is now false.
          break;
        } else {
          list.add((SearchEngineNode) curElem);
        }
      }
      if (listOfsearchEngineNodes) {
        contributeSearchEngineNodesActions(list);
      }
    } else if ((fSelection.size() == 1) && (obj instanceof SearchEngineNode)) {
      // With exactly one element, the branches choose by its type. A selection of more than one
      // element whose first element is not an engine node matches no branch and adds nothing.
      SearchEngineNode searchEngineNode = (SearchEngineNode) obj;
      contributeSearchEngineNodeActions(searchEngineNode);
    } else if ((fSelection.size() == 1) && (obj instanceof SearchAdminNode)) {
      // Admin nodes and configuration nodes both reach an overload that adds the
      // open-configuration entry.
      SearchAdminNode searchAdminNode = (SearchAdminNode) obj;
      contributeSearchConfigurationNodeActions(searchAdminNode);
    } else if ((fSelection.size() == 1) && (obj instanceof SearchEnginesNode)) {
      SearchEnginesNode searchEnginesNode = (SearchEnginesNode) obj;
      contributeSearchEnginesNodeActions(searchEnginesNode);
    } else if ((fSelection.size() == 1) && (obj instanceof SearchConfigurationNode)) {
      SearchConfigurationNode searchConfigurationNode = (SearchConfigurationNode) obj;
      contributeSearchConfigurationNodeActions(searchConfigurationNode);
    }


  }

  private void contributeSearchEngineNodesActions(List<SearchEngineNode> list) {

    // One entry covers all selected engines and deletes them in a single delegate run.
    fMenuManager.appendToGroup(IWorkbenchActionConstants.MB_ADDITIONS, getDeleteSearchEnginesAction(list));

  }

  private void contributeSearchEngineNodeActions(SearchEngineNode searchEngineNode) {
    // Open is appended before delete, so it appears first in the group.
    fMenuManager.appendToGroup(IWorkbenchActionConstants.MB_ADDITIONS, getOpenSearchEngineAction(searchEngineNode));
    fMenuManager.appendToGroup(IWorkbenchActionConstants.MB_ADDITIONS, getDeleteSearchEngineAction(searchEngineNode));
  }

  private void contributeSearchEnginesNodeActions(SearchEnginesNode searchEnginesNode) {
    // The new engine is created in the project area that the engines folder node belongs to.
    IProjectAreaHandle projectArea = searchEnginesNode.getProjectAreaHandle();
    fMenuManager.appendToGroup(IWorkbenchActionConstants.MB_ADDITIONS, getNewSearchEngineAction(projectArea));
  }

  private void contributeSearchConfigurationNodeActions(SearchConfigurationNode searchConfigurationNode) {
    // The category element may be a team area, which is replaced by its owning project area. Any
    // other element must already be a project area handle, or the cast below throws
    // ClassCastException.
    Object o = searchConfigurationNode.getDomainSubtreeRoot().getCategoryElement();
		if (o instanceof ITeamArea){
			o = ((ITeamArea)o).getProjectArea();
		}
		IProjectAreaHandle projectAreaHandle = (IProjectAreaHandle) o;
    // The action is bound to the part of the site that shows the tree, not to the page's active
    // part.
    fMenuManager.appendToGroup(IWorkbenchActionConstants.MB_ADDITIONS, new OpenSearchConfigurationAction().getAction(projectAreaHandle, fPartSite.getPart()));
  }


  private void contributeSearchConfigurationNodeActions(SearchAdminNode searchAdminNode) {
    // Same resolution as the configuration-node overload: a team area is mapped to its project
    // area before the cast.
    Object o = searchAdminNode.getDomainSubtreeRoot().getCategoryElement();
	if (o instanceof ITeamArea){
	  o = ((ITeamArea)o).getProjectArea();
	}
	IProjectAreaHandle projectAreaHandle = (IProjectAreaHandle) o;
    fMenuManager.appendToGroup(IWorkbenchActionConstants.MB_ADDITIONS, new OpenSearchConfigurationAction().getAction(projectAreaHandle, fPartSite.getPart()));
  }

  /**
   * Returns an entry whose run deletes the engines of all given nodes; the node list is captured
   * when the menu is built.
   */
  protected Action getDeleteSearchEnginesAction(final List<SearchEngineNode> nodes) {
    return new Action(Messages.SearchAdminEEActionHelper_DELETE_SEARCH_ENGINES_CONTEXT_LABEL) {

      @Override
      public void run() {
        // Engine items are read from the nodes at run time, when the entry is chosen.
        List<ISearchEngine> list = new ArrayList<ISearchEngine>();
        for (SearchEngineNode curNode : nodes) {
          list.add(curNode.getEngineItem());
        }

        DeleteSearchEngineActionDelegate action = new DeleteSearchEngineActionDelegate();
        StructuredSelection structuredSelection = new StructuredSelection(list);
        // The delegate is driven as the workbench would drive it: the selection is passed first,
        // then run is called, with null for the IAction argument.
        action.selectionChanged(null, (IStructuredSelection) structuredSelection);
        action.run(null);
      }

      /*
       * (non-Javadoc)
       * 
       * @see org.eclipse.jface.action.Action#getId()
       */
      @Override
      public String getId() {
        // A fixed id tells this entry apart from the single-delete, open and new entries, which
        // use their own ids.
        return "delete.search.engines"; //$NON-NLS-1$
      }
    };
  }

  /**
   * Returns an entry that deletes one engine through the same delegate the multi-engine entry
   * uses.
   */
  protected Action getDeleteSearchEngineAction(final SearchEngineNode node) {
    return new Action(Messages.SearchAdminEEActionHelper_DELETE_SEARCH_ENGINE_CONTEXT_LABEL) {

      @Override
      public void run() {
        List<SearchEngineNode> list = new ArrayList<SearchEngineNode>();
        list.add(node);

        List<ISearchEngine> searchEngineList = new ArrayList<ISearchEngine>();
        // The delegate receives engine items, not tree nodes, wrapped in a one-element selection.
        searchEngineList.add(node.getEngineItem());

        DeleteSearchEngineActionDelegate action = new DeleteSearchEngineActionDelegate();
        StructuredSelection structuredSelection = new StructuredSelection(searchEngineList);
        action.selectionChanged(null, (IStructuredSelection) structuredSelection);
        action.run(null);
      }

      /*
       * (non-Javadoc)
       * 
       * @see org.eclipse.jface.action.Action#getId()
       */
      @Override
      public String getId() {
        return "delete.search.engine"; //$NON-NLS-1$
      }
    };
  }

  /**
   * Returns an entry that opens the given engine through EditSearchEngineActionDelegate.
   */
  protected Action getOpenSearchEngineAction(final SearchEngineNode node) {
    return new Action(Messages.SearchAdminEEActionHelper_OPEN_SEARCH_ENGINE_CONTEXT_LABEL) {

      @Override
      public void run() {
        List<ISearchEngine> list = new ArrayList<ISearchEngine>();
        list.add(node.getEngineItem());

        EditSearchEngineActionDelegate action = new EditSearchEngineActionDelegate();
        // The delegate is given the page's current active part before it receives the selection
        // and runs.
        action.setActivePart(null, fPartSite.getPage().getActivePart());

        StructuredSelection structuredSelection = new StructuredSelection(list);
        action.selectionChanged(null, (IStructuredSelection) structuredSelection);
        action.run(null);
      }

      /*
       * (non-Javadoc)
       * 
       * @see org.eclipse.jface.action.Action#getId()
       */
      @Override
      public String getId() {
        return "open.search.engine"; //$NON-NLS-1$
      }
    };
  }

  /**
   * Returns an entry that opens the search engine editor for the given project area.
   */
  protected Action getNewSearchEngineAction(final IProjectAreaHandle projectAreaHandle) {
    return new Action(Messages.SearchAdminEEActionHelper_NEW_SEARCH_ENGINE_CONTEXT_LABEL) {

      @Override
      public void run() {

        // The repository is taken from the handle's origin, so the handle must carry its
        // repository.
        final ITeamRepository teamRepository = (ITeamRepository) projectAreaHandle.getOrigin();
        IWorkbenchPage page = fPartSite.getPage();
        // Without a page, nothing is opened and nothing is logged.
        if (page != null) {
          try {
            // Fetches the full project area with flags 0 and no progress monitor, on the thread
            // that runs the action.
            IProjectArea projectArea = (IProjectArea) teamRepository.itemManager().fetchCompleteItem(projectAreaHandle, 0, null);
            // The editor input holds no engine, only the repository and the fetched project area.
            SearchEngineEditorInput editorInput = new SearchEngineEditorInput(null, teamRepository, projectArea);
            page.openEditor(editorInput, "com.ibm.teamz.supa.admin.ui.editors.searchengine.searchengineeditor"); //$NON-NLS-1$
          } catch (Exception e) {
            // Any failure, whether in the fetch or in opening the editor, is logged through the
            // plug-in, and the entry returns without further feedback.
            SearchAdminUIPlugin.log(e);
          }
        }
      }

      /*
       * (non-Javadoc)
       * 
       * @see org.eclipse.jface.action.Action#getId()
       */
      @Override
      public String getId() {
        return "new.search.engine"; //$NON-NLS-1$
      }
    };
  }
}
