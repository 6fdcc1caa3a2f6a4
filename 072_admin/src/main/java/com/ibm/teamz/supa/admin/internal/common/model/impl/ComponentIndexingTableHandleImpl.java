package com.ibm.teamz.supa.admin.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.SimpleItemHandleImpl;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;
import com.ibm.teamz.supa.admin.internal.common.model.ComponentIndexingTableHandle;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Component Indexing Table Handle</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public class ComponentIndexingTableHandleImpl extends SimpleItemHandleImpl implements ComponentIndexingTableHandle {
	protected int ALL_FLAGS = 0;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected ComponentIndexingTableHandleImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return AdminPackage.Literals.COMPONENT_INDEXING_TABLE_HANDLE;
	}

} //ComponentIndexingTableHandleImpl
