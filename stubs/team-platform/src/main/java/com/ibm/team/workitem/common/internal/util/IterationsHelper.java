// Stand-in for the team platform: finds the iterations of a project area.
package com.ibm.team.workitem.common.internal.util;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.team.process.common.IIteration;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.workitem.common.IAuditableCommon;
import com.ibm.team.workitem.common.model.ItemProfile;

public final class IterationsHelper {

	private IterationsHelper() {
	}

	/** The iterations of the project area (archived ones only when asked). */
	public static List<IIteration> findIterations(IAuditableCommon auditableCommon, IProjectAreaHandle projectArea, ItemProfile<IIteration> profile,
			boolean includeArchived, IProgressMonitor monitor) throws TeamRepositoryException {
		return auditableCommon.findAuditables(profile, projectArea, includeArchived, monitor);
	}
}
