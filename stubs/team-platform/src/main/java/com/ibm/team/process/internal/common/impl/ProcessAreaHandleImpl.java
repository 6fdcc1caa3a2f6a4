// Stand-in for the team platform: a ProcessAreaHandle.
package com.ibm.team.process.internal.common.impl;

import com.ibm.team.process.internal.common.ProcessAreaHandle;
import com.ibm.team.process.internal.common.ProcessPackage;
import com.ibm.team.repository.common.model.impl.AuditableHandleImpl;

import org.eclipse.emf.ecore.EClass;

public class ProcessAreaHandleImpl extends AuditableHandleImpl implements ProcessAreaHandle {

	protected ProcessAreaHandleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ProcessPackage.eINSTANCE.getProcessAreaHandle();
	}
}
