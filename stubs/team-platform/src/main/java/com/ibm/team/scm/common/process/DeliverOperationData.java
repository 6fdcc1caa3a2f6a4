// Stand-in for the team platform: the operation data of a deliver, handed to the deliver's process advice.
package com.ibm.team.scm.common.process;

import com.ibm.team.scm.common.IChange;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IComponentStateSummary;
import com.ibm.team.scm.common.dto.IItemUpdateReport;
import com.ibm.team.scm.common.dto.IUpdateReport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** The change sets delivered from a workspace to another, and the item changes they bring. */
public class DeliverOperationData implements IScmDeltaSource {

	/** The id of the deliver operation that advisors and participants register for. */
	public static final String OPERATION_ID = "com.ibm.team.scm.server.deliver"; //$NON-NLS-1$

	private final IWorkspace source;
	private final IWorkspace destination;
	private final List<IChangeSet> changeSets;

	public DeliverOperationData(IWorkspace source, IWorkspace destination, List<IChangeSet> changeSets) {
		this.source = source;
		this.destination = destination;
		this.changeSets = changeSets;
	}

	public IWorkspace getSourceWorkspace() {
		return source;
	}

	public IWorkspace getDestWorkspace() {
		return destination;
	}

	public List<IChangeSetHandle> getChangeSetHandles() {
		return new ArrayList<IChangeSetHandle>(changeSets);
	}

	@SuppressWarnings("unchecked")
	public <T> Collection<T> getDeltas(Class<T> kind) {
		if (!kind.isAssignableFrom(IChangeHistoryModificationDelta.class)) {
			return Collections.emptyList();
		}
		final List<IItemUpdateReport> items = new ArrayList<IItemUpdateReport>();
		for (IChangeSet changeSet : changeSets) {
			for (IChange change : changeSet.changes()) {
				items.add(new ItemUpdate(changeSet.getComponent(), change));
			}
		}
		final IUpdateReport report = new IUpdateReport() {
			public IWorkspaceHandle getWorkspace() {
				return destination;
			}

			public List<IItemUpdateReport> getItemUpdates() {
				return items;
			}

			public List<IComponentStateSummary> getComponentStatesBefore() {
				return Collections.emptyList();
			}

			public List<IComponentStateSummary> getComponentStatesAfter() {
				return Collections.emptyList();
			}
		};
		IChangeHistoryModificationDelta delta = new IChangeHistoryModificationDelta() {
			public IUpdateReport getUpdateReport() {
				return report;
			}

			public IContextHandle getHistorySource() {
				return source;
			}
		};
		return (Collection<T>) Collections.singletonList(delta);
	}

	private static final class ItemUpdate implements IItemUpdateReport {
		private final IComponentHandle component;
		private final IChange change;

		ItemUpdate(IComponentHandle component, IChange change) {
			this.component = component;
			this.change = change;
		}

		public IComponentHandle getComponent() {
			return component;
		}

		public IComponentHandle getPriorComponent() {
			return component;
		}

		public IVersionableHandle getItem() {
			return change.item();
		}

		public IVersionableHandle getBeforeState() {
			return change.beforeState();
		}

		public IVersionableHandle getAfterState() {
			return change.afterState();
		}
	}
}
