package com.ibm.teamz.internal.dsdef.ui.domain;

import com.ibm.team.enterprise.common.ui.AbstractEnterpriseExtensionsNode;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.ITeamArea;
import com.ibm.team.process.rcp.ui.teamnavigator.DomainSubtreeRoot;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.dsdef.client.IDataSetDefinitionClient;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.dsdef.ui.DsDefUIPlugin;
import com.ibm.teamz.internal.dsdef.ui.jobs.DsDefJob;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.progress.IElementCollector;

/**
 * Data set definitions domain node in the Team Artifacts view
 */
public class DataSetDefinitionsNodeEE extends AbstractEnterpriseExtensionsNode {

	public Image getIcon() {
		return DsDefUIPlugin.getImage("icons/obj16/dsdefs_obj.gif");
	}

	public String getLabel() {
		return Messages.DsDefDomainContentProvider_DSDEF_DOMAIN_NODE;
	}

	/**
	 * Provide the context menu
	 */
	@Override
	public void contributeContextMenuActions(IMenuManager menu, IStructuredSelection selection) {
		if (!selection.isEmpty()) {
			DsDefDomainActionHelper actionHelper = new DsDefDomainActionHelper(menu, selection, getDomainSubtreeRoot().getDomain().getWorkbenchPart().getSite());
			actionHelper.contributeActions();
			super.contributeContextMenuActions(menu, selection);
		}
	}

	/**
	 * Always reports children so the node stays expandable; the list itself is fetched lazily.
	 */
	public boolean hasChildren() {
		return true;
	}

	/**
	 * Guarded by this node's monitor when set.
	 */
	private boolean fFetchInProgress;

	/**
	 * Retrieve all data set definitions and populate all nodes
	 */
	public void fetchDeferredChildren(IElementCollector collector, IProgressMonitor monitor) {
		// Make sure not more than one fetch request is in progress at the same time (can happen due to collapse/expand or auto refresh)
		synchronized (this) {
			// A call arriving while a fetch runs returns at once, without calling done on its
			// collector or monitor.
			if (fFetchInProgress)
				return;

			fFetchInProgress = true;
		}

		// The finally block clears the flag and ends the collector and monitor even when the fetch
		// throws, so a later expand can fetch again.
		try {
			monitor.beginTask("", IProgressMonitor.UNKNOWN); //$NON-NLS-1$

			getChildrenOfDataSetDefinitionsNode(this.getDomainSubtreeRoot(), collector, monitor);
		} finally {
			synchronized (this) {
				fFetchInProgress = false;
			}

			collector.done();
			monitor.done();
		}
	}

	/**
	 * Retrieve all data set definitions and populate all nodes
	 * @param parent - DsDef domain node
	 * @param collector - data set definition nodes populated into this collector
	 * @param monitor - progress monitor
	 */
	private void getChildrenOfDataSetDefinitionsNode(DomainSubtreeRoot parent, IElementCollector collector, IProgressMonitor monitor) {
		// Under a team area the definitions still belong to its project area. Any other category
		// element must already be a project area handle, or the cast below fails.
		Object categoryElement = parent.getCategoryElement();
		if (categoryElement instanceof ITeamArea) {
			categoryElement = ((ITeamArea) categoryElement).getProjectArea();
		}
		IProjectAreaHandle projectAreaHandle = (IProjectAreaHandle) categoryElement;
		// The old listener for this project area is dropped before a new one is registered over
		// the freshly built nodes.
		try {
			// Remove any listeners that had been left behind
			DataSetDefinitionItemChangeListenerManager.getInstance().removeListener(projectAreaHandle);
			
			List<DataSetDefinitionNodeEE> dsDefNodes = new ArrayList<DataSetDefinitionNodeEE>();
			ITeamRepository teamRepository = (ITeamRepository) projectAreaHandle.getOrigin();
			IDataSetDefinitionClient dsDefClient = (IDataSetDefinitionClient) teamRepository.getClientLibrary(IDataSetDefinitionClient.class);
			IDataSetDefinition[] dsDefs = dsDefClient.getDataSetDefinitions(projectAreaHandle, monitor);
			for (IDataSetDefinition dsDef : dsDefs) {
				// The show-archived preference is read at fetch time. Toggling it changes nothing
				// until the next fetch.
				if (ShowArchivedPropertyChangeListener.getInstance().isShowArchived() || 
						(! dsDef.isArchived()) ) {
					//only add the data set definition if show archived is true or it is not archived
					dsDefNodes.add(new DataSetDefinitionNodeEE(projectAreaHandle, dsDef, this.getDomainSubtreeRoot(), this));
				}
			}

			// add the nodes to the collector and to the list of callback listeners for data set definition changes
			collector.add(dsDefNodes.toArray(), monitor);
			// The listener receives the same node instances handed to the collector, so its
			// updates reach the nodes being displayed.
			DataSetDefinitionItemChangeListenerManager.getInstance().addListener(
					new DataSetDefinitionItemChangeListener(this, projectAreaHandle, dsDefNodes));
		} catch (TeamRepositoryException e) {
			// A repository failure is only logged. No nodes are added, and the folder shows empty.
			DsDefUIPlugin.log(e);
		}
	}

	/**
	 * Retrieve specified data set definition asynchronously and refresh the specified node
	 * @param element - node to refresh
	 * @return true if refresh was scheduled 
	 */
	public boolean fetchAndUpdate(final DataSetDefinitionNodeEE element) {
		// Scheduling never fails here, so this always reports true; the fetch itself runs later in
		// a background job.
		DsDefJob job = getFetchDataSetDefinitionJob(element);
		job.schedule();
		return true;
	}

	/**
	 * Create a fetch job for the specified node
	 * @param element - node to refresh
	 * @return fetch job
	 */
	protected DsDefJob getFetchDataSetDefinitionJob(final DataSetDefinitionNodeEE element) {
		return new DsDefJob(NLS.bind(Messages.DsDefDomainContentProvider_REFRESH_NODE_JOB_NAME, element.getLabel()), true) {

			protected IStatus runProtected(IProgressMonitor monitor) throws Exception {
				IDataSetDefinition dsDef = element.getDataSetDefinition();
				// fetch the latest state of the item from the repository (REFRESH)
				dsDef = (IDataSetDefinition) (((ITeamRepository) dsDef.getOrigin()))
						.itemManager().fetchCompleteItem(dsDef, IItemManager.REFRESH, monitor);
				// The node gets the fetched copy before the refresh, so its label and icon show
				// the repository state.
				element.setDataSetDefinition(dsDef);
				refreshNode(element);
				return Status.OK_STATUS;
			}

		};
	}

	/**
	 * Refresh specified element asynchronously
	 * @param element - node to refresh 
	 */
	private void refreshNode(final DataSetDefinitionNodeEE element) {
		// Viewer updates must run on the UI thread. The check inside covers a view closed before
		// the job finished.
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				if (getViewer() != null && !getViewer().getControl().isDisposed()) {
					((TreeViewer) getViewer()).refresh(element);
				}
			}
		});
	}
}
