/*
 * Handle class for a connection item. It adds no state and only reports its model class;
 * ScmiFactoryImpl, in the same package, creates it through the protected constructor.
 */
package com.ibm.teami.scmi.common.internal.impl;

import com.ibm.team.repository.common.model.impl.SimpleItemHandleImpl;
import com.ibm.teami.scmi.common.internal.AutoLoadConnectionInfoHandle;
import com.ibm.teami.scmi.common.internal.ScmiPackage;

import org.eclipse.emf.ecore.EClass;

public class AutoLoadConnectionInfoHandleImpl extends SimpleItemHandleImpl implements AutoLoadConnectionInfoHandle {

	protected AutoLoadConnectionInfoHandleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ScmiPackage.eINSTANCE.getAutoLoadConnectionInfoHandle();
	}
}
