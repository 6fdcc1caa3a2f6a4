/*
 * Supplies the children of the data set definition subtree in the navigator. Tree paths ending in
 * a DomainSubtreeRoot are expanded through a DeferredTreeContentManager, which calls
 * fetchDeferredChildren on a background job. That call maps a team area to its project area,
 * fetches the definitions through the repository client library, wraps each one in a
 * DataSetDefinitionNode and hands them to the collector. After each successful fetch, one item
 * change listener per project area is registered with the repository's item manager, replacing any
 * earlier one. Registry events drop the listeners of project areas that are gone. inputChanged
 * must run before children are requested, because it creates the deferred manager, and dispose
 * removes every listener.
 */
package com.ibm.teamz.internal.dsdef.ui.domain;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.ITeamArea;
import com.ibm.team.process.rcp.ui.teamnavigator.ConnectedProjectAreaRegistry;
import com.ibm.team.process.rcp.ui.teamnavigator.DomainSubtreeRoot;
import com.ibm.team.process.rcp.ui.teamnavigator.IConnectedProjectAreaRegistryChangeEvent;
import com.ibm.team.process.rcp.ui.teamnavigator.IConnectedProjectAreaRegistryListener;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.dsdef.client.IDataSetDefinitionClient;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.dsdef.ui.DsDefUIPlugin;
import com.ibm.teamz.internal.dsdef.ui.jobs.DsDefJob;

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

public class DsDefDomainContentProvider implements ITreeContentProvider, ITreePathContentProvider, IDeferredWorkbenchAdapter,
		IConnectedProjectAreaRegistryListener
{
	/**
	 * Set by inputChanged and null until then, which is why refreshNode checks it before use.
	 */
	private AbstractTreeViewer fViewer;
	private DsDefDomain fDsDefDomain;
	/**
	 * Created in inputChanged and cleared in dispose. getChildren on a subtree root relies on it
	 * being present.
	 */
	private DeferredTreeContentManager fDeferredTreeManager;
	/**
	 * Set by dispose; registry events handled afterwards are ignored.
	 */
	private boolean fDisposed;

	/**
	 * Holds the last subtree root seen for each project area, recorded on every fetch.
	 */
	private Map<IProjectAreaHandle, DomainSubtreeRoot> fDsDefsNodes = new HashMap<IProjectAreaHandle, DomainSubtreeRoot>();

	// Map of Listener with Data Set Definition Item Change Listener
	protected Map<IProjectAreaHandle, DsDefDomainItemChangeListener> fDefinitionItemListeners = new HashMap<IProjectAreaHandle, DsDefDomainItemChangeListener>();

	// Flag to indicate if a fetch(for deferred) objects is already in progress
	private boolean fFetchInProgress;

	private static final Object[] EMPTY_ARRAY = new Object[0];
	private static final TreePath[] EMPTY_TREEPATH_ARRAY = new TreePath[0];

	public DsDefDomainContentProvider(DsDefDomain domain)
	{
		this.fDsDefDomain = domain;
		// Pairs with the removal in disposeListeners, which dispose calls.
		this.fDsDefDomain.getConnectedProjectAreaRegistry().addListener(this);
	}

	protected DsDefDomain getDsDefDomain()
	{
		return fDsDefDomain;
	}

	public Object[] getElements(Object inputElement)
	{
		// Roots are resolved like children, so only a TreePath input yields elements.
		return getChildren(inputElement);
	}

	public void dispose()
	{
		fDisposed = true;
		fDeferredTreeManager = null;
		disposeListeners();
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
	{
		// The cast means this provider only works with an AbstractTreeViewer.
		fViewer = (AbstractTreeViewer) viewer;

		if (fDeferredTreeManager == null)
		{
			// Only the first input change creates the manager, which stays bound to the viewer it
			// was built with, while fViewer follows the newest viewer.
			fDeferredTreeManager = new DeferredTreeContentManager(this, (AbstractTreeViewer) viewer, this.fDsDefDomain.getWorkbenchPart().getSite())
			{
				@Override
				protected IDeferredWorkbenchAdapter getAdapter(Object element)
				{
					// Expandable paths use this provider as the deferred adapter, so
					// fetchDeferredChildren receives the TreePath itself; other elements fall back
					// to the default adapter lookup.
					if (DsDefDomainContentProvider.this.hasChildren(element))
					{
						return DsDefDomainContentProvider.this;
					}
					else
						return super.getAdapter(element);
				}
			};
		}
	}

	public boolean hasChildren(TreePath path)
	{
		Object object = path.getLastSegment();
		// Only subtree roots expand; definition nodes are leaves.
		if (object instanceof DomainSubtreeRoot)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public Object[] getChildren(TreePath parentPath)
	{
		Object parentElement = parentPath.getLastSegment();
		// The manager returns a pending placeholder at once and adds the real nodes later through
		// fetchDeferredChildren.
		if (parentElement instanceof DomainSubtreeRoot)

		{
			// We need to invoke the deferred tree manager.
			return fDeferredTreeManager.getChildren(parentPath);
		}
		return EMPTY_ARRAY;

	}

	public void connectedProjectAreaRegistryChanged(final IConnectedProjectAreaRegistryChangeEvent changeEvent)
	{
		// Handling is posted to the UI thread and runs later, so it may run after dispose;
		// handleProjectAreaRegistryChanged checks fDisposed for that case.
		Display.getDefault().asyncExec(new Runnable()
		{

			public void run()
			{
				handleProjectAreaRegistryChanged(changeEvent);
			}

		});
	}

	public Object getParent(Object element)
	{
		// Parents are not tracked, because elements are addressed by full tree paths.
		return null;
	}

	public TreePath[] getParents(Object element)
	{
		return EMPTY_TREEPATH_ARRAY;
	}

	public boolean hasChildren(Object element)
	{
		if (element instanceof TreePath)
		{
			return hasChildren((TreePath) element);
		}
		// Plain elements, including DataSetDefinitionNode objects, report no children.
		return false;
	}

	public Object[] getChildren(Object parentElement)
	{
		if (parentElement instanceof TreePath)
		{
			return getChildren((TreePath) parentElement);
		}
		// Non-path parents get null rather than EMPTY_ARRAY, so callers must handle null.
		return null;
	}

	public void fetchDeferredChildren(Object object, IElementCollector collector, IProgressMonitor monitor)
	{
		// The cast assumes a TreePath, which getAdapter arranges by returning this provider only
		// for expandable paths.
		TreePath parentPath = (TreePath) object;
		Object parent = parentPath.getLastSegment();
		synchronized (this)
		{

			// Only one fetch runs at a time across all subtree roots. A request made during a
			// fetch waits for it to end, then fetches its own subtree root.
			while (fFetchInProgress)
			{
				// An interrupted wait restores the interrupt flag and ends the collector without
				// fetching.
				try { wait(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); collector.done(); return; }
			}
			// The flag is claimed inside the lock, so two jobs cannot both see it clear.
			fFetchInProgress = true;
		}
		try
		{
			monitor.beginTask("", IProgressMonitor.UNKNOWN); //$NON-NLS-1$
			if (parent instanceof DomainSubtreeRoot)
			{
				getChildrenOfDsDefDomain((DomainSubtreeRoot) parent, collector, monitor);
			}

		}
		finally
		{
			// Runs even when the fetch throws, so the flag is always released and waiting fetches
			// are woken.
			synchronized (this)
			{
				fFetchInProgress = false;
				notifyAll();
			}
			collector.done();
			monitor.done();
		}

	}

	private void getChildrenOfDsDefDomain(DomainSubtreeRoot parent, IElementCollector collector, IProgressMonitor monitor)
	{

		// Example: a subtree root under a team area is mapped to that team area's project area, so
		// it lists the project area's definitions.
		Object category = parent.getCategoryElement();
		if (category instanceof ITeamArea)
		{
			category = ((ITeamArea) category).getProjectArea();
		}

		// Any category that is neither a team area nor a project area handle fails this cast with
		// a ClassCastException.
		IProjectAreaHandle projectAreaHandle = (IProjectAreaHandle) category;
		fDsDefsNodes.put(projectAreaHandle, parent);

		// removing current listeners(if any) before performing fetch of deferred objects
		try
		{
			// Dropping the old listener first means a refetch never leaves two listeners for one
			// project area.
			removeDefinitionListeners(projectAreaHandle);

			List<DataSetDefinitionNode> nodes = new ArrayList<DataSetDefinitionNode>();
			ITeamRepository teamRepository = (ITeamRepository) projectAreaHandle.getOrigin();

			IDataSetDefinitionClient client = (IDataSetDefinitionClient) teamRepository.getClientLibrary(IDataSetDefinitionClient.class);

			IDataSetDefinition[] dsDefs = client.getDataSetDefinitions(projectAreaHandle, monitor);

			for (IDataSetDefinition dsDef : dsDefs)
			{
				nodes.add(new DataSetDefinitionNode(projectAreaHandle, dsDef));
			}

			// All nodes are added in one batch, after the full list has been fetched.
			collector.add(nodes.toArray(), monitor);

			// The listener receives the same node list that was handed to the viewer.
			addDefinitionListeners(projectAreaHandle, parent, nodes);

		}
		catch (TeamRepositoryException e)
		{
			// On failure the error is logged and no nodes are added. The listener was already
			// removed, so the project area stays without one until a later fetch succeeds.
			DsDefUIPlugin.log(e);
		}

	}

	public ISchedulingRule getRule(Object object)
	{
		// With no scheduling rule, overlapping fetches are kept apart only by fFetchInProgress.
		return null;
	}

	public boolean isContainer()
	{
		return true;
	}

	public ImageDescriptor getImageDescriptor(Object object)
	{
		return null;
	}

	/**
	 * Adds listeners for Data Set Definition item changes.
	 * 
	 * @param projectAreaHandle
	 *            - The Project Area.
	 * @param parent
	 *            - The Parent Sub Tree Root.
	 * @param nodes
	 *            - The nodes for which the listener has been added.
	 */
	private void addDefinitionListeners(IProjectAreaHandle projectAreaHandle, DomainSubtreeRoot parent, List<DataSetDefinitionNode> nodes)
	{
		// The map entry and the repository registration are made together, so
		// removeDefinitionListeners and disposeListeners can undo both.
		DsDefDomainItemChangeListener itemListener = new DsDefDomainItemChangeListener(this, projectAreaHandle, parent, nodes);
		fDefinitionItemListeners.put(projectAreaHandle, itemListener);
		addDefinitionItemListener(projectAreaHandle, itemListener);
	}

	/**
	 * Remove the listeners for the project area
	 * 
	 * @param projectAreaHandle
	 *            - Project Area Handle.
	 */
	private void removeDefinitionListeners(IProjectAreaHandle projectAreaHandle)
	{
		DsDefDomainItemChangeListener oldItemListener = fDefinitionItemListeners.get(projectAreaHandle);
		// Nothing happens when the project area has no listener yet, as on its first fetch.
		if (oldItemListener != null)
		{
			removeDefinitionItemListener(projectAreaHandle, oldItemListener);
			fDefinitionItemListeners.remove(projectAreaHandle);
		}
	}

	private void addDefinitionItemListener(IProjectAreaHandle projectAreaHandle, DsDefDomainItemChangeListener listener)
	{
		ITeamRepository repository = (ITeamRepository) projectAreaHandle.getOrigin();
		// Registered for the whole data set definition item type in that repository.
		repository.itemManager().addItemChangeListener(IDataSetDefinition.ITEM_TYPE, listener);
	}

	private void removeDefinitionItemListener(IProjectAreaHandle projectAreaHandle, DsDefDomainItemChangeListener listener)
	{
		ITeamRepository repository = (ITeamRepository) projectAreaHandle.getOrigin();
		repository.itemManager().removeItemChangeListener(IDataSetDefinition.ITEM_TYPE, listener);

	}

	/**
	 * Handles the project area registry change event.
	 * 
	 * @param changeEvent
	 *            - The change event.
	 */
	protected void handleProjectAreaRegistryChanged(IConnectedProjectAreaRegistryChangeEvent changeEvent)
	{
		if (!fDisposed)
		{
			// For type 2, only the event's project area loses its listener. For type 0, every
			// tracked project area is checked against the registry. Other types change nothing.
			if (changeEvent.getType() == 2)
			{
				// Remove the listener of the project area named by the event
				IProjectAreaHandle projectAreaHandle = changeEvent.getProjectAreaHandle();
				DsDefDomainItemChangeListener removedItemListener = fDefinitionItemListeners.remove(projectAreaHandle);
				if (removedItemListener != null)
				{
					removeDefinitionItemListener(projectAreaHandle, removedItemListener);
				}

			}
			else if (changeEvent.getType() == 0)
			{
				// Remove listeners of project areas that are no longer connected
				Iterator<IProjectAreaHandle> iterator = fDefinitionItemListeners.keySet().iterator();

				while (iterator.hasNext())
				{
					IProjectAreaHandle projectAreaHandle = iterator.next();
					if (!ConnectedProjectAreaRegistry.getDefault().isConnectedProjectArea(projectAreaHandle))
					{
						DsDefDomainItemChangeListener listenerToRemove = fDefinitionItemListeners.get(projectAreaHandle);
						// Removing through the iterator avoids a ConcurrentModificationException
						// while the key set is being scanned.
						iterator.remove();
						if (listenerToRemove != null)
						{
							removeDefinitionItemListener(projectAreaHandle, listenerToRemove);
						}
					}
				}

			}
			return;
		}

	}

	/**
	 * Called when the provider is disposed. Performs clean up on any resources being listened to.
	 */
	private void disposeListeners()
	{
		// After this, no new registry events reach the provider.
		fDsDefDomain.getConnectedProjectAreaRegistry().removeListener(this);
		Iterator<IProjectAreaHandle> iterator = fDefinitionItemListeners.keySet().iterator();
		while (iterator.hasNext())
		{
			IProjectAreaHandle projectAreaHandle = iterator.next();
			removeDefinitionItemListener(projectAreaHandle, fDefinitionItemListeners.get(projectAreaHandle));
		}
		// Cleared after the loop, because removing entries during the key-set iteration would
		// throw.
		fDefinitionItemListeners.clear();
	}

	public String getLabel(Object object)
	{
		if (object instanceof TreePath)
		{
			TreePath path = (TreePath) object;
			Object lastSegement = path.getLastSegment();
			if (lastSegement instanceof DomainSubtreeRoot)
			{
				// Subtree roots share one fixed label, definition nodes use their name, and
				// anything else falls back to toString.
				return Messages.DsDefDomainContentProvider_DSDEF_DOMAIN_NODE;
			}
			else if (lastSegement instanceof DataSetDefinitionNode)
			{
				return ((DataSetDefinitionNode) lastSegement).getLabel();
			}
			else
				return object.toString();

		}
		else
			return object.toString();
	}

	protected AbstractTreeViewer getTreeViewer()
	{
		return fViewer;
	}

	public boolean fetchAndUpdate(DataSetDefinitionNode element)
	{
		DsDefJob job = getFetchDataSetDefinitionJob(element);
		// The return value means a refresh was started, not that it has finished.
		job.schedule();
		return true;
	}

	protected DsDefJob getFetchDataSetDefinitionJob(final DataSetDefinitionNode element)
	{
		DsDefJob job = new DsDefJob(NLS.bind(Messages.DsDefDomainContentProvider_REFRESH_NODE_JOB_NAME, element.getLabel()), true)
		{
			protected IStatus runProtected(IProgressMonitor monitor) throws Exception
			{
				IDataSetDefinition def = element.getDataSetDefinition();
				// The complete item is refetched with the REFRESH flag and stored back in the node
				// before the viewer is refreshed, so the label shows the new name. Any exception
				// propagates out of runProtected.
				def = (IDataSetDefinition) ((ITeamRepository) def.getOrigin()).itemManager().fetchCompleteItem(def, IItemManager.REFRESH, monitor);
				element.setDataSetDefinition(def);
				refreshNode(element);
				return Status.OK_STATUS;

			}
		};
		return job;

	}

	private void refreshNode(final DataSetDefinitionNode element)
	{
		// This runs on the job's thread, so the viewer update is posted to the UI thread.
		Display.getDefault().asyncExec(new Runnable()
		{
			public void run()
			{
				// protect against UI being disposed during refresh
				if (getTreeViewer() != null && !getTreeViewer().getControl().isDisposed())
				{
					getTreeViewer().refresh(element);
				}
			}
		});
	}
}
