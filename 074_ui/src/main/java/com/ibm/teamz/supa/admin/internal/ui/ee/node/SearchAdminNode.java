package com.ibm.teamz.supa.admin.internal.ui.ee.node;

import com.ibm.team.enterprise.common.ui.AbstractEnterpriseExtensionsNode;
import com.ibm.team.repository.client.util.RepositoryUtil;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.admin.internal.ui.SearchAdminUIPlugin;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.graphics.Image;

/**
 * Navigator node for the search admin domain. It is shown only for repositories up to a fixed
 * version.
 */
public class SearchAdminNode extends AbstractEnterpriseExtensionsNode {
	
	private static String finalVersion = "7.0.2";

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.team.enterprise.common.AbstractEnterpriseExtensionsNode#getIcon()
   */
  @Override
  public Image getIcon() {
    return SearchAdminUIPlugin.getImage("icons/search_domain_folder.gif");//$NON-NLS-1$
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.team.enterprise.common.AbstractEnterpriseExtensionsNode#getLabel()
   */
  @Override
  public String getLabel() {
    return Messages.SearchAdminNode_CTX_NODE_LABEL;
  }
  
  
  /*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.team.enterprise.common.ui.AbstractEnterpriseExtensionsNode#contributeContextMenuActions
	 * (org.eclipse.jface.action.IMenuManager,
	 * org.eclipse.jface.viewers.IStructuredSelection)
	 */
 
  public void contributeContextMenuActions(IMenuManager menuManager, IStructuredSelection selection) {

	  if (selection.isEmpty())
		  return;
	  // The helper takes the site of the workbench part that shows this domain. The helper's
	  // actions go in before the inherited contributions.
	  SearchAdminEEActionHelper helper = new SearchAdminEEActionHelper(menuManager, selection, getDomainSubtreeRoot().getDomain().getWorkbenchPart().getSite());
	  helper.contributeActions();

	  super.contributeContextMenuActions(menuManager, selection);
	  
  }
  
/**	
 * Returns the operation ids of this node.
 */
  @Override
  	protected String[] getOperationIds() {
  		return new String[] { "com.ibm.teamz.supa.search" }; //$NON-NLS-1$
  }

/**
* Hides this node when the repository version is later than 7.0.2.
*/

@Override
public boolean isVisible() {
	boolean result = super.isVisible();
	if (result) {
		try {
			// The first three version numbers are compared numerically. For example "7.0.3" sorts after
			// "7.0.2", so the node is hidden, while "7.0.2" or "6.0.6" keep it visible.
			String teamRepositoryVersion = RepositoryUtil.getRepositoryVersion(getTeamRepository(), null);
			if (compareVersions(finalVersion, teamRepositoryVersion) < 0) {
				result = false;
			}
		} catch (TeamRepositoryException e) {
			e.printStackTrace();
		}

	}
	return result;
}

private static int compareVersions(String left, String right) {
	String[] leftNumbers = left.split("\\D+"); //$NON-NLS-1$
	String[] rightNumbers = right.split("\\D+"); //$NON-NLS-1$
	for (int i = 0; i < 3; i++) {
		String leftNumber = i < leftNumbers.length ? leftNumbers[i].replaceFirst("^0+", "") : ""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		String rightNumber = i < rightNumbers.length ? rightNumbers[i].replaceFirst("^0+", "") : ""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (leftNumber.length() != rightNumber.length()) {
			return leftNumber.length() - rightNumber.length();
		}
		int result = leftNumber.compareTo(rightNumber);
		if (result != 0) {
			return result;
		}
	}
	return 0;
}


}
