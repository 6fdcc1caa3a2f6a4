// Stand-in for the team platform: a ProjectAreaHandle.
package com.ibm.team.process.internal.common.impl;

import com.ibm.team.process.internal.common.ProjectAreaHandle;
import com.ibm.team.process.internal.common.ProcessPackage;


import org.eclipse.emf.ecore.EClass;

public class ProjectAreaHandleImpl extends ProcessAreaHandleImpl implements ProjectAreaHandle {

	protected ProjectAreaHandleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ProcessPackage.eINSTANCE.getProjectAreaHandle();
	}
}
