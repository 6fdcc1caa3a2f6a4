// Stand-in for the team platform: the common access to auditable work item items (iterations, releases).
package com.ibm.team.workitem.common;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.workitem.common.model.ItemProfile;

public interface IAuditableCommon {

	/** The items of the profile's type owned by the project area, archived ones only when asked. */
	<T> List<T> findAuditables(ItemProfile<T> profile, IProjectAreaHandle projectArea, boolean includeArchived, IProgressMonitor monitor)
			throws TeamRepositoryException;

	/** Saves an iteration or a release; answers the saved state. */
	/** The current state of the item with (at least) the profile's properties. */
	<T extends com.ibm.team.repository.common.IAuditable> T resolveAuditable(com.ibm.team.repository.common.IAuditableHandle handle,
			ItemProfile<T> profile, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The client's shared copy of the item, or null when the client does not hold it yet. */
	<T extends com.ibm.team.repository.common.IAuditable> T findCachedAuditable(com.ibm.team.repository.common.IAuditableHandle handle,
			ItemProfile<T> profile);

	<T extends com.ibm.team.repository.common.IAuditable> T save(T auditable, IProgressMonitor monitor) throws TeamRepositoryException;
}
