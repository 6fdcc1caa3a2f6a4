// Stand-in for the team platform: a handle to an item whose earlier states are kept as its history.
package com.ibm.team.repository.common;

public interface IAuditableHandle extends IManagedItemHandle {
}
