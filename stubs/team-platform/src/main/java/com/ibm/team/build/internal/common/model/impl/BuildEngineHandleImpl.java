// Stand-in for the team build toolkit: a handle to a build engine.
package com.ibm.team.build.internal.common.model.impl;

import com.ibm.team.build.common.model.IBuildEngineHandle;
import com.ibm.team.build.internal.common.model.BuildPackage;
import com.ibm.team.repository.common.model.impl.AuditableHandleImpl;

import org.eclipse.emf.ecore.EClass;

public class BuildEngineHandleImpl extends AuditableHandleImpl implements IBuildEngineHandle {

	protected BuildEngineHandleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return BuildPackage.eINSTANCE.getBuildEngineHandle();
	}
}
