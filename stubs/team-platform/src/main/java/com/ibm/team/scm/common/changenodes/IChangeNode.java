// Stand-in for the team platform: a change of a change set.
package com.ibm.team.scm.common.changenodes;

public interface IChangeNode {
}
