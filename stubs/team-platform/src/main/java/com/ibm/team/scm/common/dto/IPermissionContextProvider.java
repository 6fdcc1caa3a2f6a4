// Stand-in for the team platform: the item (a contributor or a process area) whose rules say who may read a versionable.
package com.ibm.team.scm.common.dto;

import com.ibm.team.repository.common.IAuditableHandle;

public interface IPermissionContextProvider {

	IAuditableHandle getReadContext();
}
