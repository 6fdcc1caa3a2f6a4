// Stand-in for the team platform: the EMF form of a managed item handle.
package com.ibm.team.repository.common.model;

import com.ibm.team.repository.common.IManagedItemHandle;

public interface ManagedItemHandle extends ItemHandle, IManagedItemHandle {
}
