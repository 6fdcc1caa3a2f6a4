package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.teamz.supa.server.internal.common.model.SUPACancelSearchMessage;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Supa Cancel Search Message</b></em>'.
 * <p>
 * The following features are implemented:
 *   <ul>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPACancelSearchMessageImpl#getQueryId <em>Query Id</em>}</li>
 *   </ul>
 * </p>
 *
 */
public class SUPACancelSearchMessageImpl extends SUPAMessageImpl implements SUPACancelSearchMessage {
	/**
	 * The default value of the '{@link #getQueryId() <em>Query Id</em>}' attribute.
	 * @see #getQueryId()
	 */
	protected static final long QUERY_ID_EDEFAULT = 0L;

	/**
	 * The cached value of the '{@link #getQueryId() <em>Query Id</em>}' attribute.
	 * @see #getQueryId()
	 */
	protected long queryId = QUERY_ID_EDEFAULT;

	/**
	 * Bit in ALL_FLAGS that is set when the Query Id attribute has been set.
	 */
	protected static final int QUERY_ID_ESETFLAG = 1 << 2;

	/**
	 * Offset between the feature IDs of the EClass and the local feature numbers used below.
	 */
	private static final int EOFFSET_CORRECTION = SupaPackage.Literals.SUPA_CANCEL_SEARCH_MESSAGE.getFeatureID(SupaPackage.Literals.SUPA_CANCEL_SEARCH_MESSAGE__QUERY_ID) - 2;

	protected SUPACancelSearchMessageImpl() {
		super();
	}

	@Override	
	protected EClass eStaticClass() {
		return SupaPackage.Literals.SUPA_CANCEL_SEARCH_MESSAGE;
	}

	public long getQueryId() {
		return queryId;
	}

	/**
	 * Setting 0, the default, still marks the attribute as set. Bit 1<<2 shares the inherited
	 * ALL_FLAGS with the superclasses, so it must not overlap bits they use.
	 */
	public void setQueryId(long newQueryId) {
		long oldQueryId = queryId;
		queryId = newQueryId;
		boolean oldQueryIdESet = (ALL_FLAGS & QUERY_ID_ESETFLAG) != 0;
		ALL_FLAGS |= QUERY_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2 + EOFFSET_CORRECTION, oldQueryId, queryId, !oldQueryIdESet));
	}

	/**
	 * Resets to 0 and clears the bit. The notification marks a set-state change only if the value
	 * was set before.
	 */
	public void unsetQueryId() {
		long oldQueryId = queryId;
		boolean oldQueryIdESet = (ALL_FLAGS & QUERY_ID_ESETFLAG) != 0;
		queryId = QUERY_ID_EDEFAULT;
		ALL_FLAGS &= ~QUERY_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2 + EOFFSET_CORRECTION, oldQueryId, QUERY_ID_EDEFAULT, oldQueryIdESet));
	}

	public boolean isSetQueryId() {
		if ((ALL_FLAGS & QUERY_ID_ESETFLAG) != 0) return true;
		return false;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// EOFFSET_CORRECTION is the query ID's feature ID minus 2, so that ID becomes local case
		// 2. If it were 7, the offset is 5.
		switch (featureID - EOFFSET_CORRECTION) {
			case 2:
				// Always returns a boxed Long, never null, even when unset.
				return new Long(getQueryId());
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override	
	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 2:
				// newValue must be a non-null Long. Null throws NullPointerException on unboxing,
				// and other types throw ClassCastException.
				setQueryId(((Long)newValue).longValue());
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override	
	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 2:
				unsetQueryId();
				return;
		}
		super.eUnset(featureID);
	}

	@Override	
	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 2:
				return isSetQueryId();
		}
		return super.eIsSet(featureID);
	}

	@Override	
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == SUPACancelSearchMessage.class) {
			switch (baseFeatureID - EOFFSET_CORRECTION) {
				// Numbers other than the query ID map to -1.
				case 2: return 2 + EOFFSET_CORRECTION;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	@Override	
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (queryId: ");
		// The flag decides the output, so an unset value shows "<unset>" rather than 0.
		if ((ALL_FLAGS & QUERY_ID_ESETFLAG) != 0) result.append(queryId); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //SUPACancelSearchMessageImpl
