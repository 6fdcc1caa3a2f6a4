// Stand-in for the team platform: the EMF form of a simple item handle.
package com.ibm.team.repository.common.model;

import com.ibm.team.repository.common.ISimpleItemHandle;

public interface SimpleItemHandle extends ManagedItemHandle, ISimpleItemHandle {
}
