// Stand-in for the team platform: the current state of a component in a workspace.
package com.ibm.team.scm.common;

public interface ICurrentComponentInfo {

	IComponentHandle getComponent();

	/** The baseline the component's configuration is based on (the newest baseline of its history). */
	IBaselineHandle basis();
}
