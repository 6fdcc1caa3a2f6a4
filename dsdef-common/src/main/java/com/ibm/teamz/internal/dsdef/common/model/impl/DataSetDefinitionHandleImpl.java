package com.ibm.teamz.internal.dsdef.common.model.impl;

import com.ibm.team.repository.common.model.impl.AuditableHandleImpl;
import com.ibm.teamz.internal.dsdef.common.model.DataSetDefinitionHandle;
import com.ibm.teamz.internal.dsdef.common.model.DsdefPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Data Set Definition Handle</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public class DataSetDefinitionHandleImpl extends AuditableHandleImpl implements DataSetDefinitionHandle {
	/**
	 * @ordered
	 */
	protected int ALL_FLAGS = 0;

	/**
	 * @generated
	 */
	protected DataSetDefinitionHandleImpl() {
		super();
	}

	/**
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return DsdefPackage.Literals.DATA_SET_DEFINITION_HANDLE;
	}

} // DataSetDefinitionHandleImpl
