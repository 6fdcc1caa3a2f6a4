// Stand-in for the z/OS IDE platform: the IDE's own (non-team) builder of MVS subprojects; it records each build in the subproject.
package com.ibm.ftt.projects.zos;

import com.ibm.ftt.projects.core.logical.AbstractLogicalSubProjectBuilder;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;

import org.eclipse.core.runtime.IProgressMonitor;

public class LocalZOSBuilder extends AbstractLogicalSubProjectBuilder {

	public static final String ID = "com.ibm.ftt.projects.zos.zosbuilder"; //$NON-NLS-1$

	/** Property of the subproject: the id of the builder that built it last. */
	public static final String LAST_BUILDER = "lastBuilder"; //$NON-NLS-1$

	@Override
	public ILogicalSubProject[] build(int kind, IProgressMonitor monitor) {
		if (getSubProject() instanceof LZOSSubProject) {
			((LZOSSubProject) getSubProject()).getProperties().setProperty(LAST_BUILDER, ID);
		}
		return null;
	}
}
