/*
 * Handle class for a project-to-library mapping. It adds no state and only reports its model
 * class; ScmiFactoryImpl creates it through the protected constructor.
 */
package com.ibm.teami.scmi.common.internal.impl;

import com.ibm.team.repository.common.model.impl.SimpleItemHandleImpl;
import com.ibm.teami.scmi.common.internal.ProjectToLibraryMapHandle;
import com.ibm.teami.scmi.common.internal.ScmiPackage;

import org.eclipse.emf.ecore.EClass;

public class ProjectToLibraryMapHandleImpl extends SimpleItemHandleImpl implements ProjectToLibraryMapHandle {

	protected ProjectToLibraryMapHandleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ScmiPackage.eINSTANCE.getProjectToLibraryMapHandle();
	}
}
