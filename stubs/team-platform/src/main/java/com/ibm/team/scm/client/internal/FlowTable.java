// Stand-in for the team platform: the flow table of a workspace as a client reads and edits it.
package com.ibm.team.scm.client.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IFlowTable;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFlowEntry;
import com.ibm.team.scm.common.IFlowNodeHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.internal.Workspace;

/**
 * The entries of the workspace's "flows" (encoded "node|flags|scopes|components it is current
 * for"); without entries, the flow target is the current and default flow.
 */
public class FlowTable implements IFlowTable {

	static final int CURRENT = 4;

	static final int DEFAULT = 8;

	private final List<Entry> entries = new ArrayList<Entry>();

	private final boolean workingCopy;

	public FlowTable(IWorkspace workspace, boolean workingCopy) {
		this.workingCopy = workingCopy;
		Workspace stored = (Workspace) workspace;
		for (String flow : stored.getFlowList()) {
			entries.add(Entry.decode(flow));
		}
		if (entries.isEmpty() && stored.getFlowTarget() != null) {
			entries.add(new Entry(stored.getFlowTarget().getItemId(), CURRENT | DEFAULT));
		}
	}

	private FlowTable(FlowTable original) {
		this.workingCopy = true;
		for (Entry entry : original.entries) {
			entries.add(Entry.decode(entry.encode()));
		}
	}

	/** The table as the workspace stores it. */
	public String[] encode() {
		String[] flows = new String[entries.size()];
		for (int i = 0; i < flows.length; i++) {
			flows[i] = entries.get(i).encode();
		}
		return flows;
	}

	private void checkWorkingCopy() {
		if (!workingCopy) {
			throw new IllegalStateException("The flow table is not a working copy"); //$NON-NLS-1$
		}
	}

	private Entry find(IFlowNodeHandle node) {
		for (Entry entry : entries) {
			if (node != null && entry.node.equals(node.getItemId())) {
				return entry;
			}
		}
		return null;
	}

	private Entry withFlag(int flag) {
		for (Entry entry : entries) {
			if ((entry.flags & flag) != 0) {
				return entry;
			}
		}
		return null;
	}

	/**
	 * In this stub the current deliver and current accept flows come from one shared CURRENT flag,
	 * so both methods always return the same entry; the team platform tracks the current accept
	 * flow and the current deliver flow separately, so a workspace there can accept from one node
	 * and deliver to another.
	 */
	public IFlowEntry getCurrentDeliverFlow() {
		return withFlag(CURRENT);
	}

	public IFlowEntry getCurrentAcceptFlow() {
		return withFlag(CURRENT);
	}

	public IFlowEntry getDefaultDeliverFlow() {
		return withFlag(DEFAULT);
	}

	public IFlowEntry getDefaultAcceptFlow() {
		return withFlag(DEFAULT);
	}

	public List<IFlowEntry> acceptSources() {
		return new ArrayList<IFlowEntry>(entries);
	}

	public List<IFlowEntry> deliverTargets() {
		return new ArrayList<IFlowEntry>(entries);
	}

	public IFlowEntry getAcceptFlow(IFlowNodeHandle node) {
		return find(node);
	}

	public IFlowEntry getDeliverFlow(IFlowNodeHandle node) {
		return find(node);
	}

	public IFlowEntry addFlow(IFlowNodeHandle node) {
		checkWorkingCopy();
		Entry entry = find(node);
		if (entry == null) {
			entry = new Entry(node.getItemId(), 0);
			entries.add(entry);
		}
		return entry;
	}

	public void removeFlow(IFlowNodeHandle node) {
		checkWorkingCopy();
		entries.remove(find(node));
	}

	public void setCurrent(IFlowEntry entry) {
		checkWorkingCopy();
		for (Entry each : entries) {
			each.flags &= ~CURRENT;
		}
		((Entry) entry).flags |= CURRENT;
	}

	public void setCurrent(IFlowEntry entry, IComponentHandle component) {
		checkWorkingCopy();
		unsetCurrent(component);
		((Entry) entry).currentFor.add(component.getItemId());
	}

	public void unsetCurrent(IComponentHandle component) {
		checkWorkingCopy();
		for (Entry each : entries) {
			each.currentFor.remove(component.getItemId());
		}
	}

	public void setDefault(IFlowEntry entry) {
		checkWorkingCopy();
		for (Entry each : entries) {
			each.flags &= ~DEFAULT;
		}
		if (entry != null) {
			((Entry) entry).flags |= DEFAULT;
		}
	}

	public void unsetCurrentAcceptFlow() {
		checkWorkingCopy();
		for (Entry each : entries) {
			each.flags &= ~CURRENT;
		}
	}

	/**
	 * Because both share one flag in this stub, clearing the current deliver flow also clears the
	 * current accept flow, which the team platform keeps independent.
	 */
	public void unsetCurrentDeliverFlow() {
		unsetCurrentAcceptFlow();
	}

	public Collection<IComponentHandle> getComponentScopes(IFlowNodeHandle node) {
		Entry entry = find(node);
		return entry == null ? new ArrayList<IComponentHandle>() : entry.getComponentScopes();
	}

	public void setComponentScopes(IFlowNodeHandle node, List<IComponentHandle> components) {
		checkWorkingCopy();
		Entry entry = (Entry) addFlow(node);
		entry.scopes.clear();
		for (IComponentHandle component : components) {
			entry.scopes.add(component.getItemId());
		}
	}

	public IFlowTable getWorkingCopy() {
		return new FlowTable(this);
	}

	public boolean isWorkingCopy() {
		return workingCopy;
	}

	/** One flow node of the table. */
	static final class Entry implements IFlowEntry {

		final UUID node;

		int flags;

		final List<UUID> scopes = new ArrayList<UUID>();

		final List<UUID> currentFor = new ArrayList<UUID>();

		Entry(UUID node, int flags) {
			this.node = node;
			this.flags = flags;
		}

		static Entry decode(String flow) {
			String[] parts = flow.split("\\|", -1); //$NON-NLS-1$
			Entry entry = new Entry(UUID.valueOf(parts[0]), Integer.parseInt(parts[1]));
			for (int list = 2; list <= 3 && list < parts.length; list++) {
				for (String id : parts[list].split(",")) { //$NON-NLS-1$
					if (id.length() > 0) {
						(list == 2 ? entry.scopes : entry.currentFor).add(UUID.valueOf(id));
					}
				}
			}
			return entry;
		}

		String encode() {
			StringBuilder text = new StringBuilder(node.getUuidValue()).append('|').append(flags).append('|');
			join(text, scopes);
			text.append('|');
			join(text, currentFor);
			return text.toString();
		}

		private static void join(StringBuilder text, List<UUID> ids) {
			for (int i = 0; i < ids.size(); i++) {
				text.append(i == 0 ? "" : ",").append(ids.get(i).getUuidValue()); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}

		public IFlowNodeHandle getFlowNode() {
			return (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(node, null);
		}

		List<IComponentHandle> getComponentScopes() {
			List<IComponentHandle> components = new ArrayList<IComponentHandle>();
			for (UUID id : scopes) {
				components.add((IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(id, null));
			}
			return components;
		}
	}
}
