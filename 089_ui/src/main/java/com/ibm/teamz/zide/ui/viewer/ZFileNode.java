/*
 * A leaf node wrapping one file item; it takes its name from the item and hands the item out
 * through getAdapter. fetchChildren and hasChildren are final, so no subclass can give a file
 * children.
 */
package com.ibm.teamz.zide.ui.viewer;

import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IProgressMonitor;

public class ZFileNode extends AbstractNode {

	private IFileItem fileItem;

	public ZFileNode(FolderNode parentNode, IFileItem fileItem) {
		super(parentNode);
		this.fileItem = fileItem;
	}

	@Override
	protected final AbstractNode[] fetchChildren(IProgressMonitor monitor)
			throws TeamRepositoryException {
		// A file never has children.
		return new AbstractNode[0];
	}

	@Override
	public final boolean hasChildren() {
		return false;
	}

	@Override
	public String getName() {
		return fileItem.getName();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Object getAdapter(Class adapter) {
		// The match is on the exact class, so a request for a supertype of IFileItem falls through
		// to the superclass.
		if (IFileItem.class.equals(adapter)) {
			return fileItem;
			
		}
		return super.getAdapter(adapter);
	}

}
