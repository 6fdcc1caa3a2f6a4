// Stand-in for the team platform: the EMF form of a baseline handle.
package com.ibm.team.scm.common.internal;

import com.ibm.team.scm.common.IBaselineHandle;

public interface BaselineHandle extends IBaselineHandle {
}
