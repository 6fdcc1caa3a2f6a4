// Stand-in for the team platform: a work item.
package com.ibm.team.workitem.common.internal.model.impl;

import com.ibm.team.foundation.common.text.XMLString;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.model.impl.AuditableImpl;
import com.ibm.team.workitem.common.internal.model.WorkItemPackage;
import com.ibm.team.workitem.common.model.ICategoryHandle;
import com.ibm.team.workitem.common.model.IWorkItem;

public class WorkItemImpl extends AuditableImpl implements IWorkItem {

	public void setHTMLSummary(XMLString summary) {
		eSet(eClass().getEStructuralFeature(WorkItemPackage.WORK_ITEM__SUMMARY), summary == null ? null : summary.getXMLText());
	}

	public void setHTMLDescription(XMLString description) {
		eSet(eClass().getEStructuralFeature(WorkItemPackage.WORK_ITEM__DESCRIPTION), description == null ? null : description.getXMLText());
	}

	public void setOwner(IContributorHandle owner) {
		eSet(eClass().getEStructuralFeature(WorkItemPackage.WORK_ITEM__OWNER), owner);
	}

	public void setCategory(ICategoryHandle category) {
		eSet(eClass().getEStructuralFeature(WorkItemPackage.WORK_ITEM__CATEGORY), category);
	}

	/** Set by the work item server when it creates the work item. */
	public void setWorkItemType(String typeId, IProjectAreaHandle projectArea) {
		eSet(eClass().getEStructuralFeature(WorkItemPackage.WORK_ITEM__TYPE), typeId);
		eSet(eClass().getEStructuralFeature(WorkItemPackage.WORK_ITEM__PROJECT_AREA), projectArea);
	}
}
