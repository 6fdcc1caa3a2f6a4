// Stand-in for the team platform: a process area (project area or team area).
package com.ibm.team.process.common;

import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IContributorHandle;

public interface IProcessArea extends IAuditable, IProcessAreaHandle {

	String NAME_PROPERTY = "name"; //$NON-NLS-1$

	String getName();

	void setName(String name);

	String getDescription();

	void setDescription(String description);

	boolean isArchived();

	void setArchived(boolean archived);

	/** The project area this area belongs to (a project area answers its own handle). */
	IProjectAreaHandle getProjectArea();

	/** The contributors who are members of this area. */
	IContributorHandle[] getMembers();

	void addMember(IContributorHandle member);

	void removeMember(IContributorHandle member);
}
