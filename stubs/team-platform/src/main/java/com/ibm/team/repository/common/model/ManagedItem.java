// Stand-in for the team platform: the EMF form of a managed item.
package com.ibm.team.repository.common.model;

import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.IManagedItem;

import java.sql.Timestamp;

public interface ManagedItem extends Item, ManagedItemHandle, IManagedItem {

	Timestamp getModified();

	void setModified(Timestamp value);

	IContributorHandle getModifiedBy();

	void setModifiedBy(IContributorHandle value);
}
