// Stand-in for the team build toolkit: a handle to a build definition.
package com.ibm.team.build.internal.common.model.impl;

import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.build.internal.common.model.BuildPackage;
import com.ibm.team.repository.common.model.impl.AuditableHandleImpl;

import org.eclipse.emf.ecore.EClass;

public class BuildDefinitionHandleImpl extends AuditableHandleImpl implements IBuildDefinitionHandle {

	protected BuildDefinitionHandleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return BuildPackage.eINSTANCE.getBuildDefinitionHandle();
	}
}
