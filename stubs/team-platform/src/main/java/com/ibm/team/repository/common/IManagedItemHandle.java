// Stand-in for the team platform: a handle to an item whose states are kept by the repository.
package com.ibm.team.repository.common;

public interface IManagedItemHandle extends IItemHandle {
}
