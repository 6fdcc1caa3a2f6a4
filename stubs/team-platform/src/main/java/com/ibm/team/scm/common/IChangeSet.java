// Stand-in for the team platform: a change set (changes to versionables of one component).
package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.scm.common.internal.ScmPackage;

import java.util.List;

public interface IChangeSet extends IChangeSetHandle, IAuditable {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(ScmPackage.eINSTANCE.getChangeSet().getName(),
			ScmPackage.eNS_URI);

	String COMPONENT_PROPERTY = "component"; //$NON-NLS-1$
	String COMMENT_PROPERTY = "comment"; //$NON-NLS-1$
	String ACTIVE_PROPERTY = "active"; //$NON-NLS-1$
	String CHANGES_PROPERTY = "changes"; //$NON-NLS-1$
	String AUTHOR_PROPERTY = "author"; //$NON-NLS-1$
	String LAST_CHANGED_DATE_PROPERTY = "modified"; //$NON-NLS-1$

	/** Who made the change set. */
	com.ibm.team.repository.common.IContributorHandle getAuthor();

	/** When the change set last changed. */
	java.util.Date getLastChangeDate();

	IComponentHandle getComponent();

	String getComment();

	/** True while more changes can be checked in to it; false once it is completed (closed). */
	boolean isActive();

	/** The changes, one per changed versionable. */
	List<IChange> changes();
}
