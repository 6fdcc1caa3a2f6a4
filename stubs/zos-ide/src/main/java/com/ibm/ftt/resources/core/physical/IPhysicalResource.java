// Stand-in for the z/OS IDE platform: a resource of a system (data set, member, catalog).
package com.ibm.ftt.resources.core.physical;

import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IPhysicalResource extends IAbstractResource {

	IContainer getParent();

	IOSImage getSystem();

	boolean exists();

	/** The time of the last change in milliseconds; 0 when the resource does not exist. */
	long getModificationStamp();

	long getModificationStamp(boolean refresh);

	/** True when the cached state may be out of date (e.g. the resource was deleted or renamed). */
	boolean isStale();

	void setStale(boolean stale);

	void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException;

	/** DATA.SET.NAME[/MEMBER] (relative to the system). */
	IPath getFullPath();

	/** Where subscribers of this resource's events register. */
	ResourcePublisher getResourcePublisher();
}
