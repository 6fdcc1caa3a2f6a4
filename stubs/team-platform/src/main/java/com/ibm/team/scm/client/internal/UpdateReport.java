// Stand-in for the team platform: what an operation changed in a workspace.
package com.ibm.team.scm.client.internal;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IComponentStateSummary;
import com.ibm.team.scm.common.dto.IItemUpdateReport;
import com.ibm.team.scm.common.dto.ISyncTime;
import com.ibm.team.scm.common.dto.IUpdateReport;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UpdateReport implements IUpdateReport {

	private final IWorkspaceHandle workspace;

	private final List<IItemUpdateReport> items = new ArrayList<IItemUpdateReport>();

	private final List<IComponentStateSummary> before = new ArrayList<IComponentStateSummary>();

	private final List<IComponentStateSummary> after = new ArrayList<IComponentStateSummary>();

	public UpdateReport(IWorkspaceHandle workspace) {
		this.workspace = workspace;
	}

	public IWorkspaceHandle getWorkspace() {
		return workspace;
	}

	public List<IItemUpdateReport> getItemUpdates() {
		return items;
	}

	public List<IComponentStateSummary> getComponentStatesBefore() {
		return before;
	}

	public List<IComponentStateSummary> getComponentStatesAfter() {
		return after;
	}

	void add(UpdateReport other) {
		items.addAll(other.items);
		before.addAll(other.before);
		after.addAll(other.after);
	}

	/** The state of a component of a workspace at the workspace's last change. */
	public static IComponentStateSummary state(final IComponentHandle component, IWorkspace workspace) {
		final ISyncTime time = ISyncTime.FACTORY.create(workspace.modified() == null ? System.currentTimeMillis() : workspace.modified().getTime());
		return new IComponentStateSummary() {
			public IComponentHandle getComponent() {
				return component;
			}

			public ISyncTime getConfigurationTime() {
				return time;
			}
		};
	}

	/** The item changes between two configurations of a component. */
	static UpdateReport between(ITeamRepository repository, IWorkspaceHandle workspace, IComponentHandle component, Map<UUID, UUID> before,
			Map<UUID, UUID> after, IComponentStateSummary stateBefore, IComponentStateSummary stateAfter, IScmService service)
			throws TeamRepositoryException {
		UpdateReport report = new UpdateReport(workspace);
		report.before.add(stateBefore);
		report.after.add(stateAfter);
		Set<UUID> ids = new HashSet<UUID>(before.keySet());
		ids.addAll(after.keySet());
		for (UUID id : ids) {
			UUID was = before.get(id);
			UUID is = after.get(id);
			if (was != null && was.equals(is)) {
				continue;
			}
			UUID any = is != null ? is : was;
			IVersionable state = service.fetchVersionableStates(new IVersionableHandle[] {
					(IVersionableHandle) com.ibm.team.scm.common.IFolder.ITEM_TYPE.createItemHandle(id, any) })[0];
			com.ibm.team.repository.common.IItemType type = state.getItemType();
			report.items.add(new ItemUpdate(component, (IVersionableHandle) type.createItemHandle(repository, id, null),
					was == null ? null : (IVersionableHandle) type.createItemHandle(repository, id, was),
					is == null ? null : (IVersionableHandle) type.createItemHandle(repository, id, is)));
		}
		return report;
	}

	static final class ItemUpdate implements IItemUpdateReport {
		private final IComponentHandle component;
		private final IVersionableHandle item;
		private final IVersionableHandle before;
		private final IVersionableHandle after;

		ItemUpdate(IComponentHandle component, IVersionableHandle item, IVersionableHandle before, IVersionableHandle after) {
			this.component = component;
			this.item = item;
			this.before = before;
			this.after = after;
		}

		public IComponentHandle getComponent() {
			return component;
		}

		/**
		 * In this stub the prior component is always the current one, so an item moved between
		 * components looks as if it stayed in one; the team platform reports the component the
		 * item belonged to before the update.
		 */
		public IComponentHandle getPriorComponent() {
			return component;
		}

		public IVersionableHandle getItem() {
			return item;
		}

		public IVersionableHandle getBeforeState() {
			return before;
		}

		public IVersionableHandle getAfterState() {
			return after;
		}
	}
}
