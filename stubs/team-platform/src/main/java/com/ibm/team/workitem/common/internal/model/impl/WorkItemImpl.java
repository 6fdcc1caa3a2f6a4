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
		eSet(eClass().getEStructuralFeature(WorkItemPackage.WORK_ITEM__OWNER), owner == null ? null : owner.getItemHandle());
	}

	public void setCategory(ICategoryHandle category) {
		eSet(eClass().getEStructuralFeature(WorkItemPackage.WORK_ITEM__CATEGORY), category);
	}

	/** Set by the work item server when it creates the work item. */
	public void setWorkItemType(String typeId, IProjectAreaHandle projectArea) {
		eSet(eClass().getEStructuralFeature(WorkItemPackage.WORK_ITEM__TYPE), typeId);
		eSet(eClass().getEStructuralFeature(WorkItemPackage.WORK_ITEM__PROJECT_AREA), projectArea);
	}

	private org.eclipse.emf.ecore.EStructuralFeature feature(String name) {
		return eClass().getEStructuralFeature(name);
	}

	public int getId() {
		Object id = eGet(feature(WorkItemPackage.WORK_ITEM__ID));
		return id == null ? 0 : ((Integer) id).intValue();
	}

	/** Set by the work item server when it first saves the work item. */
	public void setId(int id) {
		eSet(feature(WorkItemPackage.WORK_ITEM__ID), Integer.valueOf(id));
	}

	public XMLString getHTMLSummary() {
		return XMLString.createFromXMLText((String) eGet(feature(WorkItemPackage.WORK_ITEM__SUMMARY)));
	}

	public XMLString getHTMLDescription() {
		return XMLString.createFromXMLText((String) eGet(feature(WorkItemPackage.WORK_ITEM__DESCRIPTION)));
	}

	public String getWorkItemType() {
		return (String) eGet(feature(WorkItemPackage.WORK_ITEM__TYPE));
	}

	public IProjectAreaHandle getProjectArea() {
		return (IProjectAreaHandle) eGet(feature(WorkItemPackage.WORK_ITEM__PROJECT_AREA));
	}

	public IContributorHandle getOwner() {
		return (IContributorHandle) eGet(feature(WorkItemPackage.WORK_ITEM__OWNER));
	}

	public IContributorHandle getCreator() {
		return (IContributorHandle) eGet(feature(WorkItemPackage.WORK_ITEM__CREATOR));
	}

	public void setCreator(IContributorHandle creator) {
		eSet(feature(WorkItemPackage.WORK_ITEM__CREATOR), creator == null ? null : creator.getItemHandle());
	}

	public ICategoryHandle getCategory() {
		return (ICategoryHandle) eGet(feature(WorkItemPackage.WORK_ITEM__CATEGORY));
	}

	public com.ibm.team.workitem.common.model.Identifier<com.ibm.team.workitem.common.model.IState> getState2() {
		String state = (String) eGet(feature(WorkItemPackage.WORK_ITEM__STATE));
		return state == null ? null : com.ibm.team.workitem.common.model.Identifier.create(com.ibm.team.workitem.common.model.IState.class, state);
	}

	public void setState2(com.ibm.team.workitem.common.model.Identifier<com.ibm.team.workitem.common.model.IState> state) {
		eSet(feature(WorkItemPackage.WORK_ITEM__STATE), state == null ? null : state.getStringIdentifier());
	}

	public com.ibm.team.workitem.common.model.Identifier<com.ibm.team.workitem.common.model.ISeverity> getSeverity() {
		String severity = (String) eGet(feature(WorkItemPackage.WORK_ITEM__SEVERITY));
		return severity == null ? null
				: com.ibm.team.workitem.common.model.Identifier.create(com.ibm.team.workitem.common.model.ISeverity.class, severity);
	}

	public void setSeverity(com.ibm.team.workitem.common.model.Identifier<com.ibm.team.workitem.common.model.ISeverity> severity) {
		eSet(feature(WorkItemPackage.WORK_ITEM__SEVERITY), severity == null ? null : severity.getStringIdentifier());
	}

	public com.ibm.team.process.common.IIterationHandle getTarget() {
		return (com.ibm.team.process.common.IIterationHandle) eGet(feature(WorkItemPackage.WORK_ITEM__TARGET));
	}

	public void setTarget(com.ibm.team.process.common.IIterationHandle iteration) {
		eSet(feature(WorkItemPackage.WORK_ITEM__TARGET), iteration == null ? null : iteration.getItemHandle());
	}

	@SuppressWarnings("unchecked")
	public java.util.List<String> getTags2() {
		return new java.util.ArrayList<String>((java.util.List<String>) eGet(feature(WorkItemPackage.WORK_ITEM__TAGS)));
	}

	@SuppressWarnings("unchecked")
	public void setTags2(java.util.List<String> tags) {
		java.util.List<String> stored = (java.util.List<String>) eGet(feature(WorkItemPackage.WORK_ITEM__TAGS));
		stored.clear();
		if (tags != null) {
			stored.addAll(tags);
		}
	}

	/** The value of the property the attribute names (null when the work item has no such property). */
	public Object getValue(com.ibm.team.workitem.common.model.IAttribute attribute) {
		org.eclipse.emf.ecore.EStructuralFeature feature = feature(attribute.getIdentifier());
		return feature == null ? null : eGet(feature);
	}

	public void setValue(com.ibm.team.workitem.common.model.IAttribute attribute, Object value) {
		org.eclipse.emf.ecore.EStructuralFeature feature = feature(attribute.getIdentifier());
		if (feature == null) {
			throw new IllegalArgumentException("Work items have no attribute " + attribute.getIdentifier()); //$NON-NLS-1$
		}
		if (value instanceof com.ibm.team.repository.common.IItemHandle) {
			value = ((com.ibm.team.repository.common.IItemHandle) value).getItemHandle();
		}
		eSet(feature, value);
	}
}
