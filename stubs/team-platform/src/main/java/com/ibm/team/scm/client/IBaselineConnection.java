// Stand-in for the team platform: a connection to a baseline of a component.
package com.ibm.team.scm.client;

import com.ibm.team.scm.common.IBaselineHandle;

public interface IBaselineConnection extends IConnection {

	IBaselineHandle getBaseline();

	IConfiguration configuration();
}
