// Stand-in for the team platform: a handle to a versionable (folder, file or link) or one state of it.
package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IAuditableHandle;

public interface IVersionableHandle extends IAuditableHandle {
}
