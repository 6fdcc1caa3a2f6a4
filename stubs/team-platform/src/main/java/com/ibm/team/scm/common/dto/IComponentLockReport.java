// Stand-in for the team platform: the locks held in a component of a stream.
package com.ibm.team.scm.common.dto;

public interface IComponentLockReport {
}
