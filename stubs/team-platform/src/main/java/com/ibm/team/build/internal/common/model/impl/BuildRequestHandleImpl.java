// Stand-in for the team build toolkit: a handle to a build request.
package com.ibm.team.build.internal.common.model.impl;

import com.ibm.team.build.common.model.IBuildRequestHandle;
import com.ibm.team.build.internal.common.model.BuildPackage;
import com.ibm.team.repository.common.model.impl.AuditableHandleImpl;

import org.eclipse.emf.ecore.EClass;

public class BuildRequestHandleImpl extends AuditableHandleImpl implements IBuildRequestHandle {

	protected BuildRequestHandleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return BuildPackage.eINSTANCE.getBuildRequestHandle();
	}
}
