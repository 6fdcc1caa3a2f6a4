/*
 * Represents a single search engine as a leaf node in the team navigator tree, holding the engine
 * item and the label fixed at construction. It has no domain subtree root of its own and borrows
 * the one from its parent SearchEnginesNode. The context menu gets the shared action helper's
 * entries first, then the base class's entries. Opening a single selected node of this type runs a
 * new edit delegate on that node's engine item.
 */
package com.ibm.teamz.supa.admin.internal.ui.ee.node;

import com.ibm.team.enterprise.common.ui.AbstractEnterpriseExtensionsNode;
import com.ibm.team.process.rcp.ui.teamnavigator.DomainSubtreeRoot;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.internal.ui.SearchAdminUIPlugin;
import com.ibm.teamz.supa.admin.internal.ui.actions.EditSearchEngineActionDelegate;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPartSite;

public class SearchEngineNode extends AbstractEnterpriseExtensionsNode {

    private String label;

    private ISearchEngine engineItem;

    /**
     * Must be non-null: getDomainSubtreeRoot and the context-menu site lookup both go through it.
     */
    private SearchEnginesNode parent;

    public SearchEngineNode(String label, ISearchEngine engineItem, SearchEnginesNode parent) {
        this.label = label;
        this.engineItem = engineItem;
        this.parent = parent;
    }

    @Override
    public Image getIcon() {
        return SearchAdminUIPlugin.getImage("icons/search_engine.gif"); //$NON-NLS-1$
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean hasChildren() {
        return false;
    }

    @Override
    public void contributeContextMenuActions(IMenuManager dynamicMenuManager, IStructuredSelection selection) {
        // An empty selection adds nothing, neither from the helper nor from the base class.
        if (selection.isEmpty()) {
            return;
        }
        // The workbench site is reached through the parent's domain subtree root, so the parent
        // must already be attached to a domain.
        SearchAdminEEActionHelper actionHelper = new SearchAdminEEActionHelper(dynamicMenuManager, selection, getDomainSubtreeRoot().getDomain().getWorkbenchPart().getSite());
        actionHelper.contributeActions();
        super.contributeContextMenuActions(dynamicMenuManager, selection);
    }

    @Override
    public boolean open(final IWorkbenchPartSite site, IStructuredSelection selection) {
        // Only exactly one selected element is opened; an empty or multiple selection returns
        // false so other handlers may act.
        if (selection.size() != 1)
            return false;

        Object element = selection.getFirstElement();
        // The element actually selected is opened, not necessarily this node; elements of any
        // other type return false.
        if (element instanceof SearchEngineNode) {
            SearchEngineNode selectedNode = (SearchEngineNode) element;
            // The delegate receives the engine item, not the navigator node, wrapped as a
            // one-element selection.
            List<ISearchEngine> selectedEngineItems = new ArrayList<ISearchEngine>();
            selectedEngineItems.add(selectedNode.getEngineItem());

            // The active part must be set before the selection and run, so the delegate has its
            // page context when it executes.
            EditSearchEngineActionDelegate delegate = getOpenEngineAction();
            delegate.setActivePart(null, site.getPage().getActivePart());
            delegate.selectionChanged(null, new StructuredSelection(selectedEngineItems));
            delegate.run(null);

            return true;
        }

        return false;
    }

    /**
     * A new delegate for each open, so no selection or part state carries over between openings.
     */
    private EditSearchEngineActionDelegate getOpenEngineAction() {
        return new EditSearchEngineActionDelegate();
    }

    public ISearchEngine getEngineItem() {
        return engineItem;
    }

    @Override
    public DomainSubtreeRoot getDomainSubtreeRoot() {
        return parent.getDomainSubtreeRoot();
    }

    @Override
    public SearchEnginesNode getParent() {
        return parent;
    }

}
