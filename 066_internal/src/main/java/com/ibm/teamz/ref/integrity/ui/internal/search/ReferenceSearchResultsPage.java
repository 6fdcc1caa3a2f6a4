/*
 * Shows reference search results in an Eclipse search view page: a status link sits above a tree
 * viewer, and the tree is filled from the results of an IReferenceSearchResult. The page registers
 * itself as a listener on the current result, and each change event refreshes the tree and the
 * status text on the UI thread. Toolbar actions expand and collapse the tree. Context menu actions
 * and double clicks hand the work to the selected ReferenceTreeNode through supportsAction,
 * performAction and handleDoubleClick. createControl must run before setInput, setActionBars or
 * any change event, because those use the viewer, the link and the actions that it creates.
 */
package com.ibm.teamz.ref.integrity.ui.internal.search;

import com.ibm.team.foundation.rcp.ui.util.FoundationUIJob;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.ref.integrity.ui.internal.FileTreeContentProvider;
import com.ibm.teamz.ref.integrity.ui.internal.FileTreeLabelProvider;
import com.ibm.teamz.ref.integrity.ui.internal.Images;
import com.ibm.teamz.ref.integrity.ui.internal.nls.Messages;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeNode;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.search.ui.ISearchResult;
import org.eclipse.search.ui.ISearchResultListener;
import org.eclipse.search.ui.ISearchResultPage;
import org.eclipse.search.ui.ISearchResultViewPart;
import org.eclipse.search.ui.SearchResultEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.IPageSite;
import org.eclipse.ui.progress.UIJob;

/**
 * Results page for the reference search.
 */
public abstract class ReferenceSearchResultsPage implements ISearchResultPage, ISearchResultListener
{
    protected IPageSite fSite;
    protected Composite fPageContainer;
    protected TreeViewer fTreeViewer;
    /**
     * Stored by setViewPart but not read anywhere in this class.
     */
    public ISearchResultViewPart fViewPart;
    protected String fId;
    protected Link fStatusLink;
    /**
     * Same object as fPageContainer once createControl has run, and null before that; this is what
     * getControl returns.
     */
    protected Control fControl;
    /**
     * Built by makeActions during createControl and added to the view toolbar by fillViewToolbar.
     */
    private Action fExpandAction;
    private Action fCollapseAction;
    private Action fExpandSelectedAction;
    private IActionBars fActionBars;
    /**
     * Result currently displayed; setInput moves the listener registration when it changes, and
     * dispose removes it.
     */
    protected IReferenceSearchResult fSearchResult;
    
    @Override
    public void setID(String id)
    {
        fId = id;
    }
    
    @Override
    public String getID()
    {
        return fId;
    }
    
    @Override
    public String getLabel()
    {
        // The page supplies an empty label.
        return ""; //$NON-NLS-1$
    }
    
    @Override
    public Object getUIState()
    {
        // The selection is handed out as UI state, but setInput ignores the uiState it gets back,
        // so a selection is not restored.
        return fTreeViewer.getSelection();
    }
    
    @Override
    public void restoreState(IMemento memento) 
    {
        // Do nothing for now.
    }
    
    @Override
    public void saveState(IMemento memento) 
    {
        // Do nothing for now.
    }
    
    @Override
    public void setInput(ISearchResult search, Object uiState) 
    {
        // Detach from the previous result first, so events from a result that is no longer shown
        // cannot refresh this page.
        if (fSearchResult != null)
        {
            fSearchResult.removeListener(this);
        }
        
        if (search != null)
        {
            // Any non-null result passed in must be an IReferenceSearchResult, otherwise this cast
            // throws ClassCastException.
            fSearchResult = (IReferenceSearchResult) search;
            fSearchResult.addListener(this);
            fTreeViewer.setInput(fSearchResult.getResults());
            updateStatusLink();
        }
        else
        {
            // A null search only clears the status text; the tree keeps whatever input it had.
            fStatusLink.setText(""); // $NON-NLS-1$
        }
    }
    
    @Override
    public void setViewPart(ISearchResultViewPart part) 
    {
        fViewPart = part;
    }
    
    @Override
    public IPageSite getSite() 
    {
        return fSite;
    }
    
    @Override
    public void init(IPageSite site) throws PartInitException 
    {
        fSite = site;
    }
    
    @Override
    public void createControl(Composite parent) 
    {
        // The one-column GridLayout stacks children in creation order, so the status bar created
        // next appears above the tree.
        fPageContainer = new Composite(parent, SWT.NONE);
        fPageContainer.setLayoutData(new GridData(GridData.FILL_BOTH));
        fPageContainer.setLayout(new GridLayout());

        // Actions must exist before setActionBars calls fillViewToolbar, which adds them to the
        // toolbar.
        makeActions();

        createStatusBar(fPageContainer);
        createTreeViewer(fPageContainer);
        
        // Runs after createTreeViewer because the menu is attached to the viewer's tree.
        fillContextualMenu();

        fControl = fPageContainer;
    }

    private void createTreeViewer(Composite parent)
    {
        Composite treeContainer = new Composite(parent, SWT.NONE);
        treeContainer.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        treeContainer.setLayout(new GridLayout());

        fTreeViewer = new TreeViewer(treeContainer);
        fTreeViewer.getTree().setLayoutData(new GridData(GridData.FILL_BOTH));
        fTreeViewer.setContentProvider(new FileTreeContentProvider());
        fTreeViewer.setLabelProvider(new FileTreeLabelProvider());
        // The tree stays empty until setInput or a change event supplies results.
        fTreeViewer.setInput(null);
        
        fTreeViewer.addDoubleClickListener(new IDoubleClickListener()
        {
            @Override
            public void doubleClick(DoubleClickEvent event)
            {
                // Only tree selections are handled; the first element is cast to
                // ReferenceTreeNode, so the content provider's elements must be of that type, and
                // an empty selection yields null and nothing happens.
                if (event.getSelection() != null && event.getSelection() instanceof TreeSelection)
                {
                    TreeSelection treeSelection = (TreeSelection) event.getSelection();
                    ReferenceTreeNode node = (ReferenceTreeNode) treeSelection.getFirstElement();
                    if (node != null)
                    {
                        node.handleDoubleClick(getSite());
                    }
                }
            }
        });
    }
    
    @Override
    public void dispose()
    {
        // Stop listening to the current result so later changes no longer reach this page.
        if (fSearchResult != null)
        {
            fSearchResult.removeListener(this);
        }
    }
    
    @Override
    public Control getControl() 
    {
        return fControl;
    }
    
    @Override
    public void setActionBars(IActionBars actionBars)
    {
        fActionBars = actionBars;
        // This relies on makeActions having run, otherwise the toolbar would be given null
        // actions.
        fillViewToolbar();
    }
    
    @Override
    public void setFocus()
    {
        // Not implemented
    }

    @Override
    public void searchResultChanged(SearchResultEvent e)
    {
        // Events for result types other than IReferenceSearchResult are ignored.
        final ISearchResult searchResult = e.getSearchResult();
        
        if (searchResult instanceof IReferenceSearchResult)
        {
            // Widget access is moved into a UIJob, which runs on the display thread, so the event
            // itself does not have to arrive on that thread; every event schedules its own job.
            UIJob uiJob = new FoundationUIJob("") //$NON-NLS-1$
            {
                @Override
                public IStatus runProtectedInUI(IProgressMonitor monitor)
                {
                    // The whole input is replaced with the event's results rather than updated
                    // item by item.
                    fTreeViewer.setInput (((IReferenceSearchResult)searchResult).getResults());
                    // Lays out the tree's container again so that the tree is resized to fit its
                    // new content.
                    fTreeViewer.getTree().getParent().layout();
                    // The status text is read from fSearchResult, not from the result that came
                    // with the event.
                    updateStatusLink();
                    return Status.OK_STATUS;
                }
            };
            // A system job is kept out of the progress UI.
            uiJob.setSystem(true);
            uiJob.schedule();
        }
    }
    
    private void createStatusBar(Composite parent)
    {
        final Composite linkContainer = new Composite(parent, SWT.NONE);
        linkContainer.setLayout(new GridLayout(1, false));
        
        ((GridLayout) linkContainer.getLayout()).marginWidth = 3;
        ((GridLayout) linkContainer.getLayout()).marginHeight = 3;
        ((GridLayout) linkContainer.getLayout()).marginBottom = 1;
        linkContainer.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));

        // Paint a line at the bottom
        linkContainer.addPaintListener(new PaintListener()
        {
            @Override
            public void paintControl(PaintEvent e)
            {
                GC gc = e.gc;
                
                gc.setForeground(linkContainer.getDisplay().getSystemColor(SWT.COLOR_GRAY));
                
                Rectangle clArea = linkContainer.getClientArea();
                // Draws across the last row of the client area: for y = 0 and height = 20 the line
                // is at row 19, from x to x + width.
                gc.drawLine(clArea.x, clArea.y + clArea.height - 1, clArea.x + clArea.width, clArea.y + clArea.height - 1);
            }
        });

        fStatusLink = new Link(linkContainer, SWT.NONE);
        // This text is shown until the first call to updateStatusLink replaces it with the
        // result's label.
        fStatusLink.setText(Messages.results_message_searching_for_references);

        fStatusLink.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
    }

    private void updateStatusLink()
    {
        // Requires fSearchResult to be non-null; both callers run only after it has been set.
        String label = fSearchResult.getLabel();
        fStatusLink.setText(label);
    }
    
    private void makeActions()
    {
        // Each action overrides the image and tooltip getters instead of calling setters, so these
        // values are looked up each time they are asked for.
        fExpandAction = new Action()
        {
            @Override
            public void run()
            {
                fTreeViewer.expandAll();
            }
            
            @Override
            public ImageDescriptor getImageDescriptor()
            {
                return Images.getExpandAllImageDescriptor();
            }
            
            @Override
            public String getToolTipText()
            {
                return Messages.expand_all_action_label;
            }
        };
        
        fCollapseAction = new Action()
        {
            @Override
            public void run()
            {
                fTreeViewer.collapseAll();
            }
            
            @Override
            public ImageDescriptor getImageDescriptor()
            {
                return Images.getCollapseAllImageDescriptor();
            }
            
            @Override
            public String getToolTipText()
            {
                return Messages.collapse_all_action_label;
            }
        };
        
        fExpandSelectedAction = new Action()
        {
            @Override
            public void run()
            {
                ISelection selection = fTreeViewer.getSelection();
                if (selection instanceof IStructuredSelection)
                {
                    // Every selected TreeNode is expanded down to all levels; elements of other
                    // types are skipped.
                    for (Iterator i = ((IStructuredSelection) selection).iterator(); i.hasNext();)
                    {
                        Object o = i.next();
                        if (o instanceof TreeNode)
                        {
                            fTreeViewer.expandToLevel(o, AbstractTreeViewer.ALL_LEVELS);
                        }
                    }
                }
            }
            
            @Override
            public ImageDescriptor getImageDescriptor()
            {
                return Images.getExpandSelectedImageDescriptor();
            }

            @Override
            public String getToolTipText()
            {
                return Messages.expand_selected_action_label;
            }
        };
    }
    
    private void fillViewToolbar()
    {
        IToolBarManager toolBarManager = fActionBars.getToolBarManager();
        
        // The view's toolbar must already contain the "group.show" group; the buttons appear in
        // this order: expand selected, expand all, collapse all.
        toolBarManager.appendToGroup("group.show", fExpandSelectedAction); //$NON-NLS-1$
        toolBarManager.appendToGroup("group.show", fExpandAction); //$NON-NLS-1$
        toolBarManager.appendToGroup("group.show", fCollapseAction); //$NON-NLS-1$

        // Routes the workbench Select All command to this tree while the page's action bars are
        // active.
        fActionBars.setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), new Action()
        {
            @Override
            public void run()
            {
                fTreeViewer.getTree().selectAll();
            }
        });
    }
    
    private void fillContextualMenu()
    {
        MenuManager manager = new MenuManager();
        // The menu is emptied each time it opens, and the listener below builds new actions, so
        // isEnabled is checked against the selection at that moment.
        manager.setRemoveAllWhenShown(true);
        manager.addMenuListener(new IMenuListener()
        {
            @Override
            public void menuAboutToShow(IMenuManager manager)
            {
                IAction openAction = new Action(Messages.open_action_label)
                {
                    @Override
                    public void run()
                    {
                        onOpen();
                    }
                    
                    @Override
                    public boolean isEnabled()
                    {
                        // Enabled only when exactly one element is selected; that element is cast
                        // to ReferenceTreeNode and asked whether it supports opening.
                        if (((IStructuredSelection) fTreeViewer.getSelection()).size() == 1)
                        {
                            IStructuredSelection selection = (IStructuredSelection) fTreeViewer.getSelection();
                            return ((ReferenceTreeNode) selection.getFirstElement()).supportsAction(ReferenceTreeNode.OPEN_ACTION);
                        }
                        return false;
                    }
                };

                IAction openPropertiesAction = new Action(Messages.open_properties_action_label)
                {
                    @Override
                    public void run()
                    {
                        // Only the first selected element is used, and the support check is
                        // repeated before the action is performed.
                        IStructuredSelection selection = (IStructuredSelection) fTreeViewer.getSelection();
                        Object o = selection.getFirstElement();
                        if (o instanceof ReferenceTreeNode)
                        {
                            ReferenceTreeNode node = (ReferenceTreeNode) o;
                            if (node.supportsAction(ReferenceTreeNode.OPEN_PROPERTIES))
                            {
                                node.performAction(ReferenceTreeNode.OPEN_PROPERTIES, getSite());
                            }
                        }
                    }
                    
                    @Override
                    public boolean isEnabled()
                    {
                        // Same single-selection rule as the open action, applied to the properties
                        // action.
                        if (((IStructuredSelection) fTreeViewer.getSelection()).size() == 1)
                        {
                            IStructuredSelection selection = (IStructuredSelection) fTreeViewer.getSelection();
                            return ((ReferenceTreeNode) selection.getFirstElement()).supportsAction(ReferenceTreeNode.OPEN_PROPERTIES);
                        }
                        return false;
                    }
                };
                
                IAction reReferenceAction = new Action(Messages.rereference_action_label)
                {
                    @Override
                    public void run()
                    {
                        // The dialog receives the selected node as its current target, that node's
                        // leaf descendants as its current references, and the repository stored
                        // under the "repository" key of the query's search parameters.
                        ReferenceReTargetDialog dialog = new ReferenceReTargetDialog(getSite().getShell());
                    
                        ReferenceTreeNode node = (ReferenceTreeNode) ((IStructuredSelection) fTreeViewer.getSelection()).getFirstElement();
                    
                        dialog.setCurrentTarget(node);
                        ArrayList<ReferenceTreeNode> references = new ArrayList<ReferenceTreeNode>();
                        getCurrentReferences(node, references);
                        dialog.setCurrentReferences(references);
                        
                        IReferenceSearchQuery query = (IReferenceSearchQuery)fSearchResult.getQuery();
                        ITeamRepository repository = (ITeamRepository) query.getSearchParameters().get("repository"); //$NON-NLS-1$
                        dialog.setRepository(repository);
                                                
                        dialog.open();
                    }
                    
                    // Collects leaves depth first and skips the nodes between them: a root with
                    // children A (children a1, a2) and B (no children) yields [a1, a2, B].
                    private void getCurrentReferences(ReferenceTreeNode node, ArrayList<ReferenceTreeNode> references)
                    {
                        TreeNode[] children = node.getChildren();
                        if (children != null)
                        {
                            for (int i = 0; i < children.length; i++)
                            {
                                ReferenceTreeNode child = (ReferenceTreeNode) children[i];
                                if (child.hasChildren())
                                {
                                    getCurrentReferences(child, references);
                                }
                                else
                                {
                                    references.add(child);
                                }
                            }
                        }
                    }
                    
                    @Override
                    public boolean isEnabled()
                    {
                        if (((IStructuredSelection) fTreeViewer.getSelection()).size() == 1)
                        {
                            TreeNode node = (TreeNode) ((IStructuredSelection) fTreeViewer.getSelection()).getFirstElement();
                            // Only a root node, one with no parent, can be re-referenced; any
                            // deeper node disables the action.
                            if (node.getParent() == null)
                            {
                                return true;
                            }
                        }
                        return false;
                    }
                };
                
                // Menu order: Open, Open Properties, a separator, then the re-reference action.
                manager.add(openAction);
                manager.add(openPropertiesAction);
                manager.add(new Separator());
                manager.add(reReferenceAction);
            }
        });
        
        // The menu is created once for the tree control; only its contents are rebuilt each time
        // it opens.
        Menu menu = manager.createContextMenu(fTreeViewer.getTree());
        fTreeViewer.getTree().setMenu(menu);
    }
    
    private void onOpen()
    {
        // Acts on every selected node that supports opening, although the menu action is enabled
        // only for a single selection; elements of other types are skipped.
        IStructuredSelection selection = (IStructuredSelection) fTreeViewer.getSelection();
        if (!selection.isEmpty())
        {
            for (Iterator i = selection.iterator(); i.hasNext();)
            {
                Object o = i.next();
                if (o instanceof ReferenceTreeNode)
                {
                    ReferenceTreeNode node = (ReferenceTreeNode) o;
                    if (node.supportsAction(ReferenceTreeNode.OPEN_ACTION))
                    {
                        node.performAction(ReferenceTreeNode.OPEN_ACTION, getSite());
                    }
                }
            }
        }
    }
}
