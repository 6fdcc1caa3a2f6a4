// Stand-in for the team platform: who may read a workspace or component.
package com.ibm.team.scm.common.dto;

public interface IReadScope {
}
