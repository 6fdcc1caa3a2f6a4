/*
 * The zOSsrc folder of a project; expansion lists its subfolders as FolderNode children and leaves
 * out files that sit directly in it. Each child carries the item's user property stored under the
 * key team.enterprise.resource.definition.
 */
package com.ibm.teamz.zide.ui.viewer;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public class ZSrcFolderNode extends FolderNode {

	public ZSrcFolderNode(ZProjectNode parent, IFolder folder) {
		super(parent, folder);
	}

	@Override
	protected AbstractNode[] fetchChildren(IProgressMonitor monitor)
			throws TeamRepositoryException {
		List<AbstractNode> children = new ArrayList<AbstractNode>();
		IConfiguration configuration = getConfiguration();
		Map<String, IVersionableHandle> childMap = configuration.childEntries((IFolderHandle)folder.getItemHandle(), monitor);
		@SuppressWarnings("unchecked")
		List<IVersionable> itemList = configuration.fetchCompleteItems(new ArrayList<IVersionableHandle>(childMap.values()),monitor);
		// Only IFolder items become children, so files directly in zOSsrc never appear.
		for (IVersionable item : itemList) {
			if (item instanceof IFolder) {
				// A missing property yields null, which the cast passes through; a non-String
				// value would throw ClassCastException.
				children.add(new FolderNode(this, (IFolder) item, (String) item.getUserProperties().get("team.enterprise.resource.definition")));	
			}
		}
		return children.toArray(new AbstractNode[children.size()]);
	}

}
