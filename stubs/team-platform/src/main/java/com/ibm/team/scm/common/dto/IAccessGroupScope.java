// Stand-in for the team platform: read access limited to an access group.
package com.ibm.team.scm.common.dto;

public interface IAccessGroupScope extends IReadScope {
}
