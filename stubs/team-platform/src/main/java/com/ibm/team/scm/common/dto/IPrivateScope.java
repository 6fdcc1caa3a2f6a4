// Stand-in for the team platform: read access for the owner only.
package com.ibm.team.scm.common.dto;

public interface IPrivateScope extends IReadScope {
}
