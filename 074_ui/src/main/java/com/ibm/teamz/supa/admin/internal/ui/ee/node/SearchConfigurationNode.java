/*
 * Tree node for a project area's search configuration. It is a leaf, runs the open-configuration
 * action when opened, and builds its context menu through SearchAdminEEActionHelper.
 */
package com.ibm.teamz.supa.admin.internal.ui.ee.node;

import com.ibm.team.enterprise.common.ui.AbstractEnterpriseExtensionsNode;
import com.ibm.teamz.supa.admin.internal.ui.SearchAdminUIPlugin;
import com.ibm.teamz.supa.admin.internal.ui.actions.OpenSearchConfigurationAction;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPartSite;

public class SearchConfigurationNode extends AbstractEnterpriseExtensionsNode {

  @Override
  public Image getIcon() {
    return SearchAdminUIPlugin.getImage("icons/search_configuration.gif");//$NON-NLS-1$
  }

  @Override
  public String getLabel() {
    return Messages.SearchConfigurationNode_CONFIGURATION_NODE_LABEL;
  }

  @Override
  public boolean hasChildren() {
    // Returning false makes the node a leaf with no expandable children.
    return false;
  }

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.team.enterprise.common.ui.AbstractEnterpriseExtensionsNode#contributeContextMenuActions
	 * (org.eclipse.jface.action.IMenuManager,
	 * org.eclipse.jface.viewers.IStructuredSelection)
	 */
 
	@Override
	public void contributeContextMenuActions(IMenuManager menuManager, IStructuredSelection selection) {
		
		// An empty selection adds neither the helper's entries nor the superclass's entries.
		if (selection.isEmpty())
			return;
		// The helper gets the site of the workbench part hosting the domain tree, and its entries
		// are added before the superclass adds its own.
		SearchAdminEEActionHelper helper = new SearchAdminEEActionHelper(menuManager, selection, getDomainSubtreeRoot().getDomain().getWorkbenchPart().getSite());
		helper.contributeActions();

		super.contributeContextMenuActions(menuManager, selection);
	}

  @Override
  public boolean open(IWorkbenchPartSite site, IStructuredSelection selection) {
    // Only a single selected element is opened; false tells the caller the request was not
    // handled.
    if (selection.size() != 1)
      return false;
    Object elem = selection.getFirstElement();
    if (elem instanceof SearchConfigurationNode) {
      SearchConfigurationNode searchConfigurationNode = (SearchConfigurationNode) elem;
      // Opens the configuration of the element's project area, bound to the page's active part
      // rather than to the tree's site.
      Action action = new OpenSearchConfigurationAction().getAction(searchConfigurationNode.getProjectAreaHandle(), site.getPage().getActivePart());
      action.run();
      // Returning true reports that the open request was handled.
      return true;
    }
    return false;
  }
}
