// Stand-in for the team platform: the links of a change set.
package com.ibm.team.scm.common.dto;

public interface IChangeSetLinkSummary {
}
