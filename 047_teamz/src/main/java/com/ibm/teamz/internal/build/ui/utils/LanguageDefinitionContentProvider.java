/*
 * Feeds a JFace tree viewer whose input is a Team repository. The repository expands to its known
 * project areas sorted by name, and each project area expands to its z/OS language definitions,
 * which are leaves. Expansion goes through an Eclipse DeferredTreeContentManager bound to the
 * viewer set in inputChanged; the manager calls back into fetchDeferredChildren from a background
 * job, which loads the items and hands them to the collector. A flag guarded by this object's
 * monitor makes those fetches run one at a time. Repository failures are logged and add no
 * children.
 */
package com.ibm.teamz.internal.build.ui.utils;

import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionModelClient;
import com.ibm.team.enterprise.systemdefinition.common.model.ISystemDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.IZosLanguageDefinition;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.build.ui.TeamzBuildUIPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.progress.DeferredTreeContentManager;
import org.eclipse.ui.progress.IDeferredWorkbenchAdapter;
import org.eclipse.ui.progress.IElementCollector;

/**
 * Tree content provider that lazily loads the project areas of a repository and the z/OS language definitions of
 * each project area.
 */

@SuppressWarnings("unchecked")
public class LanguageDefinitionContentProvider implements ITreeContentProvider, IDeferredWorkbenchAdapter {
	
	/**
	 * Set by inputChanged or setFTreeViewer; without it no content manager can be created.
	 */
	private TreeViewer fTreeViewer= null;
	private final ITeamRepository fTeamRepository;
	private DeferredTreeContentManager fDeferredTreeManager;
	private static final Object[] EMPTY_ARRAY= new Object[0];
	
	/**
	 * The last parent asked for and the result returned for it; getChildren uses them to return an
	 * empty array for a repeat request on the same parent.
	 */
	private Object rootElement;
	private Object[] children;
	/**
	 * True while a fetchDeferredChildren call is running; it is only read and written while
	 * holding this object's monitor.
	 */
	private boolean fFetchInProgress;
	
	public LanguageDefinitionContentProvider(ITeamRepository repo) {
		fTeamRepository = repo;
	}

	/**
	 * For repository and project area elements, asks the deferred manager for children, which
	 * starts a background fetch; other elements have no children. Example: asking twice for the
	 * same project area returns the manager's result the first time and an empty array the second,
	 * because children is then non-null. Without a viewer, it returns a single newly created
	 * language definition item.
	 */
	public Object[] getChildren(Object parentElement) { 
		if(( parentElement instanceof ITeamRepository) || (parentElement instanceof IProjectArea)  ){
		if (parentElement == rootElement && children != null) {
			return new Object[] {};
		}
	
		if (getContentManager() != null) {
			children = getContentManager().getChildren(parentElement);
			rootElement = parentElement;
			return children;
		} else {
			return new Object[] {IZosLanguageDefinition.ITEM_TYPE.createItem() };
		}
		}
		else {
			return EMPTY_ARRAY;
		}
	}

	 public Object getParent(Object element) {
	        return null;
	    }

    /**
     * Only repositories and project areas are expandable; getContentManager also uses this to
     * decide which elements this class fetches.
     */
    public boolean hasChildren(Object element) {
        if ((element instanceof ITeamRepository) || (element instanceof IProjectArea)) {
            return true;
        }
        return false;
    }

    /**
     * Top-level elements are the children of the viewer input, so a repository input shows its
     * project areas.
     */
    public Object[] getElements(Object root) {
    	return getChildren(root);
    }

    public void dispose() {
        // A later getChildren creates a fresh manager if the viewer is still set.
        fDeferredTreeManager = null;
    }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        if (viewer instanceof TreeViewer) {
            fTreeViewer = (TreeViewer) viewer;
        }
    }

	//	 Lazily creates and returns the deferred tree content manager
    private DeferredTreeContentManager getContentManager() {
        if (fDeferredTreeManager == null && fTreeViewer != null) {
            // The override makes the manager call this provider's fetchDeferredChildren for
            // repositories and project areas, and use the default adapter lookup for anything
            // else.
            fDeferredTreeManager = new DeferredTreeContentManager(fTreeViewer) {
                protected IDeferredWorkbenchAdapter getAdapter(Object element) {
                    if (LanguageDefinitionContentProvider.this.hasChildren(element)) {
                        return LanguageDefinitionContentProvider.this;
                    }
                    return super.getAdapter(element);
                }
            };
        }
        return fDeferredTreeManager;
    }
	
    /**
     * Fetches the project areas that fTeamRepository already knows as shared items, drops null
     * results, and sorts the rest by name with String.compareTo, which is case-sensitive, before
     * adding them in one call.
     */
    private void getProjectAreas(ITeamRepository repo,IElementCollector collector, IProgressMonitor monitor) {
        try {

            List<?> rawProjectAreas = repo.itemManager().fetchCompleteItems(
                    fTeamRepository.itemManager().getKnownSharedItems(IProjectArea.ITEM_TYPE), 2, new NullProgressMonitor());
            List<IProjectArea> projectAreas = new ArrayList<IProjectArea>(rawProjectAreas.size());
            for (Iterator<?> iter = rawProjectAreas.iterator(); iter.hasNext();) {
                IProjectArea projectArea = (IProjectArea) iter.next();
                if (projectArea != null)
                {
                	projectAreas.add(projectArea);
                }
            }
            Collections.sort(projectAreas, new Comparator<IProjectArea>() {
                public int compare(IProjectArea o1, IProjectArea o2) {
                    String label1 = o1.getName();
                    String label2 = o2.getName();
                    return label1.compareTo(label2);
                }
            });

          collector.add(projectAreas.toArray(), monitor);
        } catch (TeamRepositoryException e) {
            TeamzBuildUIPlugin.log(e);
        }
    }
    
    /**
     * Loads every z/OS language definition of the project area in one call through
     * fTeamRepository's client library and adds them as leaves.
     */
    private void getLangDefs(IProjectArea projectArea, IElementCollector collector, IProgressMonitor monitor) {
        try {

        	ISystemDefinitionModelClient client  = (ISystemDefinitionModelClient) fTeamRepository.getClientLibrary(ISystemDefinitionModelClient.class);
        	
        	// -1: no limit on the number of results
        	List<ISystemDefinition> langDefs = client.findSystemDefinitionsComplete(IZosLanguageDefinition.ITEM_TYPE, projectArea,
    				-1, false, new NullProgressMonitor());
          collector.add(langDefs.toArray(), monitor);
        } catch (TeamRepositoryException e) {
            TeamzBuildUIPlugin.log(e);
        }
    }

	public TreeViewer getFTreeViewer() {
		return fTreeViewer;
	}

	/**
	 * Lets a caller bind the viewer without inputChanged; it must be set before the first
	 * getChildren for deferred loading to start.
	 */
	public void setFTreeViewer(TreeViewer treeViewer) {
		fTreeViewer = treeViewer;
	}

	
	/**
	 * Runs in a background job. A call made while another fetch is running waits for it to end,
	 * then adds the children of its own parent.
	 */
	public void fetchDeferredChildren(Object parent, IElementCollector collector, IProgressMonitor monitor) {
        synchronized (this) {
            // An interrupted wait restores the interrupt status and returns without fetching or
            // touching the flag, since this call never set it.
            while (fFetchInProgress) {
                // Only allow one fetch at a time
                try { wait(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); return; }
            }
            fFetchInProgress = true;
        }
        try {
        	monitor.beginTask("", 1000);
        	 if (parent instanceof ITeamRepository) {
        		 getProjectAreas((ITeamRepository)parent, collector, monitor);
        	 }else if (parent instanceof IProjectArea) {
        		 getLangDefs((IProjectArea) parent, collector, monitor);
        	 }
            }
         finally {
            monitor.done();
            // Clearing the flag in finally, even after an exception, and waking every waiter lets
            // the next queued fetch proceed.
            synchronized (this) { fFetchInProgress = false; notifyAll(); }
        }
	}

	/**
	 * The scheduling rule required for fetching children or <code>null</code>
	 * if none.
	 */
	public ISchedulingRule getRule(Object element) {
		// With no scheduling rule, nothing outside fetchDeferredChildren keeps the fetch jobs from
		// overlapping.
		return null;
	}

	/**
	 * Returns a boolean indicating whether nodes with children should sort first
	 * ignoring the configured sort order.
	 */
	public boolean isContainer() {
		return true;
	}

	public ImageDescriptor getImageDescriptor(Object element) {
		return null;
	}

	/**
	 * Repositories and project areas show their names; any other element, such as a language
	 * definition, falls back to toString.
	 */
	public String getLabel(Object obj) {
		 if( obj instanceof ITeamRepository )
	            return ((ITeamRepository)obj).getName();
	        else if( obj instanceof IProjectArea )
	            return ((IProjectArea)obj).getName();
	            return obj.toString();
	}

	
}
