// Stand-in for the team platform: where one requested item is loaded (sandbox, path, component, root item).
package com.ibm.team.filesystem.client.operations;

import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;

public interface ILoadLocation {

	ISandbox getSandbox();

	/** The path of the loaded root below the sandbox root. */
	IRelativeLocation getLocation();

	IComponentHandle getComponent();

	IVersionableHandle getRootToLoad();
}
