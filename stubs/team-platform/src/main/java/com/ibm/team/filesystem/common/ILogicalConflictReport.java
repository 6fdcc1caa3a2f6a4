// Stand-in for the team platform: the conflicts of a workspace as changes to files and folders.
package com.ibm.team.filesystem.common;

import java.util.Collection;

import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;

public interface ILogicalConflictReport {

	/** Every conflicting change. */
	Collection<ILogicalChange> conflicts();

	/** The conflicting changes of the item of the component (empty when it has none). */
	Collection<ILogicalChange> getChange(IComponentHandle component, IVersionableHandle item);
}
