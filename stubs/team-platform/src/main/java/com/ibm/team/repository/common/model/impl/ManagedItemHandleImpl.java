// Stand-in for the team platform: the base implementation of managed item handles.
package com.ibm.team.repository.common.model.impl;

import com.ibm.team.repository.common.model.ManagedItemHandle;
import com.ibm.team.repository.common.model.RepositoryPackage;

import org.eclipse.emf.ecore.EClass;

public class ManagedItemHandleImpl extends ItemHandleImpl implements ManagedItemHandle {

	protected ManagedItemHandleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return RepositoryPackage.eINSTANCE.getManagedItemHandle();
	}
}
