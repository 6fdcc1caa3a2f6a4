// Stand-in for the team platform: finds the attributes a query may compare.
package com.ibm.team.workitem.common.expression;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.workitem.common.IAuditableCommon;
import com.ibm.team.workitem.common.model.IAttribute;

public interface IQueryableAttributeFactory {

	/** The attribute with the identifier, or null when there is none. */
	IQueryableAttribute findAttribute(IProjectAreaHandle projectArea, String identifier, IAuditableCommon auditableCommon, IProgressMonitor monitor)
			throws TeamRepositoryException;
}
