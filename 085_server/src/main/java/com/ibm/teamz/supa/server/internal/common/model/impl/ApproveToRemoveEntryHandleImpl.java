package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.SimpleItemHandleImpl;
import com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveEntryHandle;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Approve To Remove Entry Handle</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * </ul>
 *
 * Java conversion of: "Class ApproveToRemoveEntryHandle"
 * @generated
 */
public class ApproveToRemoveEntryHandleImpl extends SimpleItemHandleImpl implements ApproveToRemoveEntryHandle {
	protected int ALL_FLAGS = 0;

	/**
	 * <!-- begin-user-doc -->
	 *  Default constructor
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected ApproveToRemoveEntryHandleImpl() {
		super();
		}

	/**
	 * <!-- begin-user-doc -->
	 *  For internal use only.
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() {
		return SupaPackage.Literals.APPROVE_TO_REMOVE_ENTRY_HANDLE;
	}

} //ApproveToRemoveEntryHandleImpl
