// Stand-in for the team platform: work run with a progress monitor that may fail or be interrupted.
package com.ibm.team.filesystem.client.internal.utils;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IRunnableWithProgress {

	void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException;
}
