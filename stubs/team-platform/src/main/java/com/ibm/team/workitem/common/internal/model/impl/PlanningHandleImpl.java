// Stand-in for the team platform: the handles of releases, iterations and links.
package com.ibm.team.workitem.common.internal.model.impl;

import com.ibm.team.links.common.ILinkHandle;
import com.ibm.team.process.common.IIterationHandle;
import com.ibm.team.repository.common.model.impl.AuditableHandleImpl;
import com.ibm.team.repository.common.model.impl.SimpleItemHandleImpl;
import com.ibm.team.workitem.common.model.IDeliverableHandle;

final class PlanningHandleImpl {

	private PlanningHandleImpl() {
	}

	static class Deliverable extends AuditableHandleImpl implements IDeliverableHandle {
	}

	static class Iteration extends AuditableHandleImpl implements IIterationHandle {
	}

	static class Link extends SimpleItemHandleImpl implements ILinkHandle {
	}
}
