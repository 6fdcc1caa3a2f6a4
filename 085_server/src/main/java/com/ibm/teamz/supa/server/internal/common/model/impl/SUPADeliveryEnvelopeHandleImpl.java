package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.SimpleItemHandleImpl;
import com.ibm.teamz.supa.server.internal.common.model.SUPADeliveryEnvelopeHandle;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>SUPA Delivery Envelope Handle</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public class SUPADeliveryEnvelopeHandleImpl extends SimpleItemHandleImpl implements SUPADeliveryEnvelopeHandle {
    protected int ALL_FLAGS = 0;

	protected SUPADeliveryEnvelopeHandleImpl() {
        super();
    }

    protected EClass eStaticClass() {
        return SupaPackage.Literals.SUPA_DELIVERY_ENVELOPE_HANDLE;
    }

}
