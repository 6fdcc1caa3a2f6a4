// Stand-in for the team platform: a release (deliverable) of a project area.
package com.ibm.team.workitem.common.internal.model.impl;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.model.impl.AuditableImpl;
import com.ibm.team.workitem.common.internal.model.WorkItemPackage;
import com.ibm.team.workitem.common.model.IDeliverable;

public class DeliverableImpl extends AuditableImpl implements IDeliverable {

	public String getName() {
		return (String) eGet(eClass().getEStructuralFeature(WorkItemPackage.DELIVERABLE__NAME));
	}

	public void setName(String name) {
		eSet(eClass().getEStructuralFeature(WorkItemPackage.DELIVERABLE__NAME), name);
	}

	public IProjectAreaHandle getProjectArea() {
		return (IProjectAreaHandle) eGet(eClass().getEStructuralFeature(WorkItemPackage.PLANNING__PROJECT_AREA));
	}

	public void setProjectArea(IProjectAreaHandle projectArea) {
		eSet(eClass().getEStructuralFeature(WorkItemPackage.PLANNING__PROJECT_AREA), projectArea == null ? null : projectArea.getItemHandle());
	}

	public boolean isArchived() {
		return Boolean.TRUE.equals(eGet(eClass().getEStructuralFeature(WorkItemPackage.PLANNING__ARCHIVED)));
	}

	public void setArchived(boolean archived) {
		eSet(eClass().getEStructuralFeature(WorkItemPackage.PLANNING__ARCHIVED), Boolean.valueOf(archived));
	}
}
