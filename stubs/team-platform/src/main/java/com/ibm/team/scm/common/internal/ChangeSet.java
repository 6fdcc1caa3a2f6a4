// Stand-in for the team platform: the EMF form of a change set.
package com.ibm.team.scm.common.internal;

import com.ibm.team.repository.common.model.Auditable;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IComponentHandle;

import java.util.List;

public interface ChangeSet extends Auditable, IChangeSet {

	void setComponent(IComponentHandle component);

	void setComment(String comment);

	void setActive(boolean active);

	/** Sets who made the change set. */
	void setAuthor(com.ibm.team.repository.common.IContributorHandle author);

	/** The changes as stored: "kind|typeNamespace#typeName|itemId|beforeStateId|afterStateId" ("-" for none). */
	List<String> getChangeList();
}
