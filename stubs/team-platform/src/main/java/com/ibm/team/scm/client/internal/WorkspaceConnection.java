// Stand-in for the team platform: a connection to a workspace or stream, working through the source control service.
package com.ibm.team.scm.client.internal;

import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;
import com.ibm.team.scm.common.dto.IComponentStateSummary;
import com.ibm.team.scm.common.dto.IItemUpdateReport;
import com.ibm.team.scm.common.dto.IUpdateReport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public class WorkspaceConnection extends FlowNodeConnection implements IWorkspaceConnection {

	private final WorkspaceManager manager;

	private final IWorkspaceHandle handle;

	private IWorkspace workspace;

	WorkspaceConnection(WorkspaceManager manager, IWorkspaceHandle handle) throws TeamRepositoryException {
		this.manager = manager;
		this.handle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(manager.teamRepository(), handle.getItemId(), null);
		refresh(null);
	}

	/** The service the connection works through. */
	public IScmService service() {
		return manager.service();
	}

	public ITeamRepository teamRepository() {
		return manager.teamRepository();
	}

	public IContextHandle getContextHandle() {
		return handle;
	}

	public String getName() {
		return workspace.getName();
	}

	public String getDescription() {
		return workspace.getDescription();
	}

	public boolean isStream() {
		return workspace.isStream();
	}

	public IWorkspace getResolvedWorkspace() {
		return workspace;
	}

	public IWorkspaceHandle getFlowTarget() {
		return ((com.ibm.team.scm.common.internal.Workspace) workspace).getFlowTarget();
	}

	public void setFlowTarget(IWorkspaceHandle target, IProgressMonitor monitor) throws TeamRepositoryException {
		service().setFlowTarget(handle, target);
		refresh(monitor);
	}

	public void refresh(IProgressMonitor monitor) throws TeamRepositoryException {
		WorkspaceManager.checkCanceled(monitor);
		workspace = (IWorkspace) teamRepository().itemManager().fetchCompleteItem(handle, IItemManager.REFRESH, monitor);
	}

	public List<IComponentHandle> getComponents() throws TeamRepositoryException {
		return new ArrayList<IComponentHandle>(Arrays.asList(service().getComponents(handle)));
	}

	public IConfiguration configuration(IComponentHandle component) throws com.ibm.team.repository.common.ItemNotFoundException,
			com.ibm.team.scm.common.ComponentNotInWorkspaceException {
		if (!((com.ibm.team.scm.common.internal.Workspace) workspace).getComponentList().contains(component.getItemId().getUuidValue())) {
			try {
				refresh(null);
			} catch (com.ibm.team.repository.common.ItemNotFoundException e) {
				throw e;
			} catch (TeamRepositoryException e) {
				throw new com.ibm.team.scm.common.ComponentNotInWorkspaceException(e.getMessage());
			}
		}
		if (!((com.ibm.team.scm.common.internal.Workspace) workspace).getComponentList().contains(component.getItemId().getUuidValue())) {
			throw new com.ibm.team.scm.common.ComponentNotInWorkspaceException("The component " + component.getItemId() + " is not in " + getName()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return new Configuration(this, component);
	}

	public void addComponent(IComponentHandle component, boolean seedFromFlowTarget, IProgressMonitor monitor) throws TeamRepositoryException {
		WorkspaceManager.checkCanceled(monitor);
		IWorkspaceHandle seed = null;
		if (seedFromFlowTarget && getFlowTarget() != null) {
			for (IComponentHandle each : service().getComponents(getFlowTarget())) {
				if (each.sameItemId(component)) {
					seed = getFlowTarget();
				}
			}
		}
		service().addComponent(handle, component, seed);
		refresh(monitor);
	}

	public void removeComponent(IComponentHandle component, IProgressMonitor monitor) throws TeamRepositoryException {
		service().removeComponent(handle, component);
		refresh(monitor);
	}

	public IChangeSetHandle createChangeSet(IComponentHandle component, IProgressMonitor monitor) throws TeamRepositoryException {
		return createChangeSet(component, "", false, monitor); //$NON-NLS-1$
	}

	public IChangeSetHandle createChangeSet(IComponentHandle component, String comment, boolean makeCurrent, IProgressMonitor monitor)
			throws TeamRepositoryException {
		WorkspaceManager.checkCanceled(monitor);
		IChangeSet changeSet = service().createChangeSet(handle, component, comment, makeCurrent);
		refresh(monitor);
		return (IChangeSetHandle) changeSet.getItemHandle();
	}

	public IChangeSetHandle getCurrentChangeSet(IComponentHandle component) {
		String prefix = component.getItemId().getUuidValue() + "/"; //$NON-NLS-1$
		for (String entry : ((com.ibm.team.scm.common.internal.Workspace) workspace).getCurrentChangeSetList()) {
			if (entry.startsWith(prefix)) {
				return (IChangeSetHandle) IChangeSet.ITEM_TYPE.createItemHandle(teamRepository(), UUID.valueOf(entry.substring(prefix.length())), null);
			}
		}
		return null;
	}

	public void setCurrentChangeSet(IChangeSetHandle changeSet, IProgressMonitor monitor) throws TeamRepositoryException {
		service().setCurrentChangeSet(handle, null, changeSet);
		refresh(monitor);
	}

	public List activeChangeSets(IComponentHandle component) {
		try {
			return new ArrayList<IChangeSetHandle>(Arrays.asList(service().getActiveChangeSets(handle, component)));
		} catch (TeamRepositoryException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	public void closeChangeSets(Collection changeSets, IProgressMonitor monitor) throws TeamRepositoryException {
		WorkspaceManager.checkCanceled(monitor);
		List<IChangeSetHandle> list = new ArrayList<IChangeSetHandle>();
		for (Object changeSet : changeSets) {
			list.add((IChangeSetHandle) changeSet);
		}
		service().closeChangeSets(handle, list.toArray(new IChangeSetHandle[list.size()]));
		for (IChangeSetHandle each : list) {
			fetchChangeSet(each, monitor);
		}
		refresh(monitor);
	}

	public IConfigurationOpFactory configurationOpFactory() {
		return new IConfigurationOpFactory() {
			public ISaveOp save(final IVersionable versionable) {
				return new ISaveOp() {
					public IVersionable getVersionable() {
						return versionable;
					}
				};
			}

			public IDeleteOp delete(final IVersionableHandle versionable) {
				return new IDeleteOp() {
					public IVersionableHandle getVersionable() {
						return versionable;
					}
				};
			}
		};
	}

	public IUpdateReport commit(IChangeSetHandle changeSet, Collection ops, IProgressMonitor monitor) throws TeamRepositoryException {
		WorkspaceManager.checkCanceled(monitor);
		IChangeSet complete = fetchChangeSet(changeSet, monitor);
		IComponentHandle component = complete.getComponent();
		Map<UUID, UUID> before = service().getConfiguration(handle, component);
		IComponentStateSummary stateBefore = UpdateReport.state(component, workspace);
		List<IVersionable> saves = new ArrayList<IVersionable>();
		List<IVersionableHandle> deletes = new ArrayList<IVersionableHandle>();
		for (Object op : ops) {
			if (op instanceof ISaveOp) {
				saves.add(((ISaveOp) op).getVersionable());
			} else if (op instanceof IDeleteOp) {
				deletes.add(((IDeleteOp) op).getVersionable());
			} else {
				throw new IllegalArgumentException("Unknown operation " + op); //$NON-NLS-1$
			}
		}
		service().checkin(handle, changeSet, saves.toArray(new IVersionable[saves.size()]),
				deletes.toArray(new IVersionableHandle[deletes.size()]));
		fetchChangeSet(changeSet, monitor);
		refresh(monitor);
		Map<UUID, UUID> after = service().getConfiguration(handle, component);
		return UpdateReport.between(teamRepository(), handle, component, before, after, stateBefore, UpdateReport.state(component, workspace),
				service());
	}

	/**
	 * In this stub the flags argument is ignored, so every comparison is made the same way; the
	 * team platform uses the flags to choose what the comparison covers.
	 */
	public IChangeHistorySyncReport compareTo(IWorkspaceConnection other, int flags, Collection excludedComponents, IProgressMonitor monitor)
			throws TeamRepositoryException {
		WorkspaceManager.checkCanceled(monitor);
		IWorkspaceHandle otherHandle = (IWorkspaceHandle) other.getContextHandle();
		List<IComponentHandle> local = getComponents();
		List<IComponentHandle> remote = other.getComponents();
		Map<UUID, List<IChangeSetHandle>> outgoing = new HashMap<UUID, List<IChangeSetHandle>>();
		Map<UUID, List<IChangeSetHandle>> incoming = new HashMap<UUID, List<IChangeSetHandle>>();
		for (IComponentHandle component : local) {
			if (!excluded(component, excludedComponents)) {
				List<IChangeSetHandle> out = contains(remote, component) ? Arrays.asList(service().changeSetsNotIn(handle, otherHandle, component))
						: Arrays.asList(service().getChangeHistory(handle, component));
				outgoing.put(component.getItemId(), out);
			}
		}
		for (IComponentHandle component : remote) {
			if (!excluded(component, excludedComponents)) {
				List<IChangeSetHandle> in = contains(local, component) ? Arrays.asList(service().changeSetsNotIn(otherHandle, handle, component))
						: Arrays.asList(service().getChangeHistory(otherHandle, component));
				incoming.put(component.getItemId(), in);
			}
		}
		return new ChangeHistorySyncReport(local, remote, outgoing, incoming);
	}

	private static boolean contains(Collection<IComponentHandle> components, IComponentHandle component) {
		for (IComponentHandle each : components) {
			if (each.sameItemId(component)) {
				return true;
			}
		}
		return false;
	}

	private static boolean excluded(IComponentHandle component, Collection excluded) {
		if (excluded != null) {
			for (Object each : excluded) {
				if (component.sameItemId((IComponentHandle) each)) {
					return true;
				}
			}
		}
		return false;
	}

	private static IChangeSetHandle[] changeSetArray(IChangeHistorySyncReport report, Collection changeSets, boolean outgoing) {
		List<IChangeSetHandle> list = new ArrayList<IChangeSetHandle>();
		if (changeSets != null) {
			for (Object each : changeSets) {
				list.add((IChangeSetHandle) each);
			}
		} else if (report != null) {
			list.addAll(outgoing ? report.outgoingChangeSets() : report.incomingChangeSets());
		}
		return list.toArray(new IChangeSetHandle[list.size()]);
	}

	/**
	 * In this stub the baselines argument is ignored, so only change sets reach the target; the
	 * team platform also delivers the baselines it is given.
	 */
	public void deliver(IWorkspaceConnection target, IChangeHistorySyncReport report, Collection baselines, Collection changeSets,
			IProgressMonitor monitor) throws TeamRepositoryException {
		WorkspaceManager.checkCanceled(monitor);
		service().deliver(handle, (IWorkspaceHandle) target.getContextHandle(), changeSetArray(report, changeSets, true));
		refresh(monitor);
		target.refresh(monitor);
	}

	/**
	 * As in deliver, this stub ignores the baselines argument, while the team platform accepts the
	 * given baselines too.
	 */
	public IUpdateReport accept(IWorkspaceConnection source, IChangeHistorySyncReport report, Collection baselines, Collection changeSets,
			IProgressMonitor monitor) throws TeamRepositoryException {
		WorkspaceManager.checkCanceled(monitor);
		IChangeSetHandle[] accepted = changeSetArray(report, changeSets, false);
		Map<UUID, Map<UUID, UUID>> before = new HashMap<UUID, Map<UUID, UUID>>();
		Map<UUID, IComponentStateSummary> statesBefore = new HashMap<UUID, IComponentStateSummary>();
		List<IComponentHandle> components = new ArrayList<IComponentHandle>();
		for (IChangeSetHandle each : accepted) {
			IComponentHandle component = fetchChangeSet(each, monitor).getComponent();
			if (!before.containsKey(component.getItemId())) {
				components.add(component);
				boolean known = contains(getComponents(), component);
				before.put(component.getItemId(), known ? service().getConfiguration(handle, component) : new HashMap<UUID, UUID>());
				statesBefore.put(component.getItemId(), UpdateReport.state(component, workspace));
			}
		}
		service().accept(handle, (IWorkspaceHandle) source.getContextHandle(), accepted);
		refresh(monitor);
		UpdateReport report2 = new UpdateReport(handle);
		for (IComponentHandle component : components) {
			report2.add(UpdateReport.between(teamRepository(), handle, component, before.get(component.getItemId()),
					service().getConfiguration(handle, component), statesBefore.get(component.getItemId()), UpdateReport.state(component, workspace),
					service()));
		}
		return report2;
	}

	/** A change of the workspace's configurations of the components, run by the work. */
	private interface Change {
		void run() throws TeamRepositoryException;
	}

	private IUpdateReport changing(List<IComponentHandle> components, Change work, IProgressMonitor monitor) throws TeamRepositoryException {
		Map<UUID, Map<UUID, UUID>> before = new HashMap<UUID, Map<UUID, UUID>>();
		Map<UUID, IComponentStateSummary> statesBefore = new HashMap<UUID, IComponentStateSummary>();
		List<IComponentHandle> known = new ArrayList<IComponentHandle>();
		for (IComponentHandle component : components) {
			if (!before.containsKey(component.getItemId())) {
				known.add(component);
				before.put(component.getItemId(), contains(getComponents(), component) ? service().getConfiguration(handle, component)
						: new HashMap<UUID, UUID>());
				statesBefore.put(component.getItemId(), UpdateReport.state(component, workspace));
			}
		}
		work.run();
		refresh(monitor);
		UpdateReport report = new UpdateReport(handle);
		for (IComponentHandle component : known) {
			report.add(UpdateReport.between(teamRepository(), handle, component, before.get(component.getItemId()),
					service().getConfiguration(handle, component), statesBefore.get(component.getItemId()), UpdateReport.state(component, workspace),
					service()));
		}
		return report;
	}

	/** Takes the change sets out of the workspace; the report tells what changed in its configurations. */
	public IUpdateReport discardChangeSets(final List<? extends IChangeSetHandle> changeSets, IProgressMonitor monitor) throws TeamRepositoryException {
		WorkspaceManager.checkCanceled(monitor);
		List<IComponentHandle> components = new ArrayList<IComponentHandle>();
		for (IChangeSetHandle each : changeSets) {
			components.add(fetchChangeSet(each, monitor).getComponent());
		}
		return changing(components, new Change() {
			public void run() throws TeamRepositoryException {
				service().discardChangeSets(handle, changeSets.toArray(new IChangeSetHandle[changeSets.size()]));
			}
		}, monitor);
	}

	/** Resolves the conflicts on the items of the component (keeping mine or the accepted state). */
	public IUpdateReport resolveConflicts(IComponentHandle component, final IVersionableHandle[] items, final boolean keepMine, IProgressMonitor monitor)
			throws TeamRepositoryException {
		WorkspaceManager.checkCanceled(monitor);
		return changing(java.util.Collections.singletonList(component), new Change() {
			public void run() throws TeamRepositoryException {
				service().resolveConflicts(handle, items, keepMine);
			}
		}, monitor);
	}

	public IChangeSet fetchChangeSet(IChangeSetHandle changeSet, IProgressMonitor monitor) throws TeamRepositoryException {
		return (IChangeSet) teamRepository().itemManager().fetchCompleteItem(changeSet, IItemManager.REFRESH, monitor);
	}

	@Override
	public String toString() {
		return String.valueOf(workspace);
	}

	// ---- flows, owner, visibility, component operations, history, conflicts

	@Override
	public com.ibm.team.scm.client.IFlowTable getFlowTable() {
		return new FlowTable(workspace, false);
	}

	public void setFlowTable(com.ibm.team.scm.common.IFlowTable flowTable, IProgressMonitor monitor) throws TeamRepositoryException {
		service().setFlows(handle, ((FlowTable) flowTable).encode());
		refresh(monitor);
	}

	public com.ibm.team.repository.common.IAuditableHandle getOwner() {
		return workspace.getOwner();
	}

	/** Read scopes are kept as text: "public", "private" or "contributor:&lt;process area id&gt;". */
	public com.ibm.team.scm.common.dto.IReadScope getReadScope() {
		String text = ((com.ibm.team.scm.common.internal.Workspace) workspace).getReadScopeText();
		if ("private".equals(text)) { //$NON-NLS-1$
			return com.ibm.team.scm.common.dto.IReadScope.FACTORY.createPrivateScope();
		}
		if (text != null && text.startsWith("contributor:")) { //$NON-NLS-1$
			com.ibm.team.scm.common.dto.IContributorDeferringScope scope = com.ibm.team.scm.common.dto.IReadScope.FACTORY.createContributorDeferringScope();
			String area = text.substring("contributor:".length()); //$NON-NLS-1$
			scope.setScope(area.length() == 0 ? null
					: (com.ibm.team.process.common.IProcessAreaHandle) com.ibm.team.process.common.IProjectArea.ITEM_TYPE.createItemHandle(UUID.valueOf(area), null));
			return scope;
		}
		return com.ibm.team.scm.common.dto.IReadScope.FACTORY.createPublicScope();
	}

	public void setName(String name, IProgressMonitor monitor) throws TeamRepositoryException {
		service().updateWorkspace(handle, name, null, null, null);
		refresh(monitor);
	}

	public void setDescription(String description, IProgressMonitor monitor) throws TeamRepositoryException {
		service().updateWorkspace(handle, null, description == null ? "" : description, null, null); //$NON-NLS-1$
		refresh(monitor);
	}

	public void setOwnerAndVisibility(com.ibm.team.repository.common.IAuditableHandle owner, com.ibm.team.scm.common.dto.IReadScope scope,
			IProgressMonitor monitor) throws TeamRepositoryException {
		String text = null;
		if (scope instanceof com.ibm.team.scm.common.dto.IPrivateScope) {
			text = "private"; //$NON-NLS-1$
		} else if (scope instanceof com.ibm.team.scm.common.dto.IContributorDeferringScope) {
			com.ibm.team.process.common.IProcessAreaHandle area = ((com.ibm.team.scm.common.dto.IContributorDeferringScope) scope).getScope();
			text = "contributor:" + (area == null ? "" : area.getItemId().getUuidValue()); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (scope instanceof com.ibm.team.scm.common.dto.IPublicScope) {
			text = "public"; //$NON-NLS-1$
		}
		service().updateWorkspace(handle, null, null, owner == null ? null : (com.ibm.team.repository.common.IAuditableHandle) owner.getItemHandle(), text);
		refresh(monitor);
	}

	public IComponentOpFactory componentOpFactory() {
		return new IComponentOpFactory() {
			// In this stub revertIfPresent is dropped, and applyComponentOperations skips any
			// component already in the workspace; in the team platform, true makes the addition
			// replace that component's configuration with the seed's.
			public IComponentAdditionOp addComponent(IComponentHandle component, boolean revertIfPresent) {
				return addComponent(component, null, revertIfPresent);
			}

			public IComponentAdditionOp addComponent(final IComponentHandle component, final com.ibm.team.scm.client.IConnection seed,
					boolean revertIfPresent) {
				return new IComponentAdditionOp() {
					public IComponentHandle getComponent() {
						return component;
					}

					public com.ibm.team.scm.client.IConnection getSeed() {
						return seed;
					}
				};
			}

			// In this stub deleteIfLast is dropped, so the operation only takes the component out
			// of this workspace; in the team platform, true also deletes the component when no
			// other workspace or stream holds it.
			public IComponentDeletionOp removeComponent(final IComponentHandle component, boolean deleteIfLast) {
				return new IComponentDeletionOp() {
					public IComponentHandle getComponent() {
						return component;
					}
				};
			}
		};
	}

	public void applyComponentOperations(List<? extends IComponentOp> operations, IProgressMonitor monitor) throws TeamRepositoryException {
		applyComponentOperations(operations, false, monitor);
	}

	/**
	 * An addition seeded by a workspace takes the change history the seed holds of the component;
	 * one seeded by a baseline takes the baseline's change sets (in a workspace, accepted from the
	 * workspaces that hold them).
	 */
	public void applyComponentOperations(List<? extends IComponentOp> operations, boolean force, IProgressMonitor monitor)
			throws TeamRepositoryException {
		WorkspaceManager.checkCanceled(monitor);
		for (IComponentOp operation : operations) {
			if (operation instanceof IComponentDeletionOp) {
				service().removeComponent(handle, operation.getComponent());
				continue;
			}
			com.ibm.team.scm.client.IConnection seed = ((IComponentAdditionOp) operation).getSeed();
			if (contains(getComponents(), operation.getComponent())) {
				continue;
			}
			if (seed instanceof com.ibm.team.scm.client.IBaselineConnection) {
				service().addComponent(handle, operation.getComponent(), null);
				List<IChangeSetHandle> changeSets = ((com.ibm.team.scm.client.IBaselineConnection) seed).getChangeSets();
				if (!changeSets.isEmpty()) {
					IWorkspaceHandle holder = ((BaselineConnection) seed).findHolder(service());
					service().accept(handle, holder, changeSets.toArray(new IChangeSetHandle[changeSets.size()]));
				}
			} else {
				service().addComponent(handle, operation.getComponent(), seed == null ? null : (IWorkspaceHandle) seed.getContextHandle());
			}
		}
		refresh(monitor);
	}

	public com.ibm.team.scm.client.IChangeHistory changeHistory(final IComponentHandle component) {
		return new com.ibm.team.scm.client.IChangeHistory() {
			public List<com.ibm.team.scm.common.IChangeHistoryEntryChange> getHistoryFor(IVersionableHandle item, int max, IProgressMonitor monitor)
					throws TeamRepositoryException {
				List<com.ibm.team.scm.common.IChangeHistoryEntryChange> found = new ArrayList<com.ibm.team.scm.common.IChangeHistoryEntryChange>();
				IChangeSetHandle[] history = service().getChangeHistory(handle, component);
				for (int i = history.length - 1; i >= 0 && found.size() < max; i--) {
					final IChangeSet changeSet = fetchChangeSet(history[i], monitor);
					for (final com.ibm.team.scm.common.IChange change : changeSet.changes()) {
						if (change.item().sameItemId(item)) {
							found.add(new com.ibm.team.scm.common.IChangeHistoryEntryChange() {
								public IChangeSetHandle changeSet() {
									return (IChangeSetHandle) changeSet.getItemHandle();
								}

								public com.ibm.team.scm.common.IChange change() {
									return change;
								}
							});
						}
					}
				}
				return found;
			}
		};
	}

	public com.ibm.team.scm.common.dto.IConflictReport conflictReport() throws TeamRepositoryException {
		final List<com.ibm.team.scm.common.dto.IItemConflictReport> reports = new ArrayList<com.ibm.team.scm.common.dto.IItemConflictReport>();
		for (String conflict : service().getConflicts(handle)) {
			final String[] parts = conflict.split("/"); //$NON-NLS-1$
			final IComponentHandle component = (IComponentHandle) com.ibm.team.scm.common.IComponent.ITEM_TYPE.createItemHandle(teamRepository(),
					UUID.valueOf(parts[0]), null);
			final IVersionableHandle ancestor = stateHandle(parts[1], parts[2]);
			reports.add(new com.ibm.team.scm.common.dto.IItemConflictReport() {
				public IComponentHandle getComponent() {
					return component;
				}

				public IVersionableHandle getCommonAncestorState() {
					return ancestor;
				}

				public IVersionableHandle getSelectedContributorState() {
					return "-".equals(parts[3]) ? null : stateOf(ancestor, parts[3]); //$NON-NLS-1$
				}

				public IVersionableHandle getProposedContributorState() {
					return "-".equals(parts[4]) ? null : stateOf(ancestor, parts[4]); //$NON-NLS-1$
				}
			});
		}
		return new com.ibm.team.scm.common.dto.IConflictReport() {
			public Collection<com.ibm.team.scm.common.dto.IItemConflictReport> conflicts() {
				return reports;
			}
		};
	}

	/** The state handle (of the item's own type) of a stored state. */
	private IVersionableHandle stateHandle(String itemId, String stateId) throws TeamRepositoryException {
		IVersionable state = service().fetchVersionableStates(new IVersionableHandle[] {
				(IVersionableHandle) com.ibm.team.filesystem.common.IFileItem.ITEM_TYPE.createItemHandle(UUID.valueOf(itemId), UUID.valueOf(stateId)) })[0];
		return (IVersionableHandle) state.getStateHandle();
	}

	private static IVersionableHandle stateOf(IVersionableHandle sameItem, String stateId) {
		return (IVersionableHandle) sameItem.getItemType().createItemHandle(sameItem.getItemId(), UUID.valueOf(stateId));
	}

	public void ensureClosed(List<? extends IChangeSetHandle> changeSets, IProgressMonitor monitor) throws TeamRepositoryException {
		List<IChangeSetHandle> open = new ArrayList<IChangeSetHandle>();
		for (IChangeSetHandle changeSet : changeSets) {
			if (fetchChangeSet(changeSet, monitor).isActive()) {
				open.add(changeSet);
			}
		}
		if (!open.isEmpty()) {
			closeChangeSets(open, monitor);
		}
	}

	public List<com.ibm.team.scm.common.ICurrentComponentInfo> getComponentsInfo() throws TeamRepositoryException {
		List<com.ibm.team.scm.common.ICurrentComponentInfo> infos = new ArrayList<com.ibm.team.scm.common.ICurrentComponentInfo>();
		for (Object each : getComponents()) {
			final IComponentHandle component = (IComponentHandle) each;
			final com.ibm.team.scm.common.IBaselineHandle basis = service().getBasis(handle, component);
			infos.add(new com.ibm.team.scm.common.ICurrentComponentInfo() {
				public IComponentHandle getComponent() {
					return component;
				}

				public com.ibm.team.scm.common.IBaselineHandle basis() {
					return basis;
				}
			});
		}
		return infos;
	}
}
