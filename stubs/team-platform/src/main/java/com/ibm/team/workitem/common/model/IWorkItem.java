// Stand-in for the team platform: a work item of a project area.
package com.ibm.team.workitem.common.model;

import com.ibm.team.foundation.common.text.XMLString;
import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.workitem.common.internal.model.WorkItemPackage;

/** A work item: made with IWorkItemServer.createWorkItem2, filled in and saved with saveWorkItem2. */
public interface IWorkItem extends IAuditable, IWorkItemHandle {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(
			WorkItemPackage.eINSTANCE.getWorkItem().getName(), WorkItemPackage.eNS_URI);

	String ID_PROPERTY = "id"; //$NON-NLS-1$
	String SUMMARY_PROPERTY = "HTMLSummary"; //$NON-NLS-1$
	String DESCRIPTION_PROPERTY = "HTMLDescription"; //$NON-NLS-1$
	String TYPE_PROPERTY = "workItemType"; //$NON-NLS-1$
	String OWNER_PROPERTY = "owner"; //$NON-NLS-1$
	String CREATOR_PROPERTY = "creator"; //$NON-NLS-1$
	String CATEGORY_PROPERTY = "category"; //$NON-NLS-1$
	String PROJECT_AREA_PROPERTY = "projectArea"; //$NON-NLS-1$
	String STATE_PROPERTY = "state"; //$NON-NLS-1$
	String SEVERITY_PROPERTY = "severity"; //$NON-NLS-1$
	String TARGET_PROPERTY = "target"; //$NON-NLS-1$
	String FOUND_IN_PROPERTY = "foundIn"; //$NON-NLS-1$
	String TAGS_PROPERTY = "tags"; //$NON-NLS-1$

	/** The properties listings show. */
	ItemProfile<IWorkItem> SMALL_PROFILE = new ItemProfile<IWorkItem>(ITEM_TYPE, new String[] { ID_PROPERTY, SUMMARY_PROPERTY, TYPE_PROPERTY,
			STATE_PROPERTY, OWNER_PROPERTY, PROJECT_AREA_PROPERTY });

	/** Every property. */
	ItemProfile<IWorkItem> DEFAULT_PROFILE = new ItemProfile<IWorkItem>(ITEM_TYPE, null);

	/** Every property (what an editor of the work item shows). */
	ItemProfile<IWorkItem> FULL_PROFILE = new ItemProfile<IWorkItem>(ITEM_TYPE, null);

	/** The number of the work item, given when it is first saved (0 before). */
	int getId();

	/** The discussion of the work item. This repository keeps no discussion: every work item's is empty. */
	default IComments getComments() {
		return new IComments() {
			public IComment[] getContents() {
				return new IComment[0];
			}
		};
	}

	XMLString getHTMLSummary();

	XMLString getHTMLDescription();

	/** The id of the work item's type. */
	String getWorkItemType();

	com.ibm.team.process.common.IProjectAreaHandle getProjectArea();

	IContributorHandle getOwner();

	IContributorHandle getCreator();

	void setCreator(IContributorHandle creator);

	ICategoryHandle getCategory();

	/** The workflow state. */
	Identifier<IState> getState2();

	void setState2(Identifier<IState> state);

	Identifier<ISeverity> getSeverity();

	void setSeverity(Identifier<ISeverity> severity);

	/** The iteration the work item is planned for. */
	com.ibm.team.process.common.IIterationHandle getTarget();

	void setTarget(com.ibm.team.process.common.IIterationHandle iteration);

	java.util.List<String> getTags2();

	void setTags2(java.util.List<String> tags);

	/** The value of the attribute (the property the attribute names). */
	Object getValue(IAttribute attribute);

	void setValue(IAttribute attribute, Object value);

	void setHTMLSummary(XMLString summary);

	void setHTMLDescription(XMLString description);

	void setOwner(IContributorHandle owner);

	void setCategory(ICategoryHandle category);
}
