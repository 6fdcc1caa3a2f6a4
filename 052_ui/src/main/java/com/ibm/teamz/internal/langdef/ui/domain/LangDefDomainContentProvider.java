/*
 * Supplies the language definition tree to a navigator viewer and loads children in background
 * jobs through Eclipse's DeferredTreeContentManager. Tree paths ending in the domain subtree root
 * or a folder node are expandable. For those, the manager first shows a pending placeholder, then
 * calls fetchDeferredChildren, which reads language definitions or translators for the project
 * area from the repository client and hands nodes to the collector. For each loaded project area
 * it keeps one repository item-change listener per item type, replaced on each reload and dropped
 * when the project area leaves the connected registry or on dispose. Single nodes are refreshed by
 * jobs that refetch the item and redraw the node on the UI thread, and inputChanged must run
 * before getChildren.
 */
package com.ibm.teamz.internal.langdef.ui.domain;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.ITeamArea;
import com.ibm.team.process.rcp.ui.teamnavigator.ConnectedProjectAreaRegistry;
import com.ibm.team.process.rcp.ui.teamnavigator.DomainSubtreeRoot;
import com.ibm.team.process.rcp.ui.teamnavigator.IConnectedProjectAreaRegistryChangeEvent;
import com.ibm.team.process.rcp.ui.teamnavigator.IConnectedProjectAreaRegistryListener;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.langdef.ui.LangDefUIPlugin;
import com.ibm.teamz.internal.langdef.ui.jobs.LangDefJob;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ITranslator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.ITreePathContentProvider;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.progress.DeferredTreeContentManager;
import org.eclipse.ui.progress.IDeferredWorkbenchAdapter;
import org.eclipse.ui.progress.IElementCollector;

/**
 * Provides the tree contents of the Language Definitions domain.
 *
 */
public class LangDefDomainContentProvider implements
		ITreeContentProvider,
		ITreePathContentProvider,
		IDeferredWorkbenchAdapter,
		IConnectedProjectAreaRegistryListener {
	
	/**
	 * Set by inputChanged and null until then, which refreshNode checks before touching the
	 * viewer.
	 */
	private AbstractTreeViewer fViewer;
    private LangDefDomain fLangDefDomain;
	private DeferredTreeContentManager fDeferredTreeManager;
	/**
	 * Set by dispose and checked by the asynchronous registry handler, which can run after
	 * disposal.
	 */
	private boolean fDisposed;
	
	/**
	 * A map of the Language Definitions nodes, keyed by the project area
	 */
	private Map<IProjectAreaHandle, DomainSubtreeRoot> fLangDefsNodes
		= new HashMap<IProjectAreaHandle, DomainSubtreeRoot>();
	
	/**
	 * A map of the Translators nodes, keyed by the project area
     */
    private Map<IProjectAreaHandle, TranslatorsNode> fTranslatorsNodes
        = new HashMap<IProjectAreaHandle, TranslatorsNode>();

	/**
	 * A map of the item change listeners, keyed by the project area
	 */
	protected Map<IProjectAreaHandle, LangDefDomainItemChangeListener> fLanguageDefinitionListeners
		= new HashMap<IProjectAreaHandle, LangDefDomainItemChangeListener>();
	
	/**
     * A map of the item change listeners for Translators, keyed by the project area
     */
    protected Map<IProjectAreaHandle, LangDefDomainItemChangeListener> fTranslatorListeners
        = new HashMap<IProjectAreaHandle, LangDefDomainItemChangeListener>();

	/**
	 * Guarded by this object's monitor; true while one fetchDeferredChildren call is loading, so
	 * other calls wait.
	 */
	private boolean fFetchInProgress;
	
	private static final Object[] EMPTY_ARRAY = new Object[0];
	private static final TreePath[] EMPTY_TREEPATH_ARRAY = new TreePath[0];

	/**
	 * Constructor
	 * @param domain the language definitions domain
	 */
	public LangDefDomainContentProvider(LangDefDomain domain) {
		fLangDefDomain = domain;
		// Registering here means the provider listens to the registry from construction until
		// disposeListeners removes it.
		fLangDefDomain.getConnectedProjectAreaRegistry().addListener(this);
	}
	
	protected LangDefDomain getLangDefDomain() {
		return fLangDefDomain;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
	 */
	@Override
	public Object[] getElements(Object inputElement) {
		// The input is expected to be a TreePath; for any other object getChildren(Object) returns
		// null.
		return getChildren(inputElement);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#dispose()
	 */
	@Override
	public void dispose() {
		// The flag is set first so that registry events already queued on the UI thread are
		// ignored when they run.
		fDisposed = true;
		fDeferredTreeManager = null;
		disposeListeners();
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// The viewer must be an AbstractTreeViewer, or this cast throws ClassCastException.
		fViewer = (AbstractTreeViewer) viewer;
		if (fDeferredTreeManager == null) {
			// Only the first call creates the manager. Its getAdapter override returns this
			// provider for expandable paths, so the manager's background job calls this class's
			// fetchDeferredChildren with the TreePath as argument.
			fDeferredTreeManager = new DeferredTreeContentManager(this, (AbstractTreeViewer) viewer, getLangDefDomain().getWorkbenchPart().getSite()) {
				@Override
				protected IDeferredWorkbenchAdapter getAdapter(Object element) {
					if (hasChildren(element)) {
						return LangDefDomainContentProvider.this;
					}
					return super.getAdapter(element);
				}
			};
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreePathContentProvider#hasChildren(org.eclipse.jface.viewers.TreePath)
	 */
	public boolean hasChildren(TreePath path) {
		Object lastSegment = path.getLastSegment();
		// Any other last segment is treated as a leaf.
		return lastSegment instanceof DomainSubtreeRoot
			|| lastSegment instanceof AbstractLanguageDefinitionItemFolderNode;
	}
	

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreePathContentProvider#getChildren(org.eclipse.jface.viewers.TreePath)
	 */
	public Object[] getChildren(TreePath parentPath) {
		Object parentElement = parentPath.getLastSegment();
		if (!(parentElement instanceof DomainSubtreeRoot) 
			&& !(parentElement instanceof AbstractLanguageDefinitionItemFolderNode)) {
			return EMPTY_ARRAY;
		}
		// inputChanged must have run and dispose must not have, since they set and clear
		// fDeferredTreeManager. The manager returns a pending placeholder at first and adds the
		// real children when the background fetch feeds the collector.
		return fDeferredTreeManager.getChildren(parentPath);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreePathContentProvider#getParents(java.lang.Object)
	 */
	@Override
	public TreePath[] getParents(Object element) {
		// With no parents reported, the viewer cannot map a bare element back to the tree paths
		// that contain it.
		return EMPTY_TREEPATH_ARRAY;
	}

	/*
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object)
	 */
	@Override
	public Object getParent(Object element) {
		return null;
	}

	/*
	 * Only tree paths are expanded.
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.Object)
	 */
	@Override
	public boolean hasChildren(Object element) {
		// Only TreePath elements can expand; plain elements report no children.
		if (element instanceof TreePath) {
			return hasChildren((TreePath) element);
		}
		return false;
	}

	/*
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang.Object)
	 */
	@Override
	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof TreePath) {
			return getChildren((TreePath) parentElement);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.progress.IDeferredWorkbenchAdapter#fetchDeferredChildren(java.lang.Object, org.eclipse.ui.progress.IElementCollector, org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public void fetchDeferredChildren(Object object, final IElementCollector collector, IProgressMonitor monitor) {
		// The object is the TreePath handed over by the deferred manager, as arranged by the
		// getAdapter override in inputChanged.
		final TreePath parentPath = (TreePath) object;
		Object parent = parentPath.getLastSegment();
		// Only one deferred fetch runs at a time across all parents. The flag is tested and set
		// under the lock so two jobs cannot both start. A request that arrives while another runs
		// waits for it to end and then fetches its own children.
		synchronized(this) {
			while (fFetchInProgress) {
				try {
					wait();
				} catch (InterruptedException e) {
					// Restoring the interrupt flag and finishing the collector lets the job end
					// without fetching anything.
					Thread.currentThread().interrupt();
					collector.done();
					return;
				}
			}
			fFetchInProgress = true;
		}
		try {
			monitor.beginTask("", IProgressMonitor.UNKNOWN); //$NON-NLS-1$
			// A path ending in any other node adds no children, but the collector is still
			// finished in the finally block.
			if (parent instanceof DomainSubtreeRoot) {
				final DomainSubtreeRoot root = (DomainSubtreeRoot) parent;
				getChildrenOfLangDefDomain(root, collector, monitor);
			} else if (parent instanceof TranslatorsNode) {
			    final TranslatorsNode root = (TranslatorsNode) parent;
                getChildrenOfTranslatorsNode(root, collector, monitor);
            }
		} finally {
			// The flag is cleared and waiters woken before the collector is finished, so a waiting
			// fetch can start even when this fetch ended with an unchecked exception.
			synchronized(this) {
				fFetchInProgress = false;
				notifyAll();
			}
            collector.done();
			monitor.done();
		}
	}

	/**
	 * Returns the language definitions under the given project area for the contribution
	 * @param root the tree node for the domain
	 * @param collector the element collector
	 * @param monitor the progress monitor
	 */
	private void getChildrenOfLangDefDomain(final DomainSubtreeRoot root, final IElementCollector collector, final IProgressMonitor monitor) {
		final Object element = root.getCategoryElement();
		IProjectAreaHandle projectArea;
		// The category element is either a team area or a project area handle; a team area is
		// resolved to its project area so nodes and listeners share one key.
		if (element instanceof ITeamArea) {
			ITeamArea teamArea = (ITeamArea) element;
			projectArea = teamArea.getProjectArea();
		} else {
			projectArea = (IProjectAreaHandle) element;
		}
		fLangDefsNodes.put(projectArea, root);
		try {
			// The old listener, bound to the previous children list, is removed before the fetch,
			// and the new one is registered only after the nodes are collected. If the repository
			// call throws, the error is logged, no nodes are added and no listener remains for
			// this project area.
			removeLanguageDefinitionListeners(projectArea);
			List<LanguageDefinitionNode> result = new ArrayList<LanguageDefinitionNode>();
			// The handle's origin is cast to ITeamRepository to reach the language definition
			// client library.
			ITeamRepository repo = (ITeamRepository) projectArea.getOrigin();
			ILanguageDefinitionClient langDefClient = (ILanguageDefinitionClient) repo.getClientLibrary(ILanguageDefinitionClient.class);
			for (ILanguageDefinition languageDefinition : langDefClient.getLanguageDefinitions(projectArea, monitor)) {
				LanguageDefinitionNode languageDefinitionNode = new LanguageDefinitionNode(projectArea, languageDefinition);
				result.add(languageDefinitionNode);
			}
			collector.add(result.toArray(), monitor);
		    // The Translators node is added after the definitions, and the sorter then moves it
		    // above them.
		    collector.add(getTranslatorsNode(root), monitor);
			addLanguageDefinitionListeners(projectArea, root, result);
		} catch (TeamRepositoryException e) {
			LangDefUIPlugin.log(e);
		}
	}
	
	/**
	 * Caches one TranslatorsNode per project area, so each reload hands the viewer the same node
	 * instance; the first call creates it from the given root.
	 */
	private TranslatorsNode getTranslatorsNode(DomainSubtreeRoot root) {
	    Object element = root.getCategoryElement();
	    // A team area is keyed by its project area, as in getChildrenOfLangDefDomain.
	    IProjectAreaHandle projectArea = element instanceof ITeamArea
	        ? ((ITeamArea) element).getProjectArea() : (IProjectAreaHandle) element;
	    TranslatorsNode node = fTranslatorsNodes.get(projectArea);
        if (node==null) {
            node = new TranslatorsNode(root);
            fTranslatorsNodes.put(projectArea, node);
        }
        return node;
	}

	/**
     * Returns the translators under the given project area for the contribution
     * @param root the tree node for the domain
     * @param collector the element collector
     * @param monitor the progress monitor
     */
    private void getChildrenOfTranslatorsNode(final TranslatorsNode root, final IElementCollector collector, final IProgressMonitor monitor) {
        try {
            // The node carries its own project area, so no category lookup is needed here.
            IProjectAreaHandle projectArea = root.getProjectArea();
            // Same order as for definitions: drop the old translator listener, fetch, collect,
            // then register a listener over the new list. On a repository error only the log entry
            // remains.
            removeTranslatorListeners(projectArea);
            List<TranslatorNode> result = new ArrayList<TranslatorNode>();
            ITeamRepository repo = (ITeamRepository) projectArea.getOrigin();
            ILanguageDefinitionClient langDefClient = (ILanguageDefinitionClient) repo.getClientLibrary(ILanguageDefinitionClient.class);
            for (ITranslator translator : langDefClient.getTranslators(projectArea, monitor)) {
                TranslatorNode translatorNode = new TranslatorNode(projectArea, translator);
                result.add(translatorNode);
            }
            collector.add(result.toArray(), monitor);
            addTranslatorListeners(projectArea, root, result);
        } catch (TeamRepositoryException e) {
            LangDefUIPlugin.log(e);
        }
    }

	/* (non-Javadoc)
	 * @see org.eclipse.ui.progress.IDeferredWorkbenchAdapter#getRule(java.lang.Object)
	 */
	@Override
	public ISchedulingRule getRule(Object object) {
		// No scheduling rule is given, so the job framework does not serialize fetch jobs;
		// fFetchInProgress makes them run one after another.
		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.progress.IDeferredWorkbenchAdapter#isContainer()
	 */
	@Override
	public boolean isContainer() {
		return true;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.progress.IDeferredWorkbenchAdapter#getImageDescriptor(java.lang.Object)
	 */
	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		return null;
	}

	/**
	 * Stores the listener under the project area, replacing any earlier map entry, and registers
	 * it with the repository's item manager for language definition items.
	 */
	private void addLanguageDefinitionListeners(IProjectAreaHandle projectArea, DomainSubtreeRoot root, List<LanguageDefinitionNode> children) {
		LangDefDomainItemChangeListener itemListener = new LangDefDomainItemChangeListener(this, projectArea, root, children);
		fLanguageDefinitionListeners.put(projectArea, itemListener);
		addLanguageDefinitionItemListener(projectArea, itemListener);
	}
	
	/**
	 * The listener is unregistered before its map entry is removed; a project area without a
	 * listener is left unchanged.
	 */
	private void removeLanguageDefinitionListeners(IProjectAreaHandle projectArea) {
		LangDefDomainItemChangeListener oldItemListener =
			fLanguageDefinitionListeners.get(projectArea);
		if (oldItemListener != null) {
			removeLanguageDefinitionItemListener(projectArea, oldItemListener);
			fLanguageDefinitionListeners.remove(projectArea);
		}
	}

	/**
	 * Same as addLanguageDefinitionListeners, but for translator items and the
	 * fTranslatorListeners map.
	 */
	private void addTranslatorListeners(IProjectAreaHandle projectArea, TranslatorsNode root, List<TranslatorNode> children) {
        LangDefDomainItemChangeListener itemListener = new LangDefDomainItemChangeListener(this, projectArea, root, children);
        fTranslatorListeners.put(projectArea, itemListener);
        addTranslatorItemListener(projectArea, itemListener);
    }

    private void removeTranslatorListeners(IProjectAreaHandle projectArea) {
        LangDefDomainItemChangeListener oldItemListener = fTranslatorListeners.get(projectArea);
        if (oldItemListener != null) {
            removeTranslatorItemListener(projectArea, oldItemListener);
            fTranslatorListeners.remove(projectArea);
        }
    }
    
	/**
	 * The repository is resolved from the handle's origin each time, so a listener registers with
	 * the repository that owns the project area.
	 */
	private void addLanguageDefinitionItemListener(IProjectAreaHandle projectArea, LangDefDomainItemChangeListener listener) {
		ITeamRepository repo = (ITeamRepository) projectArea.getOrigin();
		repo.itemManager().addItemChangeListener(ILanguageDefinition.ITEM_TYPE, listener);
	}
	
	private void removeLanguageDefinitionItemListener(IProjectAreaHandle projectArea, LangDefDomainItemChangeListener listener) {
		ITeamRepository repo = (ITeamRepository) projectArea.getOrigin();
		repo.itemManager().removeItemChangeListener(ILanguageDefinition.ITEM_TYPE, listener);
	}

	private void addTranslatorItemListener(IProjectAreaHandle projectArea, LangDefDomainItemChangeListener listener) {
        ITeamRepository repo = (ITeamRepository) projectArea.getOrigin();
        repo.itemManager().addItemChangeListener(ITranslator.ITEM_TYPE, listener);
    }
    
    private void removeTranslatorItemListener(IProjectAreaHandle projectArea, LangDefDomainItemChangeListener listener) {
        ITeamRepository repo = (ITeamRepository) projectArea.getOrigin();
        repo.itemManager().removeItemChangeListener(ITranslator.ITEM_TYPE, listener);
    }
    
	/*
	 * (non-Javadoc)
	 * @see com.ibm.team.process.rcp.ui.teamnavigator.IConnectedProjectAreaRegistryListener#connectedProjectAreaRegistryChanged
	 */
	@Override
	public void connectedProjectAreaRegistryChanged(final IConnectedProjectAreaRegistryChangeEvent changeEvent) {
		// Handling is posted to the UI thread with asyncExec, so it runs later and can run after
		// dispose.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				handleProjectAreaRegistryChanged(changeEvent);
			}
		});
	}
	
	/*
	 * Called in the UI thread
	 */
	protected void handleProjectAreaRegistryChanged(IConnectedProjectAreaRegistryChangeEvent changeEvent) {
		if (fDisposed) {
			return;
		}
		// Event types other than the two handled here change nothing.
		if (changeEvent.getType() == 2) {
			// A single project area was removed
			IProjectAreaHandle projectArea = changeEvent.getProjectAreaHandle();
			// Both maps are cleaned on their own, since a project area can have a definitions
			// listener without a translators listener until its Translators node is expanded.
			LangDefDomainItemChangeListener removedItemListener = fLanguageDefinitionListeners.remove(projectArea);
			if (removedItemListener != null) {
				removeLanguageDefinitionItemListener(projectArea, removedItemListener);
			}
			removedItemListener = fTranslatorListeners.remove(projectArea);
            if (removedItemListener != null) {
                removeTranslatorItemListener(projectArea, removedItemListener);
            }
		} else if (changeEvent.getType() == 0) {
			// Drop listeners of project areas that are no longer connected
			for (Iterator iterator = fLanguageDefinitionListeners.keySet().iterator(); iterator.hasNext();) {
				IProjectAreaHandle projectArea = (IProjectAreaHandle) iterator.next();
				if (!ConnectedProjectAreaRegistry.getDefault().isConnectedProjectArea(projectArea)) {
					LangDefDomainItemChangeListener listenerToRemove = fLanguageDefinitionListeners.get(projectArea);
					if (listenerToRemove != null) {
						removeLanguageDefinitionItemListener(projectArea, listenerToRemove);
					}
					iterator.remove();
				}
			}
			for (Iterator iterator = fTranslatorListeners.keySet().iterator(); iterator.hasNext();) {
                IProjectAreaHandle projectArea = (IProjectAreaHandle) iterator.next();
                if (!ConnectedProjectAreaRegistry.getDefault().isConnectedProjectArea(projectArea)) {
                    LangDefDomainItemChangeListener listenerToRemove = fTranslatorListeners.get(projectArea);
                    if (listenerToRemove != null) {
                        removeTranslatorItemListener(projectArea, listenerToRemove);
                    }
                    iterator.remove();
                }
            }
		}
	}
	
	private void disposeListeners() {
		// The registry listener is removed first, then every stored item listener is unregistered
		// from its repository before both maps are cleared.
		fLangDefDomain.getConnectedProjectAreaRegistry().removeListener(this);
		for (Iterator it = fLanguageDefinitionListeners.keySet().iterator(); it.hasNext();) {
			IProjectAreaHandle projectArea = (IProjectAreaHandle) it.next();
			removeLanguageDefinitionItemListener(projectArea, fLanguageDefinitionListeners.get(projectArea));
		}
		fLanguageDefinitionListeners.clear();
		for (Iterator it = fTranslatorListeners.keySet().iterator(); it.hasNext();) {
            IProjectAreaHandle projectArea = (IProjectAreaHandle) it.next();
            removeTranslatorItemListener(projectArea, fTranslatorListeners.get(projectArea));
        }
		fTranslatorListeners.clear();
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.progress.IDeferredWorkbenchAdapter#getLabel(java.lang.Object)
	 */
	@Override
	public String getLabel(Object object) {
		// Labels come from the last segment of a TreePath: the subtree root gets a fixed message,
		// and unknown segments or non-path objects fall back to toString().
		if (object instanceof TreePath) {
			TreePath treePath = (TreePath) object;
			Object lastSegement = treePath.getLastSegment();
			if (lastSegement instanceof DomainSubtreeRoot) {
				return Messages.LangDefDomainContentProvider_LANGDEF_DOMAIN_NODE;
			} else if (lastSegement instanceof LanguageDefinitionNode) {
				return ((LanguageDefinitionNode) lastSegement).getLabel();
			} else if (lastSegement instanceof TranslatorsNode) {
                return ((TranslatorsNode) lastSegement).getLabel();
            } else if (lastSegement instanceof TranslatorNode) {
                return ((TranslatorNode) lastSegement).getLabel();
            } else {
				return object.toString();
			}
		}
		return object.toString();
	}
	
	/**
	 * Return the tree viewer
	 * @return the fViewer
	 */
	protected AbstractTreeViewer getTreeViewer() {
		return fViewer;
	}
	
	/**
	 * Schedules a job that fetches the latest version of the element and updates the element.
	 * @param element the node to refresh
	 * @return always true
	 */
	public boolean fetchAndUpdate(LanguageDefinitionNode element) {
		// Returns true before the job runs; the refetch and redraw happen later.
		LangDefJob fetchJob = getFetchLanguageDefinitionJob(element);
		fetchJob.schedule();
		return true;
	}

    public boolean fetchAndUpdate(TranslatorNode element) {
        LangDefJob fetchJob = getFetchTranslatorJob(element);
        fetchJob.schedule();
        return true;
    }

	/**
	 * Returns a job to fetch a language definition
	 * @param element the node to refresh
	 * @return the fetch job
	 */
	protected LangDefJob getFetchLanguageDefinitionJob(final LanguageDefinitionNode element) {
		// The job name includes the node's label as it is when the job is created.
		return new LangDefJob(NLS.bind(Messages.LangDefDomainContentProvider_REFRESH_NODE_JOB_NAME, element.getLabel()), true) {
			@Override
			protected IStatus runProtected(IProgressMonitor monitor) throws Exception {
				ILanguageDefinition languageDefinition = element.getLanguageDefinition();
			    // fetchCompleteItem with IItemManager.REFRESH reloads the item from the
			    // repository, and the node takes the new copy before the viewer redraws it.
			    languageDefinition = (ILanguageDefinition) ((ITeamRepository) languageDefinition.getOrigin()).itemManager().fetchCompleteItem(
			            languageDefinition, IItemManager.REFRESH, monitor);
			    element.setLanguageDefinition(languageDefinition);
				refreshNode(element);
				return Status.OK_STATUS;
			}
		};
	}
	
    /**
     * Returns a job to fetch a translator
     * @param element the node to refresh
     * @return the fetch job
     */
    protected LangDefJob getFetchTranslatorJob(final TranslatorNode element) {
        return new LangDefJob(NLS.bind(Messages.LangDefDomainContentProvider_REFRESH_NODE_JOB_NAME, element.getLabel()), true) {
            @Override
            protected IStatus runProtected(IProgressMonitor monitor) throws Exception {
                ITranslator translator = element.getTranslator();
                translator = (ITranslator) ((ITeamRepository) translator.getOrigin()).itemManager().fetchCompleteItem(
                        translator, IItemManager.REFRESH, monitor);
                element.setTranslator(translator);
                refreshNode(element);
                return Status.OK_STATUS;
            }
        };
    }
    
	/**
	 * Refreshes the element in the UI
	 * @param element
	 */
	private void refreshNode(final LanguageDefinitionNode element) {
		// Runs later on the UI thread and skips the redraw if inputChanged never ran or the
		// viewer's control is already disposed, since SWT rejects calls on disposed widgets.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				if (getTreeViewer() == null || getTreeViewer().getControl().isDisposed()) {
					return;
				}
				getTreeViewer().refresh(element);
			}
		});
	}
	
	/**
     * Refreshes the element in the UI
     * @param element
     */
    private void refreshNode(final TranslatorNode element) {
        // Same guard as the LanguageDefinitionNode variant, applied to a translator node.
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                if (getTreeViewer() == null || getTreeViewer().getControl().isDisposed()) {
                    return;
                }
                getTreeViewer().refresh(element);
            }
        });
    }
}
