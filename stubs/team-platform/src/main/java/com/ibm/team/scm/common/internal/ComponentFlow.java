// Stand-in for the team platform: a component of a workspace and where it flows.
package com.ibm.team.scm.common.internal;

import com.ibm.team.scm.common.IComponentHandle;

public class ComponentFlow {

	private final IComponentHandle component;

	public ComponentFlow(IComponentHandle component) {
		this.component = component;
	}

	public IComponentHandle getComponent() {
		return component;
	}
}
