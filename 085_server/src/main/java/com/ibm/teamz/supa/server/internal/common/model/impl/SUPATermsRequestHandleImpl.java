package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.SimpleItemHandleImpl;
import com.ibm.teamz.supa.server.internal.common.model.SUPATermsRequestHandle;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>SUPA Terms Request Handle</b></em>'. <!--
 * end-user-doc -->
 *
 * @generated
 */
public class SUPATermsRequestHandleImpl extends SimpleItemHandleImpl implements SUPATermsRequestHandle
{
	protected int ALL_FLAGS = 0;

	protected SUPATermsRequestHandleImpl()
	{
		super();
	}

	protected EClass eStaticClass()
	{
		return SupaPackage.Literals.SUPA_TERMS_REQUEST_HANDLE;
	}

} //SUPATermsRequestHandleImpl
