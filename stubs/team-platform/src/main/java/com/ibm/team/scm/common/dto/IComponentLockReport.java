// Stand-in for the team platform: the locks held in one component of a stream.
package com.ibm.team.scm.common.dto;

import java.util.Collection;

import com.ibm.team.scm.common.IComponentHandle;

public interface IComponentLockReport {

	IComponentHandle getComponent();

	Collection<IVersionableLock> getLocks();
}
