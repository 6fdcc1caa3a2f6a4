// Stand-in for the team platform: the links of a change set summed up (the work items it works on).
package com.ibm.team.scm.common.dto;

import com.ibm.team.scm.common.IChangeSetHandle;

public interface IChangeSetLinkSummary {

	IChangeSetHandle getChangeSet();

	/** The linked work items as "number: summary", separated by "; " ("" when none). */
	String getSummary();

	/** The links (to work items) of the change set. */
	java.util.List<com.ibm.team.links.common.ILinkHandle> getLinks();
}
