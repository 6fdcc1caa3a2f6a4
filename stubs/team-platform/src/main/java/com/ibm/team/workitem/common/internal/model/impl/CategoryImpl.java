// Stand-in for the team platform: a work item category.
package com.ibm.team.workitem.common.internal.model.impl;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.model.impl.AuditableImpl;
import com.ibm.team.workitem.common.internal.model.WorkItemPackage;
import com.ibm.team.workitem.common.model.ICategory;

public class CategoryImpl extends AuditableImpl implements ICategory {

	public String getName() {
		return (String) eGet(eClass().getEStructuralFeature(WorkItemPackage.CATEGORY__NAME));
	}

	public IProjectAreaHandle getProjectArea() {
		return (IProjectAreaHandle) eGet(eClass().getEStructuralFeature(WorkItemPackage.CATEGORY__PROJECT_AREA));
	}

	/** Set by the work item server when it creates the category. */
	public void setName(String name, IProjectAreaHandle projectArea) {
		eSet(eClass().getEStructuralFeature(WorkItemPackage.CATEGORY__NAME), name);
		eSet(eClass().getEStructuralFeature(WorkItemPackage.CATEGORY__PROJECT_AREA), projectArea);
	}
}
