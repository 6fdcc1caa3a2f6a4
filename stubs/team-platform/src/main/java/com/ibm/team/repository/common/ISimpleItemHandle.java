// Stand-in for the team platform: a handle to an item kept in a single current state.
package com.ibm.team.repository.common;

public interface ISimpleItemHandle extends IManagedItemHandle {
}
