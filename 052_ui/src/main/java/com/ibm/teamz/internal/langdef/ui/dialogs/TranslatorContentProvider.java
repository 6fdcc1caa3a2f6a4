package com.ibm.teamz.internal.langdef.ui.dialogs;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.langdef.ui.LangDefUIPlugin;
import com.ibm.teamz.langdef.client.ClientFactory;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.ITranslator;

import java.util.ArrayList;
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
 * Tree content for repository, then project areas, then translators. Children of repository and
 * project area nodes are fetched in a background job through DeferredTreeContentManager, and this
 * class also acts as the deferred adapter that does the fetching.
 */
public class TranslatorContentProvider implements ITreeContentProvider, IDeferredWorkbenchAdapter {
	private TreeViewer fTreeViewer = null;
	private ITeamRepository fTeamRepository;
	private DeferredTreeContentManager fDeferredTreeManager;
	private static final Object[] EMPTY_ARRAY = new Object[0];
	private Object rootElement;
	private Object[] children;
	/**
	 * Indicates whether or not the deferred fetch is still performing. Only one fetch should happen at once:
	 * this flag indicates whether or not it should be run. It is used during the course of
	 * {@link #fetchDeferredChildren(Object, IElementCollector, IProgressMonitor)}.
	 */
	private boolean fFetchInProgress;
	
	/**
	 * Creates an instance of TranslatorContentProvider
	 * 
	 * @param repo The active team repository
	 */
	public TranslatorContentProvider(ITeamRepository repo) {
		fTeamRepository = repo;
	}
	
	public Object[] getChildren(Object parentElement) {
		// Only repository and project area nodes have children; translators are leaves.
		if (parentElement instanceof ITeamRepository || parentElement instanceof IProjectArea) {
			// A repeat request for the node whose children were already requested returns an empty
			// array instead of starting another fetch.
			if (parentElement == rootElement && children != null) {
				return new Object[0];
			}
			// Without a TreeViewer from inputChanged there is no content manager, so a single
			// newly created translator is returned as the only child.
			if (getContentManager() != null) {
				// The manager returns a pending placeholder and schedules fetchDeferredChildren;
				// the real children arrive later through the collector.
				children = getContentManager().getChildren(parentElement);
				rootElement = parentElement;
				return children;
			} else {
				Object[] dummy = new Object[1];
				dummy[0] = LanguageDefinitionFactory.createTranslator();
				return dummy;
			}
		}

		return EMPTY_ARRAY;
	}
	
	public Object getParent(Object element) {
		return null;
	}
	
	public boolean hasChildren(Object element) {
		if (element instanceof ITeamRepository || element instanceof IProjectArea) {
			return true;
		}

		return false;
	}

	public Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}

	public void dispose() {
		fDeferredTreeManager = null;
	}

	/**
	 * Get the content manager for the deferred tree
	 * @return {@link DeferredTreeContentManager} manager for adding asynchronous update functionality
	 */
	private DeferredTreeContentManager getContentManager() {

		// Created lazily because the viewer is only known after inputChanged.
		if (fDeferredTreeManager == null && fTreeViewer != null) {

			fDeferredTreeManager = new DeferredTreeContentManager(fTreeViewer) {

				/** 
				 * Update anything that should have a deferred fetch clause on it. 
				 */
				protected IDeferredWorkbenchAdapter getAdapter(final Object element) {
					// Repository and project area nodes are fetched by this provider; any other
					// element falls back to the default adapter lookup.
					if (hasChildren(element)) {
						return TranslatorContentProvider.this;
					} else {
						return super.getAdapter(element);
					}
				}
			};
		}
		return fDeferredTreeManager;
	}

	/**
	 * Caches the tree viewer.
	 * 
	 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		if (viewer instanceof TreeViewer) {
			fTreeViewer = (TreeViewer) viewer;
		}
	}
	
	private void getProjectAreas(ITeamRepository repo, IElementCollector collector, IProgressMonitor monitor) {
		try {
			List<IProjectArea> projectAreas = repo.itemManager().fetchCompleteItems(fTeamRepository.itemManager().getKnownSharedItems(IProjectArea.ITEM_TYPE), 2, new NullProgressMonitor());
			// On a repository error the exception is only logged and the collector receives
			// nothing.
			collector.add(projectAreas.toArray(), monitor);
		} catch (TeamRepositoryException e) {
			LangDefUIPlugin.log(e);
		}
	}
	
	private void getTranslators(IProjectArea projectArea, IElementCollector collector, IProgressMonitor monitor) {
		try {
			ILanguageDefinitionClient langdefClient = ClientFactory.getLanguageDefinitionClient(fTeamRepository);
			ITranslator[] translators = langdefClient.getTranslators(projectArea, new NullProgressMonitor());
			ArrayList filteredDefinitions = new ArrayList();
			for (int i = 0; i < translators.length; i++) {
				ITranslator translator = translators[i];
				// Archived translators are never offered.
				if (!translator.isArchived()) {
					filteredDefinitions.add(translator);
				}
			}
			collector.add(filteredDefinitions.toArray(), monitor);
		} catch (TeamRepositoryException e) {
			LangDefUIPlugin.log(e);
		}
	}

	/**
	 * Returns the treeViewer.
	 *
	 * @return TreeViewer
	 */
	public TreeViewer getFTreeViewer() {
		return fTreeViewer;
	}

	/**
	 * Sets the treeViewer.
	 *
	 * @param treeViewer The treeViewer to set
	 */
	public void setFTreeViewer(TreeViewer treeViewer) {
		this.fTreeViewer = treeViewer;
	}

	/**
	 * Runs in a background job. The guard queues overlapping calls, so a node expanded while
	 * another fetch runs gets its children once that fetch ends.
	 */
	public void fetchDeferredChildren(Object parent, IElementCollector collector, IProgressMonitor monitor) {
		/*
		 * Only one fetch should be running at a time. Therefore, while this flag is set wait for it to be cleared
		 */
		synchronized (this) {
			while (fFetchInProgress) {
				try {
					wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
			fFetchInProgress = true;
		}

		try {
			monitor.beginTask("", 1000); //$NON-NLS-1$
			if (parent instanceof ITeamRepository) {
				getProjectAreas((ITeamRepository)parent, collector, monitor);
			} else if (parent instanceof IProjectArea) {
				getTranslators((IProjectArea)parent, collector, monitor);
			}
		} finally {
			monitor.done();
			// Cleared in finally so that an exception does not block every later fetch.
			synchronized (this) {
				fFetchInProgress = false;
				notifyAll();
			}
		}
	}

	public ISchedulingRule getRule(Object element) {
		// No scheduling rule, so the fetch jobs are not serialized by the job manager; only
		// fFetchInProgress limits them.
		return null;
	}

	public boolean isContainer() {
		return true;
	}

	public ImageDescriptor getImageDescriptor(Object object) {
		return null;
	}

	public String getLabel(Object obj) {
		if (obj instanceof ITeamRepository)
			return ((ITeamRepository)obj).getName();
		if (obj instanceof IProjectArea)
			return ((IProjectArea)obj).getName();
		return obj.toString();
	}
}
