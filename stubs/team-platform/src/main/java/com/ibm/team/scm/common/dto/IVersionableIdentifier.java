// Stand-in for the team platform: how users name one state of a versionable.
package com.ibm.team.scm.common.dto;

import com.ibm.team.scm.common.IVersionableHandle;

public interface IVersionableIdentifier {

	IVersionableHandle getVersionable();

	/** The number of the state among the states of the item (1 for its first state), as text. */
	String getShortVersionId();
}
