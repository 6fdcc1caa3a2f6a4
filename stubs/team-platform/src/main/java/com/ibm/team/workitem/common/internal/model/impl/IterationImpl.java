// Stand-in for the team platform: an iteration of a project area.
package com.ibm.team.workitem.common.internal.model.impl;

import com.ibm.team.process.common.IIteration;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.model.impl.AuditableImpl;
import com.ibm.team.workitem.common.internal.model.WorkItemPackage;

public class IterationImpl extends AuditableImpl implements IIteration {

	public String getLabel() {
		return (String) eGet(eClass().getEStructuralFeature(WorkItemPackage.ITERATION__LABEL));
	}

	public void setLabel(String label) {
		eSet(eClass().getEStructuralFeature(WorkItemPackage.ITERATION__LABEL), label);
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
