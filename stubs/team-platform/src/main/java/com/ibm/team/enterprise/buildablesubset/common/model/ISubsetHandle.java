// Stand-in for the enterprise build extensions: a handle of a buildable subset.
package com.ibm.team.enterprise.buildablesubset.common.model;

import com.ibm.team.repository.common.IAuditableHandle;

public interface ISubsetHandle extends IAuditableHandle {
}
