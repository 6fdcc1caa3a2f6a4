package com.ibm.teamz.internal.build.ui.dialogs;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.internal.build.ui.nls.Messages;
import com.ibm.teamz.internal.build.ui.utils.BuildableFilesNode;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.progress.DeferredTreeContentManager;
import org.eclipse.ui.progress.IDeferredWorkbenchAdapter;
import org.eclipse.ui.progress.IElementCollector;

/**
 * Content provider for use in the Buildable Subset Selection Dialog's tree viewer.
 * Allows for deferred child node population and checkbox selection.
 *
 * @see ITreeContentProvider
 *
 */
public class BuildableSubsetContentProvider implements ITreeContentProvider, IDeferredWorkbenchAdapter {
    /* deferred fetch management fields */
    private boolean fFetchInProgress;
    private AbstractTreeViewer fViewer;
    private ITeamRepository fRepo;
    private DeferredTreeContentManager fDeferredTreeManager;
    /**
     * Shared empty result, so an empty answer needs no new array.
     */
    private static final Object[] EMPTY_ARRAY = new Object[0];
    private static final TreePath[] EMPTY_TREEPATH_ARRAY = new TreePath[0];

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang.Object)
     */
    public Object[] getChildren(Object parentElement) {
        // A TreePath is resolved through the deferred lookup instead of being read directly.
        if (parentElement instanceof TreePath) {
            return getChildren((TreePath) parentElement);
        }

        // Node children are read synchronously. Empty folders are removed from the returned list
        // before it is handed out.
        if (parentElement instanceof BuildableFilesNode) {
            ArrayList<BuildableFilesNode> children = ((BuildableFilesNode)parentElement).getChildren();
      
            /* prune empty file nodes before adding */
            pruneEmptyTreeNodes(children);
      
            // Returns null, not an empty array, when the node has no child list.
            return children != null ? children.toArray() : null;
        }

        // Any other input, such as the String array the dialog sets before the tree is built,
        // yields a single pending label.
        return new String[] {Messages.BuildableSubsetSelectionDialog_PENDING };
    }

    /**
     * Provides method for retrieving TreePath children nodes.
     *
     * @param parentPath {@link TreePath} of parent node to retrieve children of
     * @return array of children objects
     */
    public Object[] getChildren(TreePath parentPath) {
        Object parentElement = parentPath.getLastSegment();

        if (parentElement instanceof BuildableFilesNode) {
            // Delegated to the deferred manager, which may fill the children in later through
            // fetchDeferredChildren.
            return fDeferredTreeManager.getChildren(parentPath);
        }

        // A path ending in anything other than a node has no children.
        return EMPTY_ARRAY;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
     */
    public Object[] getElements(Object inputElement) {
        // Root elements are resolved exactly like the children of the input.
        return getChildren(inputElement);
    }
  
    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object)
     */
    public Object getParent(Object element) {
        // Parents are never reported, so the viewer can't walk upward from a node.
        return null;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.Object)
     */
    public boolean hasChildren(Object element) {
        // Every node that is not a leaf claims children, even if pruning later leaves it
        // empty.
        if (element instanceof BuildableFilesNode) {
            if (((BuildableFilesNode)element).getNodeType() != BuildableFilesNode.BUILDABLE_FILES_LEAF_NODE) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks if {@link Object} contain at least one child.  Used for when an currently fetching item
     * has not been retrieved yet, but has children in it.
     *
     * @param path {@link TreePath} of parent node to check for children
     * @return true if containing children, false otherwise
     */
    public boolean hasChildren(TreePath path) {
        Object lastSegment = path.getLastSegment();

        if (lastSegment instanceof BuildableFilesNode) {
            // Delegates to the element version, so a path and its last segment always agree.
            return this.hasChildren(lastSegment);
        } else {
            return false;
        }

    }
  
    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.viewers.IContentProvider#dispose()
     */
    public void dispose() {
        // A later inputChanged creates a fresh manager.
        fDeferredTreeManager = null;
    }
  
    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
     */
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        // The viewer must be an AbstractTreeViewer, or this cast throws ClassCastException.
        fViewer = (AbstractTreeViewer) viewer;

        // Created once and kept across input changes, so the viewer bound to it is the one seen on
        // the first call.
        if (fDeferredTreeManager == null) {
            fDeferredTreeManager = new DeferredTreeContentManager((AbstractTreeViewer) viewer) {
                protected IDeferredWorkbenchAdapter getAdapter(Object element) {
                    // For elements that report children, this provider acts as the deferred
                    // adapter, so fetchDeferredChildren and getRule below are used.
                    if (BuildableSubsetContentProvider.this.hasChildren(element)) {
                        // need to return ourselves to get TreePath version of methods
                        return BuildableSubsetContentProvider.this;
                    }
          
                    return super.getAdapter(element);
                }
            };
        }
    }
  
    /**
     * Fetch children objects.  Populate deferred tree manager with children of passed object of requested type.   
     *
     * @param object TreePath to populate children of
     * @param collector IElementCollector for storing objects to be populated
     * @param monitor IProgressMonitor
     * @see IDeferredWorkbenchAdapter
     */
    public void fetchDeferredChildren(Object object, IElementCollector collector, IProgressMonitor monitor) {
        // The object must be a TreePath, or the cast throws ClassCastException.
        TreePath path = (TreePath) object;
        Object element = path.getLastSegment();
        
        // Only one fetch runs at a time. A call arriving while another is in progress waits here
        // for it to end, then fetches its own children.
        synchronized (this) {
            while (fFetchInProgress) {
                try { wait(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); collector.done(); return; }
            }
            fFetchInProgress = true;
        }

        try {
            monitor.beginTask("", IProgressMonitor.UNKNOWN); //$NON-NLS-1$

            if (element instanceof BuildableFilesNode) {
                getChildrenOfBuildableFilesNode((BuildableFilesNode) element, collector, monitor);
            }

        } finally {
            // Cleared in finally so that an exception during a fetch can't block all later
            // fetches.
            synchronized (this) { fFetchInProgress = false; notifyAll(); }
            collector.done();
            monitor.done();
        }
    }

    /**
     * Populates children of {@link BuildableFilesNode}
     *
     * @param parent {@link BuildableFilesNode} to retrieve children of
     * @param collector IElementCollector to perform collection
     * @param monitor IProgressMonitor
     * @see <code>IElementCollector</code> 
     */
    private  void getChildrenOfBuildableFilesNode(BuildableFilesNode parent, IElementCollector collector, IProgressMonitor monitor)  {		
        List<BuildableFilesNode> children =  parent.getChildren();

        /* prune empty children nodes before adding */
        pruneEmptyTreeNodes(children);

        // Children are pruned first, so empty folders never reach the collector.
        collector.add(children.toArray(), monitor);
    }

    /**
     * Stepping through ArrayList of <code>BuildableFilesNode</code>s, if an empty folder node is detected:
     * <table summary="">
     * <tr>
     * <td>&nbsp; &nbsp; &nbsp;recursively call this method to check children, </td>
     * </tr>
     * <tr>
     * <td>&nbsp; &nbsp; &nbsp;check to see if children array is empty, </td>
     * </tr>
     * <tr>
     * <td>&nbsp; &nbsp; &nbsp;and if so, remove it from the list. </td>
     * </tr>
     * </table>
     *
     * @param parentList ArrayList of <code>BuildableFilesNode</code>s to process
     */
    private void pruneEmptyTreeNodes(List<BuildableFilesNode> parentList) {
        if (parentList != null) {
            // Walks backwards so removing an entry doesn't shift entries not yet visited. With
            // three entries, removing index 2 leaves indexes 0 and 1 unchanged.
            for (int childIndex = parentList.size() - 1; childIndex >= 0; childIndex--) {
                BuildableFilesNode currNode = parentList.get(childIndex);

                if (currNode.getNodeType() == BuildableFilesNode.BUILDABLE_FILES_TREE_NODE) {
                    // getChildren(Object) prunes this folder's own children first, so a folder
                    // that holds only empty folders is also removed. Leaf nodes are never removed.
                    Object[] currChildren = getChildren(currNode);
                    if (currChildren == null || currChildren.length == 0) {
                        parentList.remove(currNode);
                    }
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.progress.IDeferredWorkbenchAdapter#getRule(java.lang.Object)
     */
    public ISchedulingRule getRule(Object element) {
        // No scheduling rule, so the job framework doesn't serialise fetches; the fFetchInProgress
        // flag is what stops them overlapping.
        return null;
    }

    /**
     * Returns true if child element can have children, regardless of current child state.
     *
     * @see <code>IDeferredWorkbenchAdapter</code> 
     */
    public boolean isContainer() {
        // Every adapted element is treated as a container.
        return true;
    }

    /**
     * Returns icon image.
     *
     * @param element for which to retrieve an image descriptor
     * @return image descriptor
     * @see <code>IDeferredWorkbenchAdapter</code> 
     */
    public ImageDescriptor getImageDescriptor(Object element) {
        return null;
    }

    /**
     * Returns name of object.  Used as text label for TreeViewer.
     *
     * @param object to return label of
     * @return name that is the label of the object
     * @see <code>IDeferredWorkbenchAdapter</code> 
     */
    public String getLabel(Object object) {
        // A path is labelled by the path's own toString, not by its last segment.
        if (object instanceof TreePath) {
            TreePath path = (TreePath) object;
            path.getLastSegment();

            return object.toString();
        }

        if (object instanceof BuildableFilesNode) {
            return ((BuildableFilesNode)object).getLabel();
        } else {
            return object.toString();
        }

    }
}
