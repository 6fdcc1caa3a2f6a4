// Stand-in for the z/OS IDE platform: a subproject of an MVS project: members of one system, built by its builders.
package com.ibm.ftt.projects.core.logical;

import com.ibm.ftt.resources.core.physical.IOSImage;

import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;

public interface ILogicalSubProject extends IAdaptable {

	String getName();

	IOSImage getSystem();

	IAdaptable[] members();

	/** The members known so far (without asking the system). */
	List<IAdaptable> getCachedChildren();

	/** The ids of its builders, in the order they run. */
	List<String> getBuilders();

	void replaceBuilder(String oldBuilderId, String newBuilderId);

	/** Runs its builders. */
	void build(IProgressMonitor monitor) throws CoreException;
}
