// Stand-in for the team platform: a connection to a baseline of a component.
package com.ibm.team.scm.client;

import com.ibm.team.scm.common.IBaselineHandle;

public interface IBaselineConnection extends IConnection {

	IBaselineHandle getBaseline();

	/** The component of the baseline. */
	com.ibm.team.scm.common.IComponentHandle getComponent();

	/** The change sets of the baseline's history, in order. */
	java.util.List<com.ibm.team.scm.common.IChangeSetHandle> getChangeSets();

	IConfiguration configuration();
}
