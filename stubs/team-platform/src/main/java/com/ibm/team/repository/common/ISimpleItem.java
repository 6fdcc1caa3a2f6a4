// Stand-in for the team platform: an item kept in a single current state.
package com.ibm.team.repository.common;

public interface ISimpleItem extends IManagedItem, ISimpleItemHandle {
}
