/*
 * Builds and maintains the tree behind the search result view. Each match element hangs under a
 * wrapper for its file or folder, and wrappers hang under their parent folders up to the project,
 * whose wrapper sits directly under the search result. childrenMap holds the parent-to-children
 * links, and containers caches one wrapper per resource, so every lookup of a resource returns the
 * same node object. inputChanged rebuilds both maps from all matches, elementsChanged inserts or
 * removes single leaves and updates the viewer in place, and clear rebuilds from the current
 * result.
 */
package com.ibm.teamz.supa.search.common.ui.view;

import com.ibm.teamz.supa.search.common.ui.common.CtxSearchResult;
import com.ibm.teamz.supa.search.common.ui.model.ContainerElement;
import com.ibm.teamz.supa.search.common.ui.model.CtxMatch;
import com.ibm.teamz.supa.search.common.ui.model.DocLevelElement;
import com.ibm.teamz.supa.search.common.ui.model.FileElement;
import com.ibm.teamz.supa.search.common.ui.model.LeafElement;
import com.ibm.teamz.supa.search.common.ui.model.ResourceWrapper;
import com.ibm.teamz.supa.search.common.ui.model.SpanElement;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.Match;

public class CtxTreeContentProvider implements ITreeContentProvider, ICtxSearchContentProvider {

	private final Object[] EMPTY_ARR= new Object[0];

	private AbstractTextSearchResult result;
	private CtxSearchResultPage page;
	private AbstractTreeViewer treeViewer;
	/**
	 * Maps each parent node to its child nodes, and the search result object itself is the key for
	 * the top-level nodes.
	 */
	private Map<Object, Set<Object>> childrenMap;
	/**
	 * One wrapper per resource: a FileElement for files and a ContainerElement for anything else.
	 */
	private Map<IResource, ResourceWrapper> containers;

	CtxTreeContentProvider(CtxSearchResultPage page, AbstractTreeViewer viewer) {
		this.page= page;
		this.treeViewer= viewer;
	}

	public Object[] getElements(Object inputElement) {
		Object[] children = getChildren(inputElement);
		int limit= getElementLimit();
	    // A limit of -1 means no limit. For example, a limit of 100 with 250 top-level nodes shows
	    // the first 100 in the order the child set yields them, which is not sorted.
	    if (limit != -1 && limit < children.length) {
	        Object[] limitedChildren = new Object[limit];
	        System.arraycopy(children, 0, limitedChildren, 0, limit);
	        return limitedChildren;
	    } else {
	        return children;
	    }
	}
	
	private int getElementLimit() {
		return page.getElementLimit();
	}

	public void dispose() {
		if (childrenMap != null)
			childrenMap.clear();
		if (containers != null)
			containers.clear();
	}

	public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		if( newInput instanceof CtxSearchResult ) {
			initialize((CtxSearchResult)newInput);
		}
	}
	
	/**
	 * Discards the old tree and re-links every match's element without calling the viewer. A null
	 * result leaves both maps empty.
	 */
	private synchronized void initialize(AbstractTextSearchResult result) {
		containers= new HashMap<IResource, ResourceWrapper>();
		childrenMap= new ConcurrentHashMap<Object, Set<Object>>();
		this.result= result;

		if (result != null) {
			Object[] elements= result.getElements();
			for (int i= 0; i < elements.length; i++) {
				Match[] matches= result.getMatches(elements[i]);
				for (int j= 0; j < matches.length; j++) {
					insert(((CtxMatch)matches[j]).getElement(), false);
				}
			}
		}
	}
	
	/**
	 * Links the child to its parent and climbs toward the root. Once a link already exists, every
	 * ancestor above it is already linked, so the climb stops there and only refreshes that
	 * parent. Example: a new span in an already listed file adds the file-to-span link, then finds
	 * the file already under its folder and refreshes the folder. A node with no parent is linked
	 * under the result.
	 */
	private void insert(Object child, boolean refreshViewer) {
		if (child == null)
			return;
		Object parent= getParent(child);
		while (parent != null) {
			if (insertChild(parent, child)) {
				if (refreshViewer)
					treeViewer.add(parent, child);
				child= parent;
				parent= getParent(child);
			} else {
				if (refreshViewer)
					treeViewer.refresh(parent);
				return;
			}
		}
		if (insertChild(result, child)) {
			if (refreshViewer)
				treeViewer.add(result, child);
		}
	}

	/**
	 * Creates the child set on first use, and returns false when the child was already present.
	 */
	private boolean insertChild(Object parent, Object child) {
		Set<Object> children= getChildSet(parent);
		if (children == null) {
			children= new HashSet<Object>();
			childrenMap.put(parent, children);
		}
		return children.add(child);
	}

	private Set<Object> getChildSet(Object parent) {
		return childrenMap.get(parent);
	}
	
	private boolean hasChild(Object parent, Object child) {
		Set<Object> children= getChildSet(parent);
		if (children == null)
			return false;
		return children.contains(child);
	}

	/**
	 * Drops a node that has neither children nor matches, then walks up and prunes each ancestor
	 * left in the same state. A node that still has children or matches is only refreshed.
	 * Removing a top-level node takes it out of the result's set and refreshes the whole tree.
	 */
	private void remove(Object element, boolean refreshViewer) {
		if (hasChildren(element)) {
			if (refreshViewer)
				treeViewer.refresh(element);
		} else if (!hasMatches(element)) {
			childrenMap.remove(element);
			Object parent= getParent(element);
			if (parent != null) {
				removeFromSiblings(element, parent);
				remove(parent, refreshViewer);
			} else {
				removeFromSiblings(element, result);
				if (refreshViewer)
					treeViewer.refresh();
			}
		} else {
			if (refreshViewer)
				treeViewer.refresh(element);
		}
	}

	/**
	 * Match elements report their own counts against the result, while wrappers and other nodes
	 * use the result's match count for that object.
	 */
	private boolean hasMatches(Object element) {
		if(element instanceof SpanElement) {
			SpanElement spanElement = (SpanElement)element;
			if (spanElement.getNumberOfMatches(result) > 0) {
				return true;
			} else {
				return false;
			}
		}
		
		if(element instanceof DocLevelElement) {
			DocLevelElement docLevelElement = (DocLevelElement)element;
			if (docLevelElement.getNumberOfMatches(result) > 0) {
				return true;
			} else {
				return false;
			}
		}
		
		if (result.getMatchCount(element) > 0) {
			return true;
		} else {
			return false;
		}
	}

	private void removeFromSiblings(Object element, Object parent) {
		Set<Object> siblings= getChildSet(parent);
		if (siblings != null)
			siblings.remove(element);
	}
	
	public Object[] getChildren(Object parentElement) {
		Set<Object> children= getChildSet(parentElement);
		if (children == null)
			return EMPTY_ARR;
		return children.toArray();
	}

	public boolean hasChildren(Object element) {
		return getChildren(element).length > 0;
	}
	
	
		
	public synchronized void elementsChanged(Object[] updatedElements) {
		
			for (int i= 0; i < updatedElements.length; i++) {
				// Only leaf elements are handled. A leaf that still has matches is relabelled
				// together with its parent when it is already linked; otherwise it is inserted
				// with viewer updates. A leaf with no matches is removed, and its empty ancestors
				// are pruned.
				if(updatedElements[i] instanceof LeafElement) {
					LeafElement leafElement = (LeafElement)updatedElements[i];
					int nMatches= leafElement.getNumberOfMatches(result);
					if (nMatches > 0) {
						ResourceWrapper parent= null;
						if(leafElement.getParent() instanceof IFile) {
							parent = getFileElement(leafElement.getParent(), (CtxMatch)leafElement.getMatch());
						} else {
							parent = getContainerElement(leafElement.getParent());
						}
						if (hasChild(parent, leafElement))
							treeViewer.update(new Object[] { leafElement, parent }, null);
						else
							insert(leafElement, true);
					} else {
						remove(leafElement, true);
					}
				}
			}
	}

	public void clear() {
		// Rebuilds the maps from the same result, then redraws the whole tree.
		initialize(result);
		treeViewer.refresh();		
	}


	public Object getParent(Object element) {
		// Project wrappers have no parent and become top-level nodes, and other wrappers map to
		// the wrapper of their parent resource. A leaf maps to its file wrapper when its parent is
		// a file and to a container wrapper otherwise. Any other object has no parent.
		if( element instanceof ResourceWrapper ) {
			ResourceWrapper result = ((ResourceWrapper)element);
			if( result.getResource() instanceof IProject ) {
				return null;
			} else {
				return getContainerElement(result.getResource().getParent());
			}
		}else if( element instanceof LeafElement ) {
			LeafElement leafElement = ((LeafElement)element);
			if(leafElement.getParent() instanceof IFile) {
				return getFileElement(leafElement.getParent(), (CtxMatch)leafElement.getMatch());
			} else {
				return getContainerElement(leafElement.getParent());
			}
		}
		return null;
	}
	
	/**
	 * Returns the wrapper for a folder or project. An uncached file yields null because a file
	 * wrapper needs match data and only getFileElement creates one, but a file already cached
	 * there is returned.
	 */
	public ResourceWrapper getContainerElement(IResource res) {
		if(!containers.containsKey(res)) {
			if(res instanceof IFile) {
				return null;
			}
			containers.put(res, new ContainerElement(res));
		}
		return containers.get(res);
	}
	
	/**
	 * The first call for a file builds its FileElement from the given match's repository,
	 * workspace, component, item and state identifiers. Later calls return the cached wrapper and
	 * ignore the match. An uncached non-file yields null.
	 */
	public ResourceWrapper getFileElement(IResource res, CtxMatch ctxMatch) {
		if(!containers.containsKey(res)) {
			if(res instanceof IFile) {
				FileElement.RemoteFileIdentifier fileId = new FileElement.RemoteFileIdentifier();
				fileId.repository = ctxMatch.getRepository();
				fileId.associateWorkspaceUUIDValue = ctxMatch.getAssociateWorkspace();
				fileId.associateComponentUUIDValue = ctxMatch.getAssociateComponent();
				fileId.fileItemId = ctxMatch.getFileItemId();
				fileId.fileStateId = ctxMatch.getFileStateId();
				containers.put(res, new FileElement((IFile)res, fileId));
			}else {
				return null;
			}
		}
		return containers.get(res);
	}

}
