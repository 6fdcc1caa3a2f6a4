// Stand-in for the team platform: the base implementation of Auditable handles.
package com.ibm.team.repository.common.model.impl;

import com.ibm.team.repository.common.model.AuditableHandle;
import com.ibm.team.repository.common.model.RepositoryPackage;

import org.eclipse.emf.ecore.EClass;

public class AuditableHandleImpl extends ManagedItemHandleImpl implements AuditableHandle {

	protected AuditableHandleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return RepositoryPackage.eINSTANCE.getAuditableHandle();
	}
}
