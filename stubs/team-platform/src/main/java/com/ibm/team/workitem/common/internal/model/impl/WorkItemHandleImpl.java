// Stand-in for the team platform: a handle to a work item.
package com.ibm.team.workitem.common.internal.model.impl;

import com.ibm.team.repository.common.model.impl.AuditableHandleImpl;
import com.ibm.team.workitem.common.model.IWorkItemHandle;

public class WorkItemHandleImpl extends AuditableHandleImpl implements IWorkItemHandle {
}
