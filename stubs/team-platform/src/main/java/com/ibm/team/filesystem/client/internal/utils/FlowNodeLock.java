// Stand-in for the team platform: read locks held on workspaces while an operation reads them.
package com.ibm.team.filesystem.client.internal.utils;

import java.util.List;
import java.util.concurrent.locks.Lock;

public final class FlowNodeLock {

	private final List<Lock> locks;

	FlowNodeLock(List<Lock> locks) {
		this.locks = locks;
	}

	List<Lock> getLocks() {
		return locks;
	}
}
