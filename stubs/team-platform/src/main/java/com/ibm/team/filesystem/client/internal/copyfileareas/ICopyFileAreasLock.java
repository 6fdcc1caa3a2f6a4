// Stand-in for the team platform: locks held on copy file areas.
package com.ibm.team.filesystem.client.internal.copyfileareas;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ICopyFileAreasLock {

	void release(IProgressMonitor monitor);
}
