// Stand-in for the z/OS IDE platform: a builder of MVS subprojects (extension point com.ibm.ftt.projects.core.logicalBuilders).
package com.ibm.ftt.projects.core.logical;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public abstract class AbstractLogicalSubProjectBuilder {

	public static final int FULL_BUILD = 6;
	public static final int INCREMENTAL_BUILD = 10;

	private ILogicalSubProject subProject;

	public ILogicalSubProject getSubProject() {
		return subProject;
	}

	public void setSubProject(ILogicalSubProject subProject) {
		this.subProject = subProject;
	}

	/** Builds the subproject; answers the subprojects that need a build afterwards (or null). */
	public abstract ILogicalSubProject[] build(int kind, IProgressMonitor monitor) throws CoreException;
}
