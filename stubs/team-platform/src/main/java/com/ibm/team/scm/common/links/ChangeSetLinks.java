// Stand-in for the team platform: finds the links of change sets.
package com.ibm.team.scm.common.links;

public class ChangeSetLinks {
}
