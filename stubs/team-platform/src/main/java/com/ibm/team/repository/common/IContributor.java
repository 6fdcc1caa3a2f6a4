// Stand-in for the team platform: a user of the repository.
package com.ibm.team.repository.common;

import com.ibm.team.repository.common.model.RepositoryPackage;

public interface IContributor extends IAuditable, IContributorHandle {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(
			RepositoryPackage.eINSTANCE.getContributor().getName(), RepositoryPackage.eNS_URI);

	String USERID_PROPERTY = "userId"; //$NON-NLS-1$

	String NAME_PROPERTY = "name"; //$NON-NLS-1$

	String EMAIL_ADDRESS_PROPERTY = "emailAddress"; //$NON-NLS-1$

	String ARCHIVED_PROPERTY = "archived"; //$NON-NLS-1$

	String getUserId();

	void setUserId(String userId);

	String getName();

	void setName(String name);

	String getEmailAddress();

	void setEmailAddress(String emailAddress);

	boolean isArchived();

	void setArchived(boolean archived);
}
