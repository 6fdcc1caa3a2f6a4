/*
 * Singleton that decides which components of a search configuration need indexing and hands them
 * to an IndexRequestExecutor. The public requestIndexing overloads retry the private ones, which
 * look up the configuration's engine IDs, filter the components in validateChanges and pass the
 * survivors to the executor. A component survives only if its workspace and component exist, the
 * component is in that workspace, its indexing table is found, and either needSynchronization says
 * yes or its latest change set differs from the one recorded in the table. Every service is
 * fetched lazily through searchAdminIndexService, so setSearchAdminService must run before any
 * request.
 */
package com.ibm.teamz.supa.admin.internal.service.index;

import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.internal.BaselineHandle;
import com.ibm.team.scm.common.internal.ChangeHistoryEntry;
import com.ibm.team.scm.common.internal.dto.BaselinesInHistoryResult;
import com.ibm.team.scm.common.internal.dto.ServiceHistoryProvider;
import com.ibm.teamz.supa.admin.common.UUIDSeparator;
import com.ibm.teamz.supa.admin.common.model.ISJXDistributionConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISynchronizationRecord;
import com.ibm.teamz.supa.admin.common.model.view.ComponentConfigurationView;
import com.ibm.teamz.supa.admin.common.model.view.ComponentIndexingTableView;
import com.ibm.teamz.supa.admin.common.model.view.IndexingConfigurationView;
import com.ibm.teamz.supa.admin.common.model.view.SearchConfigurationView;
import com.ibm.teamz.supa.admin.internal.common.ISearchAdminService;
import com.ibm.teamz.supa.admin.internal.service.SearchAdminIndexService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * This is the "main" class for handling sjx indexing requests.
 *
 * All sjx indexing requests should be carried out with the use of this class.
 */
public class IndexRequestHandler {
	/**
	 * Total number of tries, not extra retries: 3 means one first call plus two more.
	 */
	private static int numberOfAttempts = 3;

	/**
	 * Immutable holder pairing a component with the change set and baseline IDs read during
	 * validation, so the executor works from the same state that was checked.
	 */
	public static class ComponentMetadata {
		private final ComponentConfigurationView component;
		private final String recentCSId;
		private final String currentBaseLineId;

		public ComponentMetadata(ComponentConfigurationView component,
				String recentId, String currentBaseLineId) {
			this.component = component;
			this.recentCSId = recentId;
			this.currentBaseLineId = currentBaseLineId;
		}

		public ComponentConfigurationView getComponent() {
			return this.component;
		}

		public String getRecentCSId() {
			return this.recentCSId;
		}

		public String getCurrentBaseLineId() {
			return this.currentBaseLineId;
		}
	}

	private SearchAdminIndexService searchAdminIndexService;
	private volatile IScmService scmService;
	private volatile IRepositoryItemService itemService;

	private IndexRequestExecutor executor = new IndexRequestExecutor();

	/**
	 * Also forwards the service to the executor; the lazy getters below dereference
	 * searchAdminIndexService, so calling them before this setter throws.
	 */
	public void setSearchAdminService(SearchAdminIndexService searchAdminIndexService) {
		this.searchAdminIndexService = searchAdminIndexService;
		this.executor.setSearchAdminService(searchAdminIndexService);
	}


	public SearchAdminIndexService getSearchAdminIndexService() {
		return searchAdminIndexService;
	}

	private volatile ISearchAdminService searchAdminService;

	private IndexRequestHandler() {
	}

	/**
	 * Created eagerly with the private constructor, so every caller of getInstance shares one
	 * handler, its executor and its cached services.
	 */
	private static IndexRequestHandler indexRequestHandler = new IndexRequestHandler();

	public static IndexRequestHandler getInstance() {
		return indexRequestHandler;
	}

	/**
	 * Use this method to request indexing for the entire search configuration.
	 *
	 * The first parameter is the search configuration. The second parameter indicates whether the synchronize button was
	 * pressed ("true") or this is automatic indexing (from the job, "false"). A failed request is retried a few times.
	 *
	 * @param configuration
	 * @param initiatedSynchronization
	 */
	public synchronized void requestIndexing(SearchConfigurationView configuration, boolean initiatedSynchronization) {
		// Any exception causes a 200 ms wait and another try; after the last failure the method
		// returns silently. wait releases this object's monitor, so other synchronized calls on
		// the handler can run during the pause, and an interrupt is ignored.
		for (int i = 0; i < numberOfAttempts; i++) {
			try {
				internalRequestIndexing(configuration, initiatedSynchronization);
				return;
			} catch (Exception e) {
				try {
					this.wait(200);
				} catch (InterruptedException e1) {
				}
			}
		}
	}

	/**
	 * Same retry scheme as above, but only the given component is considered.
	 */
	public synchronized void requestIndexing(SearchConfigurationView configuration, ComponentConfigurationView component, boolean initiatedSynchronization) {

		for (int i = 0; i < numberOfAttempts; i++) {
			try {
				internalRequestIndexing(configuration, component, initiatedSynchronization);
				return;
			} catch (Exception e) {
				try {
					this.wait(200);
				} catch (InterruptedException e1) {
				}
			}
		}

	}

	/**
	 * Requests indexing for the entire search configuration, without retrying.
	 *
	 * @param configuration
	 * @param initiatedSynchronization
	 * @throws TeamRepositoryException
	 * @throws IndexRequestExecutor.IndexRequestExecutionException
	 */
	private synchronized void internalRequestIndexing(SearchConfigurationView configuration, boolean initiatedSynchronization) throws TeamRepositoryException, IndexRequestExecutor.IndexRequestExecutionException {
		// Null or empty engine list means nothing can index this configuration; returning normally
		// also stops the retry loop.
		List<String> engineIds = getSearchAdminService().getSearchEngineIds(configuration);
		if ((engineIds == null) || (engineIds.size() == 0)) {
			return;
		}
		List<ComponentConfigurationView> components = configuration.getComponentConfigurations();
		List<ComponentMetadata> validComponents = validateChanges(engineIds, components, initiatedSynchronization);
		executor.execute(engineIds, validComponents, initiatedSynchronization);
	}

	private synchronized void internalRequestIndexing(SearchConfigurationView configuration, ComponentConfigurationView component, boolean initiatedSynchronization) throws TeamRepositoryException,
	IndexRequestExecutor.IndexRequestExecutionException {
		List<String> engineIds = getSearchAdminService().getSearchEngineIds(configuration);
		if ((engineIds == null) || (engineIds.size() == 0)) {
			return;
		}
		// Wrapping the single component in a list reuses the same validation as the
		// whole-configuration path.
		List<ComponentConfigurationView> components = new ArrayList<ComponentConfigurationView>();
		components.add(component);
		List<ComponentMetadata> validComponents = validateChanges(engineIds, components, initiatedSynchronization);
		executor.execute(engineIds, validComponents, initiatedSynchronization);
	}

	private List<ComponentMetadata> validateChanges(List<String> engineIds, List<ComponentConfigurationView> components, boolean initiatedSynchronization)
			throws TeamRepositoryException {
		List<ComponentMetadata> result = new ArrayList<ComponentMetadata>();
		for (ComponentConfigurationView curComponent : components) {
			// The component ID doubles as the indexing table ID and also encodes the component and
			// workspace UUIDs that isValid parses.
			String assignedTableId = curComponent.getId();
			// Passing false makes a failed workspace-membership query skip the component instead
			// of keeping it.
			boolean isValid = isValid(curComponent.getId(), false);
			if (!isValid) {
				continue;
			}
			ComponentIndexingTableView table = null;
			try {
				// A failed lookup or a missing table skips just this component, so one bad entry
				// does not fail the request.
				table = getSearchAdminService().getComponentIndexingTableViewById(assignedTableId);
			} catch (Exception e) {
				continue;
			}
			if (table == null) {
				continue;
			}
			// Both the latest change set and the current baseline come from this history;
			// exceptions here propagate and make requestIndexing retry the whole request.
			ServiceHistoryProvider histroyProvider = ServiceHistoryProvider.FACTORY.create(curComponent.getWorkspace(), curComponent.getComponent());
			String recentCSId = getRecentCSId(histroyProvider);
			String currentBaseLineId = getCurrentBaseLine(histroyProvider);
			boolean needSynchronization = needSynchronization(engineIds, table, curComponent, initiatedSynchronization, currentBaseLineId);
			if (needSynchronization) {
				result.add(new ComponentMetadata(curComponent, recentCSId, currentBaseLineId));
			} else {
				// Even with no configuration change, new change sets require indexing; e.g. table
				// recorded "A", history now ends at "B", so the component is added.
				String recentIndexedCS = table.getRecentCSId();
				if (!recentIndexedCS.equals(recentCSId)) {
					result.add(new ComponentMetadata(curComponent, recentCSId, currentBaseLineId));
				}
			}
		}
		return result;
	}

	/**
	 * Checks run in order, and the first mismatch returns true: user-initiated request,
	 * uninitialized table, changed baseline, table bound to a different configuration context or
	 * item, missing or uninitialized base record, different engine set, different indexing
	 * configuration version. Only when all match is false returned.
	 */
	public synchronized boolean needSynchronization(List<String> engineIds, ComponentIndexingTableView table, ComponentConfigurationView component, boolean initiatedSynchronization, String currentBaseLineId) {
		if (initiatedSynchronization) {
			return true;
		}
		if (!table.isInitialized()) {
			return true;
		}
		if (!table.getCurrentBaseLineId().equals(currentBaseLineId)) {
			return true;
		}
		if (table.getComponentConfigurationContextId().equals(component.getContextId())
				&& table.getComponentConfigurationItemId().equals(component.getItemId())) {
			IndexingConfigurationView currentIndexingConfiguration = component.getIndexingConfiguration();
			ISynchronizationRecord baseRecord = table.getBase();
			if ((baseRecord == null) || (!baseRecord.isInitialized())) {
				return true;
			}
			List<ISJXDistributionConfiguration> sjxConfigurations = baseRecord.getDistributionConfiguration().getSjxConfigurations();
			// Equal counts plus each base engine being in the current list are taken as the same
			// engine set; e.g. current [e1, e2] against base [e1, e3] fails the membership test on
			// e3.
			if (engineIds.size() != sjxConfigurations.size()) {
				return true;
			}
			for (ISJXDistributionConfiguration curConf : sjxConfigurations) {
				if (!engineIds.contains(curConf.getPerformanceProfile().getSJXId())) {
					return true;
				}
			}
			if (!(currentIndexingConfiguration.getVersion() == baseRecord.getIndexingConfiguration().getVersion())) {
				return true;
			}
		} else {
			return true;
		}
		return false;
	}

	private boolean isValid(String componentId, boolean onExceptionConsiderValid) {
		// The separator is prefixed with a backslash so split treats it literally rather than as a
		// regex; part 0 is the component UUID and part 1 the workspace UUID.
		String componentUUIDValue = componentId.split("\\" + UUIDSeparator.separator)[0];
		IComponentHandle componentHandle = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(componentUUIDValue), null);
		String workspaceUUIDValue = componentId.split("\\" + UUIDSeparator.separator)[1];
		IWorkspaceHandle workspaceHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(workspaceUUIDValue), null);
		if (!doesWorkspaceExist(workspaceHandle)) {
			return false;
		}
		if (!doesComponentExist(componentHandle)) {
			return false;
		}
		try {
			// Only the membership query is covered here; the existence checks above handle their
			// own exceptions.
			if (!isComponentInWorkspace(workspaceHandle, componentHandle)) {
				return false;
			}
		} catch (Exception e) {
			if (onExceptionConsiderValid) {
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * Only ItemNotFoundException counts as missing; any other failure while fetching is treated as
	 * the item existing.
	 */
	private boolean doesComponentExist(IComponentHandle componentHandle) {
		try {
			getItemService().fetchItem(componentHandle, null);
		} catch (Exception e) {
			if (e instanceof ItemNotFoundException) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same rule as doesComponentExist, applied to the workspace handle.
	 */
	private boolean doesWorkspaceExist(IWorkspaceHandle workspaceHandle) {
		try {
			getItemService().fetchItem(workspaceHandle, null);
		} catch (Exception e) {
			if (e instanceof ItemNotFoundException) {
				return false;
			}
		}
		return true;
	}

	private boolean isComponentInWorkspace(IWorkspaceHandle workspace, IComponentHandle component) throws TeamRepositoryException {
		IComponentHandle[] componentHandles = getScmService().getComponentsForWorkspace(workspace, null);
		for (IComponentHandle handle : componentHandles) {
			// Matching is by item ID only, so handles for the same component with different state
			// IDs still match.
			if (component.sameItemId(handle)) {
				return true;
			}
		}
		return false;
	}

	private String getRecentCSId(ServiceHistoryProvider historyProvider) throws TeamRepositoryException {
		ChangeHistoryEntry[] changes = getScmService().recentEntries(historyProvider, null, null);
		if ((changes != null) && (changes.length > 0)) {
			// The last entry of the recent history is taken as the newest change set.
			return changes[changes.length - 1].getChangeSet().getItemId().getUuidValue();
		}
		// Fixed marker when there is no history, so the string comparison in validateChanges still
		// has a non-null value to compare.
		return "NULL_CS";
	}

	private String getCurrentBaseLine(ServiceHistoryProvider historyProvider) throws TeamRepositoryException {
		// Asks for at most one baseline and takes the first entry as the current one.
		BaselinesInHistoryResult bihr = getScmService().getBaselinesInHistory(historyProvider, 1, null, null);
		List baseLines = bihr.getBaselines();
		BaselineHandle baseLine = (BaselineHandle) baseLines.get(0);
		return baseLine.getItemId().getUuidValue();
	}

	/**
	 * Double-checked lazy lookup: the volatile field makes the reference published inside the lock
	 * visible to threads that skip the lock, and the lock is the same monitor the synchronized
	 * methods use.
	 */
	private IScmService getScmService() {
		if (scmService == null) {
			synchronized (this) {
				if (scmService == null) {
					scmService = (IScmService) searchAdminIndexService.getService(IScmService.class);
				}
			}
		}
		return scmService;
	}

	public IRepositoryItemService getItemService() {
		if (itemService == null) {
			synchronized (this) {
				if (itemService == null) {
					itemService = (IRepositoryItemService) searchAdminIndexService.getService(IRepositoryItemService.class);
				}
			}
		}
		return itemService;
	}

	protected ISearchAdminService getSearchAdminService() {
		if (searchAdminService == null) {
			synchronized (this) {
				if (searchAdminService == null) {
					searchAdminService = (ISearchAdminService) searchAdminIndexService.getService(ISearchAdminService.class);
				}
			}
		}
		return searchAdminService;
	}
}
