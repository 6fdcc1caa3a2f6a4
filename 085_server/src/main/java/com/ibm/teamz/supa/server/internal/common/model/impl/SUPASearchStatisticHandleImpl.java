/*
 * Binds the search-statistic item handle to its EMF metadata: all handle behaviour comes from
 * SimpleItemHandleImpl, and the class only reports which EClass describes it.
 */
package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.SimpleItemHandleImpl;
import com.ibm.teamz.supa.server.internal.common.model.SUPASearchStatisticHandle;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import org.eclipse.emf.ecore.EClass;

public class SUPASearchStatisticHandleImpl extends SimpleItemHandleImpl implements SUPASearchStatisticHandle
{
    protected int ALL_FLAGS = 0;

	protected SUPASearchStatisticHandleImpl() {
		super();
    }

    /**
     * EMF resolves this handle's reflective features against the EClass returned here.
     */
    protected EClass eStaticClass()
    {
        return SupaPackage.Literals.SUPA_SEARCH_STATISTIC_HANDLE;
    }

} //SUPASearchStatisticHandleImpl
