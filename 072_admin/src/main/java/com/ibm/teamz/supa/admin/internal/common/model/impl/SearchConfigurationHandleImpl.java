package com.ibm.teamz.supa.admin.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.SimpleItemHandleImpl;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;
import com.ibm.teamz.supa.admin.internal.common.model.SearchConfigurationHandle;

import org.eclipse.emf.ecore.EClass;

/**
 *
 * @generated This classes source code is in whole or significant part generated.  It should not be modified!
 */
public class SearchConfigurationHandleImpl extends SimpleItemHandleImpl implements SearchConfigurationHandle 
{
	/**
	 * bit flags describing which state. Optimization to avoid separate boolean
	 * fields for trivial state. ALL_FLAGS corresponds to the union of all *
	 * XXX_ESETFLAG values defined below *
	 * 
	 * @generated This field/method will be replaced during code generation 
	 */
	protected int ALL_FLAGS = 0;
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	protected SearchConfigurationHandleImpl() {
		super();
	}
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	protected EClass eStaticClass() {
		return AdminPackage.Literals.SEARCH_CONFIGURATION_HANDLE;
	}
} //SearchConfigurationHandleImpl
