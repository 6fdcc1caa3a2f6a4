// Stand-in for the team platform: the difference between the change histories of two workspaces.
package com.ibm.team.scm.client.internal;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ChangeHistorySyncReport implements IChangeHistorySyncReport {

	private final List<IComponentHandle> local;

	private final List<IComponentHandle> remote;

	private final Map<UUID, List<IChangeSetHandle>> outgoing;

	private final Map<UUID, List<IChangeSetHandle>> incoming;

	public ChangeHistorySyncReport(List<IComponentHandle> local, List<IComponentHandle> remote, Map<UUID, List<IChangeSetHandle>> outgoing,
			Map<UUID, List<IChangeSetHandle>> incoming) {
		this.local = local;
		this.remote = remote;
		this.outgoing = outgoing;
		this.incoming = incoming;
	}

	private static List<IChangeSetHandle> all(Map<UUID, List<IChangeSetHandle>> map) {
		List<IChangeSetHandle> all = new ArrayList<IChangeSetHandle>();
		for (List<IChangeSetHandle> list : map.values()) {
			all.addAll(list);
		}
		return all;
	}

	private static List<IChangeSetHandle> of(Map<UUID, List<IChangeSetHandle>> map, IComponentHandle component) {
		List<IChangeSetHandle> list = map.get(component.getItemId());
		return list == null ? Collections.<IChangeSetHandle> emptyList() : list;
	}

	public List<IChangeSetHandle> outgoingChangeSets() {
		return all(outgoing);
	}

	public List<IChangeSetHandle> outgoingChangeSets(IComponentHandle component) {
		return of(outgoing, component);
	}

	public List<IChangeSetHandle> incomingChangeSets() {
		return all(incoming);
	}

	public List<IChangeSetHandle> incomingChangeSets(IComponentHandle component) {
		return of(incoming, component);
	}

	public List<IComponentHandle> localComponents() {
		return local;
	}

	public List<IComponentHandle> remoteComponents() {
		return remote;
	}
}
