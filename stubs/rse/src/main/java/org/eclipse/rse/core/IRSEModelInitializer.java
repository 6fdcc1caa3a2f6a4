// Stand-in for the remote-system framework: a contribution (extension point org.eclipse.rse.core.modelInitializers) that creates connections at start.
package org.eclipse.rse.core;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public interface IRSEModelInitializer {

	IStatus run(IProgressMonitor monitor);
}
