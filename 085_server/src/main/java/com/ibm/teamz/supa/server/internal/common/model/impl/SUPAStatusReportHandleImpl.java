/*
 * Ties the status-report item handle to its EMF metadata, taking handle behaviour from
 * SimpleItemHandleImpl and adding only the EClass lookup.
 */
package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.SimpleItemHandleImpl;
import com.ibm.teamz.supa.server.internal.common.model.SUPAStatusReportHandle;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import org.eclipse.emf.ecore.EClass;

public class SUPAStatusReportHandleImpl extends SimpleItemHandleImpl implements SUPAStatusReportHandle
{
    protected int ALL_FLAGS = 0;

	/**
	 * Protected, so only subclasses and same-package code can create these handles.
	 */
	protected SUPAStatusReportHandleImpl() {
		super();
    }

    protected EClass eStaticClass()
    {
        return SupaPackage.Literals.SUPA_STATUS_REPORT_HANDLE;
    }

} //SUPAStatusReportHandleImpl
