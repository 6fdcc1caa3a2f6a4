// Stand-in for the team platform: read access for everyone.
package com.ibm.team.scm.common.dto;

public interface IPublicScope extends IReadScope {
}
