/*
 * Handle class for a workspace settings item. It adds no state and only reports its model class;
 * ScmiFactoryImpl creates it through the protected constructor.
 */
package com.ibm.teami.scmi.common.internal.impl;

import com.ibm.team.repository.common.model.impl.SimpleItemHandleImpl;
import com.ibm.teami.scmi.common.internal.WorkspaceIHandle;
import com.ibm.teami.scmi.common.internal.ScmiPackage;

import org.eclipse.emf.ecore.EClass;

public class WorkspaceIHandleImpl extends SimpleItemHandleImpl implements WorkspaceIHandle {

	protected WorkspaceIHandleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ScmiPackage.eINSTANCE.getWorkspaceIHandle();
	}
}
