// Stand-in for the team build toolkit: a handle to a build result.
package com.ibm.team.build.internal.common.model.impl;

import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.build.internal.common.model.BuildPackage;
import com.ibm.team.repository.common.model.impl.AuditableHandleImpl;

import org.eclipse.emf.ecore.EClass;

public class BuildResultHandleImpl extends AuditableHandleImpl implements IBuildResultHandle {

	protected BuildResultHandleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return BuildPackage.eINSTANCE.getBuildResultHandle();
	}
}
