// Stand-in for the team platform: the change of one item of a component as the file system sees it (a conflict to resolve).
package com.ibm.team.filesystem.common;

import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;

public interface ILogicalChange {

	IComponentHandle getComponent();

	/** The changed item. */
	IVersionableHandle getItem();
}
