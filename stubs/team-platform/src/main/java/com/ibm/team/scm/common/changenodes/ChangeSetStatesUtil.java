// Stand-in for the team platform: the change nodes of change sets.
package com.ibm.team.scm.common.changenodes;

public class ChangeSetStatesUtil {
}
