// Stand-in for the team platform: the source control client library of one repository.
package com.ibm.team.scm.client.internal;

import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.IAuditableHandle;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IVersionableManager;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IComponentSearchCriteria;
import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;

public class WorkspaceManager implements IWorkspaceManager, IVersionableManager {

	private final IClientLibraryContext context;

	public WorkspaceManager(IClientLibraryContext context) {
		this.context = context;
	}

	IScmService service() {
		return (IScmService) context.getServiceInterface(IScmService.class);
	}

	static void checkCanceled(IProgressMonitor monitor) {
		if (monitor != null && monitor.isCanceled()) {
			throw new OperationCanceledException();
		}
	}

	public ITeamRepository teamRepository() {
		return context.teamRepository();
	}

	public IWorkspaceConnection getWorkspaceConnection(IWorkspaceHandle workspace, IProgressMonitor monitor) throws TeamRepositoryException {
		checkCanceled(monitor);
		return new WorkspaceConnection(this, workspace);
	}

	public List<IWorkspaceHandle> findWorkspaces(IWorkspaceSearchCriteria criteria, int maxResults, IProgressMonitor monitor)
			throws TeamRepositoryException {
		checkCanceled(monitor);
		Boolean streams = criteria.getKind() == IWorkspaceSearchCriteria.STREAMS ? Boolean.TRUE
				: criteria.getKind() == IWorkspaceSearchCriteria.WORKSPACES ? Boolean.FALSE : null;
		String partial = criteria.getPartialName();
		boolean wildcard = partial != null && partial.indexOf('*') >= 0;
		List<IWorkspaceHandle> found = new ArrayList<IWorkspaceHandle>(Arrays.asList(service().findWorkspaces(criteria.getExactName(),
				wildcard ? null : partial, streams, criteria.getFilterByOwner(), wildcard || !criteria.getFilterByOwnerOptional().isEmpty()
						? Integer.MAX_VALUE : maxResults)));
		if (!wildcard && criteria.getFilterByOwnerOptional().isEmpty()) {
			return found;
		}
		// a partial name with '*' matches any run of characters (case ignored); owners: one of them must own the match
		java.util.regex.Pattern pattern = wildcard ? java.util.regex.Pattern.compile(
				"\\Q" + partial.replace("*", "\\E.*\\Q") + "\\E", java.util.regex.Pattern.CASE_INSENSITIVE) : null; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		List<IWorkspaceHandle> kept = new ArrayList<IWorkspaceHandle>();
		for (IWorkspaceHandle handle : found) {
			IWorkspace workspace = (IWorkspace) teamRepository().itemManager().fetchCompleteItem(handle,
					com.ibm.team.repository.client.IItemManager.REFRESH, monitor);
			if (pattern != null && !pattern.matcher(workspace.getName()).find()) {
				continue;
			}
			if (!criteria.getFilterByOwnerOptional().isEmpty() && !ownedByOne(workspace, criteria.getFilterByOwnerOptional())) {
				continue;
			}
			if (kept.size() < maxResults) {
				kept.add(handle);
			}
		}
		return kept;
	}

	private static boolean ownedByOne(IWorkspace workspace, List<? extends com.ibm.team.repository.common.IAuditableHandle> owners) {
		for (com.ibm.team.repository.common.IAuditableHandle owner : owners) {
			if (workspace.getOwner() != null && owner.sameItemId(workspace.getOwner())) {
				return true;
			}
		}
		return false;
	}

	public List findComponents(IComponentSearchCriteria criteria, int maxResults, IProgressMonitor monitor) throws TeamRepositoryException {
		checkCanceled(monitor);
		// Only the exact name from the criteria reaches the service here, so filters the
		// platform's component search applies, such as a partial name or owners, are ignored in
		// this stub.
		return new ArrayList<IComponentHandle>(Arrays.asList(service().findComponents(criteria.getExactName(), maxResults)));
	}

	public IWorkspaceConnection createWorkspace(IContributorHandle owner, String name, String description, IProgressMonitor monitor)
			throws TeamRepositoryException {
		checkCanceled(monitor);
		IWorkspace workspace = service().createWorkspace(owner, name, description, false, null);
		return new WorkspaceConnection(this, workspace);
	}

	public IWorkspaceConnection createWorkspace(IContributorHandle owner, String name, String description, IWorkspaceConnection stream,
			IProgressMonitor monitor) throws TeamRepositoryException {
		checkCanceled(monitor);
		IWorkspaceHandle target = stream == null ? null : (IWorkspaceHandle) stream.getContextHandle();
		IWorkspace workspace = service().createWorkspace(owner, name, description, false, target);
		if (target != null) {
			for (IComponentHandle component : service().getComponents(target)) {
				service().addComponent(workspace, component, target);
			}
		}
		return new WorkspaceConnection(this, workspace);
	}

	public IWorkspaceConnection createWorkspace(IContributorHandle owner, String name, String description, IWorkspaceConnection stream,
			com.ibm.team.scm.common.IBaselineSetHandle snapshot, IProgressMonitor monitor) throws TeamRepositoryException {
		checkCanceled(monitor);
		// A non-null snapshot makes this stub throw TeamRepositoryException, where the platform's
		// overload creates the new workspace from the snapshot's baselines.
		if (snapshot != null) {
			throw new TeamRepositoryException("The stand-in does not create workspaces from snapshots"); //$NON-NLS-1$
		}
		IWorkspaceHandle target = stream == null ? null : (IWorkspaceHandle) stream.getContextHandle();
		IWorkspace workspace = service().createWorkspace(owner, name, description, false, target);
		return new WorkspaceConnection(this, workspace);
	}

	public IWorkspaceConnection createStream(IProcessAreaHandle owner, String name, String description, IProgressMonitor monitor)
			throws TeamRepositoryException {
		checkCanceled(monitor);
		IWorkspace stream = service().createWorkspace(owner, name, description, true, null);
		return new WorkspaceConnection(this, stream);
	}

	public IComponent createComponent(String name, IAuditableHandle owner, IProgressMonitor monitor) throws TeamRepositoryException {
		checkCanceled(monitor);
		return service().createComponent(name, owner);
	}

	public void deleteWorkspace(IWorkspaceHandle workspace, IProgressMonitor monitor) throws TeamRepositoryException {
		checkCanceled(monitor);
		service().deleteWorkspace(workspace);
	}

	public IVersionableManager versionableManager() {
		return this;
	}

	public IVersionable fetchCompleteState(IVersionableHandle state, IProgressMonitor monitor) throws TeamRepositoryException {
		checkCanceled(monitor);
		IVersionable[] states = state.hasStateId() ? service().fetchVersionableStates(new IVersionableHandle[] { state })
				: service().fetchLatestVersionableStates(new IVersionableHandle[] { state });
		states[0].protect();
		return states[0];
	}

	public List fetchCompleteStates(List states, IProgressMonitor monitor) throws TeamRepositoryException {
		List<IVersionable> result = new ArrayList<IVersionable>();
		for (Object state : states) {
			result.add(fetchCompleteState((IVersionableHandle) state, monitor));
		}
		return result;
	}

	// ---- locks, baselines, identifiers, link summaries, comments

	public com.ibm.team.scm.common.dto.ILockSearchResult findLocks(com.ibm.team.scm.common.dto.ILockSearchCriteria criteria, int maxResults,
			IProgressMonitor monitor) throws TeamRepositoryException {
		checkCanceled(monitor);
		final List<com.ibm.team.scm.common.dto.IStreamLockReport> reports = new ArrayList<com.ibm.team.scm.common.dto.IStreamLockReport>();
		final List<com.ibm.team.scm.common.dto.IVersionableLock> all = new ArrayList<com.ibm.team.scm.common.dto.IVersionableLock>();
		for (Object each : criteria.getStreams()) {
			final IWorkspaceHandle stream = (IWorkspaceHandle) each;
			java.util.Map<String, List<com.ibm.team.scm.common.dto.IVersionableLock>> byComponent = new java.util.LinkedHashMap<String, List<com.ibm.team.scm.common.dto.IVersionableLock>>();
			for (String lock : service().getLocks(stream)) {
				String[] parts = lock.split("/", -1); //$NON-NLS-1$
				if (!wanted(criteria.getComponents(), parts[0]) || !wanted(criteria.getVersionables(), parts[1]) || all.size() >= maxResults) {
					continue;
				}
				final IVersionableHandle versionable = (IVersionableHandle) com.ibm.team.filesystem.common.IFileItem.ITEM_TYPE.createItemHandle(
						com.ibm.team.repository.common.UUID.valueOf(parts[1]), null);
				final IContributorHandle holder = parts[2].length() == 0 ? null
						: (IContributorHandle) com.ibm.team.repository.common.IContributor.ITEM_TYPE.createItemHandle(
								com.ibm.team.repository.common.UUID.valueOf(parts[2]), null);
				com.ibm.team.scm.common.dto.IVersionableLock found = new com.ibm.team.scm.common.dto.IVersionableLock() {
					public IVersionableHandle getVersionable() {
						return versionable;
					}

					public IContributorHandle getContributor() {
						return holder;
					}
				};
				all.add(found);
				if (!byComponent.containsKey(parts[0])) {
					byComponent.put(parts[0], new ArrayList<com.ibm.team.scm.common.dto.IVersionableLock>());
				}
				byComponent.get(parts[0]).add(found);
			}
			final List<com.ibm.team.scm.common.dto.IComponentLockReport> componentReports = new ArrayList<com.ibm.team.scm.common.dto.IComponentLockReport>();
			for (final java.util.Map.Entry<String, List<com.ibm.team.scm.common.dto.IVersionableLock>> entry : byComponent.entrySet()) {
				componentReports.add(new com.ibm.team.scm.common.dto.IComponentLockReport() {
					public IComponentHandle getComponent() {
						return (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(com.ibm.team.repository.common.UUID.valueOf(entry.getKey()), null);
					}

					public java.util.Collection<com.ibm.team.scm.common.dto.IVersionableLock> getLocks() {
						return entry.getValue();
					}
				});
			}
			reports.add(new com.ibm.team.scm.common.dto.IStreamLockReport() {
				public IWorkspaceHandle getStream() {
					return stream;
				}

				public java.util.Collection<com.ibm.team.scm.common.dto.IComponentLockReport> getComponentLocks() {
					return componentReports;
				}
			});
		}
		return new com.ibm.team.scm.common.dto.ILockSearchResult() {
			public List getLocks() {
				return all;
			}

			public List<com.ibm.team.scm.common.dto.IStreamLockReport> getReports() {
				return reports;
			}
		};
	}

	/** True when the handles are empty or one of them has the item id. */
	private static boolean wanted(List handles, String itemId) {
		if (handles == null || handles.isEmpty()) {
			return true;
		}
		for (Object handle : handles) {
			if (((com.ibm.team.repository.common.IItemHandle) handle).getItemId().getUuidValue().equals(itemId)) {
				return true;
			}
		}
		return false;
	}

	public com.ibm.team.scm.client.IBaselineConnection getBaselineConnection(com.ibm.team.scm.common.IBaselineHandle baseline, IProgressMonitor monitor)
			throws TeamRepositoryException {
		return new BaselineConnection(teamRepository(), (com.ibm.team.scm.common.IBaseline) teamRepository().itemManager().fetchCompleteItem(baseline,
				com.ibm.team.repository.client.IItemManager.REFRESH, monitor));
	}

	public com.ibm.team.scm.common.dto.IVersionableIdentifier[] getVersionableIdentifiers(IVersionableHandle[] states, IProgressMonitor monitor)
			throws TeamRepositoryException {
		int[] numbers = service().getStateNumbers(states);
		com.ibm.team.scm.common.dto.IVersionableIdentifier[] identifiers = new com.ibm.team.scm.common.dto.IVersionableIdentifier[states.length];
		for (int i = 0; i < states.length; i++) {
			final IVersionableHandle state = states[i];
			final String number = Integer.toString(numbers[i]);
			identifiers[i] = new com.ibm.team.scm.common.dto.IVersionableIdentifier() {
				public IVersionableHandle getVersionable() {
					return state;
				}

				public String getShortVersionId() {
					return number;
				}
			};
		}
		return identifiers;
	}

	public List<com.ibm.team.scm.common.dto.IChangeSetLinkSummary> getChangeSetLinkSummary(List<? extends com.ibm.team.scm.common.IChangeSet> changeSets,
			IProgressMonitor monitor) throws TeamRepositoryException {
		return new ArrayList<com.ibm.team.scm.common.dto.IChangeSetLinkSummary>(Arrays.asList(service().getChangeSetLinkSummaries(
				changeSets.toArray(new com.ibm.team.scm.common.IChangeSetHandle[changeSets.size()]), null, monitor)));
	}

	public void setComment(com.ibm.team.scm.common.IChangeSetHandle changeSet, String comment, IProgressMonitor monitor) throws TeamRepositoryException {
		checkCanceled(monitor);
		service().setComment(changeSet, comment);
		teamRepository().itemManager().fetchCompleteItem(changeSet, com.ibm.team.repository.client.IItemManager.REFRESH, monitor);
	}
}
