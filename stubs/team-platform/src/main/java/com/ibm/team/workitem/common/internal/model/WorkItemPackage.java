// Stand-in for the team platform: the EMF package of work items and categories.
package com.ibm.team.workitem.common.internal.model;

import com.ibm.team.workitem.common.internal.model.impl.WorkItemPackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * Work items and categories, registered under the namespace URI {@link #eNS_URI}. Their own
 * features (beyond the auditable ones) are kept as EMF dynamic features.
 */
public interface WorkItemPackage extends EPackage {

	String eNS_URI = "com.ibm.team.workitem"; //$NON-NLS-1$

	WorkItemPackage eINSTANCE = WorkItemPackageImpl.init();

	/** Features of a work item. */
	String WORK_ITEM__SUMMARY = "HTMLSummary"; //$NON-NLS-1$
	String WORK_ITEM__DESCRIPTION = "HTMLDescription"; //$NON-NLS-1$
	String WORK_ITEM__TYPE = "workItemType"; //$NON-NLS-1$
	String WORK_ITEM__OWNER = "owner"; //$NON-NLS-1$
	String WORK_ITEM__CATEGORY = "category"; //$NON-NLS-1$
	String WORK_ITEM__PROJECT_AREA = "projectArea"; //$NON-NLS-1$

	String WORK_ITEM__ID = "id"; //$NON-NLS-1$
	String WORK_ITEM__CREATOR = "creator"; //$NON-NLS-1$
	String WORK_ITEM__STATE = "state"; //$NON-NLS-1$
	String WORK_ITEM__SEVERITY = "severity"; //$NON-NLS-1$
	String WORK_ITEM__TARGET = "target"; //$NON-NLS-1$
	String WORK_ITEM__FOUND_IN = "foundIn"; //$NON-NLS-1$
	String WORK_ITEM__TAGS = "tags"; //$NON-NLS-1$

	/** Features of a release (deliverable) and of an iteration. */
	String DELIVERABLE__NAME = "name"; //$NON-NLS-1$
	String ITERATION__LABEL = "label"; //$NON-NLS-1$
	String PLANNING__PROJECT_AREA = "projectArea"; //$NON-NLS-1$
	String PLANNING__ARCHIVED = "archived"; //$NON-NLS-1$

	/** Features of a link between two items. */
	String LINK__TYPE = "linkTypeId"; //$NON-NLS-1$
	String LINK__SOURCE = "source"; //$NON-NLS-1$
	String LINK__TARGET = "target"; //$NON-NLS-1$

	/** Features of a category. */
	String CATEGORY__NAME = "name"; //$NON-NLS-1$
	String CATEGORY__PROJECT_AREA = "projectArea"; //$NON-NLS-1$

	EClass getWorkItemHandle();

	EClass getWorkItem();

	EClass getCategoryHandle();

	EClass getCategory();

	EClass getDeliverable();

	EClass getIteration();

	/** A link (links are simple items: a type, a source item and a target item). */
	EClass getLink();
}
