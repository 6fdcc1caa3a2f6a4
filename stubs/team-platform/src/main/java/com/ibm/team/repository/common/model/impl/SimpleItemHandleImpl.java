// Stand-in for the team platform: the base implementation of SimpleItem handles.
package com.ibm.team.repository.common.model.impl;

import com.ibm.team.repository.common.model.SimpleItemHandle;
import com.ibm.team.repository.common.model.RepositoryPackage;

import org.eclipse.emf.ecore.EClass;

public class SimpleItemHandleImpl extends ManagedItemHandleImpl implements SimpleItemHandle {

	protected SimpleItemHandleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return RepositoryPackage.eINSTANCE.getSimpleItemHandle();
	}
}
