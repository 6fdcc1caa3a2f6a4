package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.SimpleItemHandleImpl;
import com.ibm.teamz.supa.server.internal.common.model.EngineInfoHandle;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Engine Info Handle</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * </ul>
 *
 * Java conversion of: "Class EngineInfoHandle"
 * @generated
 */
public class EngineInfoHandleImpl extends SimpleItemHandleImpl implements EngineInfoHandle {
	protected int ALL_FLAGS = 0;

	/**
	 * <!-- begin-user-doc -->
	 *  Default constructor
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EngineInfoHandleImpl() {
		super();
		}

	/**
	 * <!-- begin-user-doc -->
	 *  For internal use only.
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() {
		return SupaPackage.Literals.ENGINE_INFO_HANDLE;
	}

} //EngineInfoHandleImpl
