// Stand-in for the enterprise build extensions: a file of a buildable subset.
package com.ibm.team.enterprise.buildablesubset.common.model;

import java.util.List;

import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.scm.common.IComponentHandle;

public interface ISubsetFileDesc {

	IComponentHandle getComponent();

	IFileItemHandle getFileItem();

	/** True when the file is built even when it did not change. */
	boolean isAlwaysBuild();

	void setAlwaysBuild(Boolean alwaysBuild);

	/**
	 * The criteria that put the file in the subset (live list of StringHelper values
	 * "workitem/&lt;number&gt;[/&lt;child number&gt;]").
	 */
	List<Object> getCriteriaRefs();
}
