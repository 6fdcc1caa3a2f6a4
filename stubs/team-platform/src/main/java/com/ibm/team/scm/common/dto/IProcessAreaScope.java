// Stand-in for the team platform: read access for a process area's members.
package com.ibm.team.scm.common.dto;

public interface IProcessAreaScope extends IReadScope {
}
