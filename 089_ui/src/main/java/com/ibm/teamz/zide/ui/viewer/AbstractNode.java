/*
 * Lazily loaded tree node. On the first getChildren call it runs the subclass's fetchChildren in a
 * platform Job, blocks until the Job ends, and caches the result in children. hasChildren answers
 * true until a fetch has happened, so unloaded nodes look expandable. Parent links let a node walk
 * up to its enclosing ZProjectNode or build a workspace path that stops below the nearest
 * ComponentNode.
 */
package com.ibm.teamz.zide.ui.viewer;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.zide.ui.wizards.Messages;

import java.io.File;

import org.eclipse.core.internal.runtime.AdapterManager;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * 
 * Base class for the tree node hierarchy objects, providing an implementation of
 * {@link org.eclipse.core.runtime.IAdaptable}. Subclasses answer the adapters they support
 * and defer everything else to the platform adapter manager.
 * 
 *
 */
public abstract class AbstractNode implements IAdaptable {
	/**
	 * Null at the root of the tree.
	 */
	protected AbstractNode parent;
	/**
	 * Null means not fetched yet; an empty array means fetched with no result, which is also the
	 * state after a failed fetch.
	 */
	protected AbstractNode[] children;
	
	public AbstractNode(AbstractNode parent) {
		this.parent = parent;
	}
	
	protected abstract AbstractNode[] fetchChildren(IProgressMonitor monitor) throws TeamRepositoryException ;
	
	public abstract String getName() ;
	
	public AbstractNode getParent() {
		return this.parent;
	}

	/**
	 * null gives true, {} gives false, and a non-empty array gives true.
	 */
	public boolean hasChildren() {
		if(children != null) {
			if(children.length > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * Blocks the calling thread until the fetch Job completes, so the return value is never null.
	 */
	public final AbstractNode[] getChildren() {
		if(children == null) {
			fetchChildrenInBackground();
		}
		return children;
	}
	
	protected void fetchChildrenInBackground() {
		Job job = new Job(Messages.AbstractNode_Pending_Message) {
			public IStatus run(IProgressMonitor monitor) {
				try {
					// Written on the Job's thread and read by the caller only after join returns.
					children = fetchChildren(monitor);
				}
				catch (OperationCanceledException operationCanceledException) {
					operationCanceledException.printStackTrace();
				}
				catch (TeamRepositoryException exception) {
					// A repository failure returns an ERROR status and leaves children null.
					return new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui", //$NON-NLS-1$
							Messages.SelectZMembersPage_ErrorParsingChildren, exception);
				}
				return Status.OK_STATUS;
			}
		};
		job.schedule();
		try {
			job.join();
		} catch (InterruptedException exception) {
			exception.printStackTrace();
		}
		// A failed or interrupted fetch is cached as an empty array, so hasChildren then returns
		// false and the fetch is not repeated.
		if(children == null) {
			children = new AbstractNode[0];
		}
	}

	@SuppressWarnings("unchecked")
	public Object getAdapter(@SuppressWarnings("rawtypes") Class adapter) {
		return AdapterManager.getDefault().getAdapter(this, adapter);
	}
	
	/**
	 * Returns this node or its nearest ZProjectNode ancestor, or null when there is neither.
	 */
	public ZProjectNode getZProjectNode() {
		if(this instanceof ZProjectNode) {
			return ((ZProjectNode)this);
		} else {
			AbstractNode testNode = this.parent;
			while(testNode != null) {
				if(testNode instanceof ZProjectNode) {
					return ((ZProjectNode)testNode);
				}
				testNode = testNode.getParent();
			}
		}
		return null;
	}
	
	/**
	 * Joins names from this node up to, but not including, the first ComponentNode ancestor. For
	 * example, "b" under "a" gives separator+"a"+separator+"b", appended to the workspace root
	 * location. With no ComponentNode ancestor, every ancestor up to the root is included.
	 */
	public IPath getAbsoluteLocalPath() {
		StringBuffer path = new StringBuffer(this.getName());
		AbstractNode testNode = this.getParent();
		while(testNode != null && !(testNode instanceof ComponentNode)) {
			path.insert(0, testNode.getName() + File.separator);
			testNode = testNode.getParent();
		}
		path.insert(0, File.separator);
		return ResourcesPlugin.getWorkspace().getRoot().getLocation().append(path.toString());
	}
	
	public String toString() {
		return getName();
	}
}
