/*
 * Acts as the language definitions folder in the team navigator for one project area. Its children
 * are fetched off the UI thread: first a shared translators node, then one
 * LanguageDefinitionNodeEE per definition returned by ILanguageDefinitionClient, with archived
 * ones hidden unless the show-archived preference is on. Each fetch replaces the item-change
 * listener that LanguageDefinitionItemChangeListenerManager keeps for the area with a new one
 * holding the new nodes. A single node is refreshed by a background job that refetches its item
 * and then refreshes the tree on the UI thread, and a nested sorter orders these children.
 */
package com.ibm.teamz.internal.langdef.ui.domain;

import com.ibm.team.enterprise.common.ui.AbstractEnterpriseExtensionsNode;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.ITeamArea;
import com.ibm.team.process.rcp.ui.teamnavigator.DomainSubtreeRoot;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.langdef.ui.LangDefUIPlugin;
import com.ibm.teamz.internal.langdef.ui.jobs.LangDefJob;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.progress.IElementCollector;
import org.eclipse.ui.progress.PendingUpdateAdapter;

public class LanguageDefinitionsNodeEE extends AbstractEnterpriseExtensionsNode
{
	/**
	 * Guarded by this node's monitor; it is true while a deferred fetch runs, so an overlapping
	 * fetch request returns at once.
	 */
	private boolean fFetchInProgress;
	private TranslatorsNodeEE fTranslatorsNode;
    /**
     * Created lazily by getSorter and reused afterwards.
     */
    private ViewerSorter fViewerSorter;
    
    public LanguageDefinitionsNodeEE() {
    }

	public Image getIcon() {
		return LangDefUIPlugin.getImage("icons/obj16/langdefs_obj.gif"); //$NON-NLS-1$
	}

	public String getLabel() {
		return Messages.LangDefDomainContentProvider_LANGDEF_DOMAIN_NODE;
	}
	
	@Override
	public void contributeContextMenuActions(IMenuManager manager, IStructuredSelection selection) {
		if (selection.isEmpty()) {
			return;
		}
		
		LangDefDomainActionHelper actionHelper = new LangDefDomainActionHelper(manager, selection, 
				getDomainSubtreeRoot().getDomain().getWorkbenchPart().getSite());
		actionHelper.contributeActions();
		
		// Always let the actions from the super class be processed last
		super.contributeContextMenuActions(manager, selection);
	}
	
	public boolean hasChildren() {
		return true;
	}
	
	@Override
	public void fetchDeferredChildren(IElementCollector collector, IProgressMonitor monitor) {
		// Only the check and set of the flag are synchronized, so the repository fetch itself runs
		// without holding the lock.
		synchronized (this) {
			if (fFetchInProgress) {
				return;
			}
			fFetchInProgress = true;
		}
		try {
			monitor.beginTask("", IProgressMonitor.UNKNOWN); //$NON-NLS-1$
			getChildrenOfLanguageDefinitionsNode(getDomainSubtreeRoot(), collector, monitor);
		} finally {
			// Reset in finally so a failed fetch does not block later ones; the collector and
			// monitor are marked done on both paths.
			synchronized (this) {
				fFetchInProgress = false;
			}
			collector.done();
			monitor.done();
		}	
	}
	
	private void getChildrenOfLanguageDefinitionsNode(DomainSubtreeRoot parent, IElementCollector collector, IProgressMonitor monitor) {
        Object category = parent.getCategoryElement();
        // When the subtree is rooted at a team area, its project area is used instead, so the
        // listing is always per project area.
        if (category instanceof ITeamArea) {
            category = ((ITeamArea)category).getProjectArea();
        }
		IProjectAreaHandle projectAreaHandle = (IProjectAreaHandle) category;
		try {
		    // Dropped before fetching, which also removes any translator listener for this area,
		    // so old listeners are detached while the nodes are rebuilt.
		    LanguageDefinitionItemChangeListenerManager.getInstance().removeListener(projectAreaHandle);
            // Added before the definitions, so the translators node is already shown even if the
            // fetch below throws.
            collector.add(getTranslatorsNode(parent), monitor);
			List<LanguageDefinitionNodeEE> nodes = new ArrayList<LanguageDefinitionNodeEE>();
			ITeamRepository teamRepository = (ITeamRepository) projectAreaHandle.getOrigin();
			ILanguageDefinitionClient client = (ILanguageDefinitionClient) teamRepository.getClientLibrary(ILanguageDefinitionClient.class);
			ILanguageDefinition[] langDefs = client.getLanguageDefinitions(projectAreaHandle, monitor);
			for (ILanguageDefinition langDef : langDefs) {
	            // Example: with the preference off, an archived definition gets no node; with it
	            // on, every fetched definition gets one.
	            if (ShowArchivedPropertyChangeListener.getInstance().isShowArchived() || !langDef.isArchived()) {
	                nodes.add(new LanguageDefinitionNodeEE(projectAreaHandle, langDef, getDomainSubtreeRoot(), this));
	            }
			}
			collector.add(nodes.toArray(), monitor);
			// The new listener gets the same node list that was just handed to the collector, and
			// it is registered only when the fetch succeeded.
			LanguageDefinitionItemChangeListenerManager.getInstance().addListener(new LanguageDefinitionItemChangeListener(this, projectAreaHandle, nodes));
		} catch (TeamRepositoryException exception) {
			LangDefUIPlugin.log(exception);	
		}
	}

	private TranslatorsNodeEE getTranslatorsNode(DomainSubtreeRoot parent)
	{
	    // Built once and reused, so repeated fetches add the same translators node instance.
	    if (fTranslatorsNode == null)
	    {
	        fTranslatorsNode = new TranslatorsNodeEE(getProjectAreaHandle(), getDomainSubtreeRoot(), this, this.getViewer());
	    }
	    return fTranslatorsNode;
	}
	
	/**
	 * Always returns true as soon as the job is scheduled, before the fetch has run.
	 */
	public boolean fetchAndUpdate(LanguageDefinitionNodeEE element) {
		LangDefJob job = getFetchLanguageDefinitionJob(element);
		job.schedule();
		return true;
	}
	
	protected LangDefJob getFetchLanguageDefinitionJob(final LanguageDefinitionNodeEE element) {
		return new LangDefJob(NLS.bind(Messages.LangDefDomainContentProvider_REFRESH_NODE_JOB_NAME, element.getLabel()), true) {

			@Override
			protected IStatus runProtected(IProgressMonitor monitor) throws Exception {
				ILanguageDefinition def = element.getLanguageDefinition();
				// The complete item is refetched with the REFRESH flag and stored in the node
				// before the tree is updated.
				def = (ILanguageDefinition) ((ITeamRepository) def.getOrigin()).itemManager().fetchCompleteItem(def, IItemManager.REFRESH, monitor);
				element.setLanguageDefinition(def);
				refreshNode(element);
				return Status.OK_STATUS;
			}
		
		};
	}
	
	private void refreshNode(final LanguageDefinitionNodeEE element) {
		// The job runs off the UI thread, so the tree refresh is posted to the display thread; it
		// is skipped when there is no viewer or its control is already disposed.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				if (getViewer() != null && !getViewer().getControl().isDisposed()) {
					((TreeViewer) getViewer()).refresh(element);
				}
			}
		});
	}
	
	public ViewerSorter getSorter() {
        if (fViewerSorter == null) {
            fViewerSorter = new LangDefDomainViewerSorter();
        }
        return fViewerSorter;
    }
    
    /**
     * Sorts pending-update placeholders first and the translators node before language
     * definitions; language definitions and translator nodes are each ordered among themselves by
     * label.
     */
    public static class LangDefDomainViewerSorter extends ViewerSorter {

        @Override
        public int compare(Viewer viewer, Object o1, Object o2) {
            // Two placeholders compare equal; a lone placeholder sorts before any other element.
            if (o1 instanceof PendingUpdateAdapter && o2 instanceof PendingUpdateAdapter) {
                return 0;
            } else if (o1 instanceof PendingUpdateAdapter) {
                return -1;
            } else if (o2 instanceof PendingUpdateAdapter) {
                return 1;
            } else if (o1 instanceof LanguageDefinitionNodeEE && o2 instanceof TranslatorsNodeEE) {
                return 1;
            } else if (o1 instanceof TranslatorsNodeEE && o2 instanceof LanguageDefinitionNodeEE) {
                return -1;
            } else if (o1 instanceof LanguageDefinitionNodeEE && o2 instanceof LanguageDefinitionNodeEE) {
                LanguageDefinitionNodeEE first = (LanguageDefinitionNodeEE) o1;
                LanguageDefinitionNodeEE second = (LanguageDefinitionNodeEE) o2;
                // String.compareTo is case-sensitive, so "COBOL" sorts before "asm" because 'C'
                // (67) is below 'a' (97).
                return first.getLabel().compareTo(second.getLabel());
            } else if (o1 instanceof TranslatorNodeEE && o2 instanceof TranslatorNodeEE) {
                TranslatorNodeEE first = (TranslatorNodeEE) o1;
                TranslatorNodeEE second = (TranslatorNodeEE) o2;
                return (first.getLabel().compareTo(second.getLabel()));
            }
            // Any other combination is treated as equal
            return 0;
        }
        
    }

}
