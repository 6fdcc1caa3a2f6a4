/*
 * A folder node in the team navigator that lists the translators of a project area. Its children
 * are fetched in the background: the project area is resolved from the subtree root, the
 * translators are loaded through the language definition client, and archived ones are skipped
 * unless archived items are shown. After handing the nodes to the collector, it registers a change
 * listener seeded with those same nodes. A single translator node is refreshed by a job that
 * refetches the full item, stores it in the node and refreshes that node on the display thread.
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
import com.ibm.teamz.langdef.common.model.ITranslator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.progress.IElementCollector;

public class TranslatorsNodeEE extends AbstractEnterpriseExtensionsNode {

    /**
     * Set while a child fetch runs, so that overlapping fetch requests return at once; it is read
     * and written only under this object's lock.
     */
    private boolean fFetchInProgress;

    public TranslatorsNodeEE(IProjectAreaHandle projectAreaHandle, DomainSubtreeRoot domainSubtreeRoot, LanguageDefinitionsNodeEE langDefsNodeEE, Viewer viewer) {
        setProjectAreaHandle(projectAreaHandle);
        setDomainSubtreeRoot(domainSubtreeRoot);
        setParent(langDefsNodeEE);
        setViewer(viewer);
    }

    @Override
    public Image getIcon() {
        return LangDefUIPlugin.getImage("icons/obj16/translators_obj.gif");
    }

    @Override
    public String getLabel() {
        return Messages.TranslatorsNode_LABEL;    }

    @Override
    public void contributeContextMenuActions(IMenuManager manager, IStructuredSelection selection) {
        if (selection.isEmpty()) return;

        // contribute context menu actions according to selection
        LangDefDomainActionHelper actionHelper = new LangDefDomainActionHelper(manager, selection, getDomainSubtreeRoot().getDomain().getWorkbenchPart().getSite());
        actionHelper.contributeActions();
        super.contributeContextMenuActions(manager, selection);
    }

    @Override
    public boolean hasChildren() {
        return true;
    }

    @Override
    public void fetchDeferredChildren(IElementCollector collector, IProgressMonitor monitor) {
        synchronized (this) {
            // Example: a second fetch that starts while the first is still running returns here
            // without adding children or calling done on its collector or monitor.
            if (fFetchInProgress)
                return;
            fFetchInProgress= true;
        }
        try {
            monitor.beginTask("", IProgressMonitor.UNKNOWN); //$NON-NLS-1$
            getChildrenOfTranslatorsNode(getDomainSubtreeRoot(), collector, monitor);
        } finally {
            // The flag is reset and the collector and monitor are marked done even if the fetch
            // throws.
            synchronized (this) {
                fFetchInProgress= false;
            }
            collector.done();
            monitor.done();
        }
    }

    @SuppressWarnings("unchecked")
    private void getChildrenOfTranslatorsNode(DomainSubtreeRoot parent, IElementCollector collector, IProgressMonitor monitor) {
        // The category may be a team area; it is resolved to its project area, and any other value
        // is cast directly to a project area handle.
        Object category = parent.getCategoryElement();
        if (category instanceof ITeamArea)
            category = ((ITeamArea) category).getProjectArea();
        IProjectAreaHandle projectAreaHandle = (IProjectAreaHandle) category;

        try {

            List<TranslatorNodeEE> nodes = new ArrayList<TranslatorNodeEE>();
            ITeamRepository teamRepository = (ITeamRepository) projectAreaHandle.getOrigin();
            ILanguageDefinitionClient client= (ILanguageDefinitionClient) teamRepository.getClientLibrary(ILanguageDefinitionClient.class);

            ITranslator[] translators = client.getTranslators(projectAreaHandle, monitor);
            for(ITranslator translator : translators) {
            	// Archived translators are listed only when the shared show-archived setting is
            	// on.
            	if (ShowArchivedPropertyChangeListener.getInstance().isShowArchived()|| !translator.isArchived()){
            		nodes.add(new TranslatorNodeEE(projectAreaHandle, translator, getDomainSubtreeRoot(), this));
            	}
            }            

            collector.add(nodes.toArray(), monitor);
            
            // The listener is seeded with exactly the nodes given to the collector, so its map
            // matches the tree; it replaces the area's earlier translator listener and leaves its
            // language definition listener in place.
            LanguageDefinitionItemChangeListenerManager.getInstance().addListener(new TranslatorItemChangeListener(this, projectAreaHandle, nodes));
            
        } catch (TeamRepositoryException exception) {
            // On a repository failure the error is logged, the collector gets no nodes and no
            // listener is registered.
            LangDefUIPlugin.log(exception);
        }
    }

    /**
     * Always returns true once the job is scheduled; the refetch and the tree refresh happen
     * later.
     */
    public boolean fetchAndUpdate(final TranslatorNodeEE element) {
        LangDefJob job= getFetchTranslatorJob(element);
        job.schedule();
        return true;
    }

    protected LangDefJob getFetchTranslatorJob(final TranslatorNodeEE element) {
        return new LangDefJob(NLS.bind(Messages.LangDefDomainContentProvider_REFRESH_NODE_JOB_NAME, element.getLabel()), true) {
            @Override
            @SuppressWarnings("unchecked")
            protected IStatus runProtected(IProgressMonitor monitor) throws Exception {
                ITranslator def= element.getTranslator();
                // REFRESH asks the item manager for the repository's current copy of the full
                // item, which replaces the node's translator before the tree refresh.
                def= (ITranslator)((ITeamRepository)def.getOrigin()).itemManager().fetchCompleteItem(def, IItemManager.REFRESH, monitor);
               element.setTranslator(def);
                refreshNode(element);
                return Status.OK_STATUS;
            }
        };
    }

    private void refreshNode(final TranslatorNodeEE element) {
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                // The view may be closed before the runnable runs, so a missing or disposed viewer
                // is left alone.
                if(getViewer() != null && !getViewer().getControl().isDisposed()) {
                    ((TreeViewer)getViewer()).refresh(element);
                }
            }
        });
    }

}
