/*
 * Stores a change set id, a previous change set id, a contained distribution configuration and an
 * initialized boolean as an EMF model object, and records for each one whether it was explicitly
 * set. The set flags and the boolean's value share the single int ALL_FLAGS, with one bit each.
 * The typed setters and unsetters change the field and its flag, then send a notification when
 * listeners need it. The reflective eGet, eSet, eUnset and eIsSet turn package feature IDs into
 * local indexes 1 to 4 through EOFFSET_CORRECTION and pass each call to the typed methods. The
 * containment reference keeps both ends in step through eInverseAdd, eInverseRemove and one
 * NotificationChain that is dispatched after the change.
 */
package com.ibm.teamz.supa.admin.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.supa.admin.common.model.IChangeSetRecord;
import com.ibm.teamz.supa.admin.common.model.IDistributionConfiguration;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;
import com.ibm.teamz.supa.admin.internal.common.model.ChangeSetRecord;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Change Set Record</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.teamz.supa.admin.internal.common.model.impl.ChangeSetRecordImpl#getChangeSetId <em>Change Set Id</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.admin.internal.common.model.impl.ChangeSetRecordImpl#getDistributionConfiguration <em>Distribution Configuration</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.admin.internal.common.model.impl.ChangeSetRecordImpl#getPrevChangeSetId <em>Prev Change Set Id</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.admin.internal.common.model.impl.ChangeSetRecordImpl#isInitialized <em>Initialized</em>}</li>
 * </ul>
 *
 */
public class ChangeSetRecordImpl extends HelperImpl implements ChangeSetRecord {
	/**
	 * Bit field holding the "is set" flags of the features and the value of the boolean feature.
	 */
	protected int ALL_FLAGS = 0;


	/**
	 * The default value of the '{@link #getChangeSetId() <em>Change Set Id</em>}' feature.
	 * @see #getChangeSetId()
	 */
	protected static final String CHANGE_SET_ID_EDEFAULT = "";

	/**
	 * The cached value of the '{@link #getChangeSetId() <em>Change Set Id</em>}' feature.
	 * @see #getChangeSetId()
	 */
	protected String changeSetId = CHANGE_SET_ID_EDEFAULT;

	/**
	 * The flag representing whether the Change Set Id feature has been set.
	 */
	protected static final int CHANGE_SET_ID_ESETFLAG = 1 << 1;

	/**
	 * The cached value of the '{@link #getDistributionConfiguration() <em>Distribution Configuration</em>}' containment reference.
	 * @see #getDistributionConfiguration()
	 */
	protected IDistributionConfiguration distributionConfiguration;

	/**
	 * The flag representing whether the Distribution Configuration containment reference has been set.
	 */
	protected static final int DISTRIBUTION_CONFIGURATION_ESETFLAG = 1 << 2;

	/**
	 * The default value of the '{@link #getPrevChangeSetId() <em>Prev Change Set Id</em>}' feature.
	 * @see #getPrevChangeSetId()
	 */
	protected static final String PREV_CHANGE_SET_ID_EDEFAULT = "";

	/**
	 * The cached value of the '{@link #getPrevChangeSetId() <em>Prev Change Set Id</em>}' feature.
	 * @see #getPrevChangeSetId()
	 */
	protected String prevChangeSetId = PREV_CHANGE_SET_ID_EDEFAULT;

	/**
	 * The flag representing whether the Prev Change Set Id feature has been set.
	 */
	protected static final int PREV_CHANGE_SET_ID_ESETFLAG = 1 << 3;

	/**
	 * The default value of the '{@link #isInitialized() <em>Initialized</em>}' feature.
	 * @see #isInitialized()
	 */
	protected static final boolean INITIALIZED_EDEFAULT = false;

	/**
	 * The flag representing the value of the '{@link #isInitialized() <em>Initialized</em>}' feature.
	 * @see #isInitialized()
	 */
	protected static final int INITIALIZED_EFLAG = 1 << 4;

	/**
	 * The flag representing whether the Initialized feature has been set.
	 */
	protected static final int INITIALIZED_ESETFLAG = 1 << 5;

	/**
	 * Integer offset needed to convert between model-specific feature
	 * identifiers and the new set of IDs specific to this particular
	 * class.
	 */
	private static final int EOFFSET_CORRECTION = 
	  AdminPackage.Literals.CHANGE_SET_RECORD.getFeatureID
	  (AdminPackage.Literals.CHANGE_SET_RECORD__CHANGE_SET_ID) - 1;

	/**
	 * Fields start at their defaults and ALL_FLAGS is zero, so every is-set query returns false
	 * until a setter runs.
	 */
	protected ChangeSetRecordImpl() {
		super();
	}

	/**
	 * Ties reflective lookups to the CHANGE_SET_RECORD class in the package literals, which is
	 * also where EOFFSET_CORRECTION reads its base feature ID.
	 */
	@Override
	protected EClass eStaticClass() {
		return AdminPackage.Literals.CHANGE_SET_RECORD;
	}

	public String getChangeSetId() {
		return changeSetId;
	}

	/**
	 * Assigns even when the value is unchanged or null. The notification's last argument is true
	 * only on the first set. The feature ID is local index 1 plus EOFFSET_CORRECTION: if the
	 * package gives Change Set Id the ID 5, the offset is 4 and the notification carries 5.
	 */
	public void setChangeSetId(String newChangeSetId) {
		String oldChangeSetId = changeSetId;
		changeSetId = newChangeSetId;
		// The old set flag must be read before it is turned on, or the notification could never
		// report a first set.
		boolean oldChangeSetIdESet = (ALL_FLAGS & CHANGE_SET_ID_ESETFLAG) != 0;
		ALL_FLAGS |= CHANGE_SET_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1+EOFFSET_CORRECTION, oldChangeSetId, changeSetId, !oldChangeSetIdESet));
	}

	/**
	 * Restores the empty-string default and clears the flag, and the notification reports whether
	 * the feature had been set before.
	 */
	public void unsetChangeSetId() {
		String oldChangeSetId = changeSetId;
		boolean oldChangeSetIdESet = (ALL_FLAGS & CHANGE_SET_ID_ESETFLAG) != 0;
		changeSetId = CHANGE_SET_ID_EDEFAULT;
		ALL_FLAGS &= ~CHANGE_SET_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1+EOFFSET_CORRECTION, oldChangeSetId, CHANGE_SET_ID_EDEFAULT, oldChangeSetIdESet));
	}

	public boolean isSetChangeSetId() {
        if ((ALL_FLAGS & CHANGE_SET_ID_ESETFLAG) != 0) {
            return true;
        }
        return false;
	}

	public IDistributionConfiguration getDistributionConfiguration() {
		return distributionConfiguration;
	}

	/**
	 * Low-level half of the containment setter. It swaps the field and flag without touching the
	 * child's side, then appends its notification to msgs, or starts the chain with it when msgs
	 * is null, and leaves dispatch to the caller.
	 */
	public NotificationChain basicSetDistributionConfiguration(IDistributionConfiguration newDistributionConfiguration, NotificationChain msgs) {
		IDistributionConfiguration oldDistributionConfiguration = distributionConfiguration;
		distributionConfiguration = newDistributionConfiguration;
		boolean oldDistributionConfigurationESet = (ALL_FLAGS & DISTRIBUTION_CONFIGURATION_ESETFLAG) != 0;
		ALL_FLAGS |= DISTRIBUTION_CONFIGURATION_ESETFLAG;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 2+EOFFSET_CORRECTION, oldDistributionConfiguration, newDistributionConfiguration, !oldDistributionConfigurationESet);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * For a different value, it detaches the old child, attaches the new one, stores it and
	 * dispatches all gathered notifications together. For the same value, including null to null,
	 * only the set flag changes and a SET notification with equal old and new values is still
	 * sent.
	 */
	public void setDistributionConfiguration(IDistributionConfiguration newDistributionConfiguration) {
		if (newDistributionConfiguration != distributionConfiguration) {
			NotificationChain msgs = null;
			// EOPPOSITE_FEATURE_BASE minus the feature ID is the EMF code for a containment
			// without an explicit opposite, and it tells the child which container feature it is
			// leaving.
			if (distributionConfiguration != null)
				msgs = ((InternalEObject)distributionConfiguration).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - (2+EOFFSET_CORRECTION), null, msgs);
			if (newDistributionConfiguration != null)
				msgs = ((InternalEObject)newDistributionConfiguration).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - (2+EOFFSET_CORRECTION), null, msgs);
			// Runs after the inverse calls so its notification joins the same chain and listeners
			// get all changes in one dispatch.
			msgs = basicSetDistributionConfiguration(newDistributionConfiguration, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else {
			boolean oldDistributionConfigurationESet = (ALL_FLAGS & DISTRIBUTION_CONFIGURATION_ESETFLAG) != 0;
			ALL_FLAGS |= DISTRIBUTION_CONFIGURATION_ESETFLAG;
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.SET, 2+EOFFSET_CORRECTION, newDistributionConfiguration, newDistributionConfiguration, !oldDistributionConfigurationESet));
		}
	}

	/**
	 * Unset counterpart of basicSetDistributionConfiguration, and it is also reached through
	 * eInverseRemove when the child leaves this container.
	 */
	public NotificationChain basicUnsetDistributionConfiguration(NotificationChain msgs) {
		IDistributionConfiguration oldDistributionConfiguration = distributionConfiguration;
		distributionConfiguration = null;
		boolean oldDistributionConfigurationESet = (ALL_FLAGS & DISTRIBUTION_CONFIGURATION_ESETFLAG) != 0;
		ALL_FLAGS &= ~DISTRIBUTION_CONFIGURATION_ESETFLAG;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.UNSET, 2+EOFFSET_CORRECTION, oldDistributionConfiguration, null, oldDistributionConfigurationESet);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * With a child present, the child is detached first and basicUnsetDistributionConfiguration
	 * adds its notification to the chain. With none, only the flag is cleared and an UNSET
	 * carrying null values still tells listeners whether the feature had been set.
	 */
	public void unsetDistributionConfiguration() {
		if (distributionConfiguration != null) {
			NotificationChain msgs = null;
			msgs = ((InternalEObject)distributionConfiguration).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - (2+EOFFSET_CORRECTION), null, msgs);
			msgs = basicUnsetDistributionConfiguration(msgs);
			if (msgs != null) msgs.dispatch();
		}
		else {
			boolean oldDistributionConfigurationESet = (ALL_FLAGS & DISTRIBUTION_CONFIGURATION_ESETFLAG) != 0;
			ALL_FLAGS &= ~DISTRIBUTION_CONFIGURATION_ESETFLAG;
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.UNSET, 2+EOFFSET_CORRECTION, null, null, oldDistributionConfigurationESet));
		}
	}

	public boolean isSetDistributionConfiguration() {
        if ((ALL_FLAGS & DISTRIBUTION_CONFIGURATION_ESETFLAG) != 0) {
            return true;
        }
        return false;
	}

	public String getPrevChangeSetId() {
		return prevChangeSetId;
	}

	/**
	 * Same pattern as setChangeSetId, using local index 3.
	 */
	public void setPrevChangeSetId(String newPrevChangeSetId) {
		String oldPrevChangeSetId = prevChangeSetId;
		prevChangeSetId = newPrevChangeSetId;
		boolean oldPrevChangeSetIdESet = (ALL_FLAGS & PREV_CHANGE_SET_ID_ESETFLAG) != 0;
		ALL_FLAGS |= PREV_CHANGE_SET_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3+EOFFSET_CORRECTION, oldPrevChangeSetId, prevChangeSetId, !oldPrevChangeSetIdESet));
	}

	/**
	 * Restores the empty-string default and clears the flag, reporting the earlier set state in
	 * the notification.
	 */
	public void unsetPrevChangeSetId() {
		String oldPrevChangeSetId = prevChangeSetId;
		boolean oldPrevChangeSetIdESet = (ALL_FLAGS & PREV_CHANGE_SET_ID_ESETFLAG) != 0;
		prevChangeSetId = PREV_CHANGE_SET_ID_EDEFAULT;
		ALL_FLAGS &= ~PREV_CHANGE_SET_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3+EOFFSET_CORRECTION, oldPrevChangeSetId, PREV_CHANGE_SET_ID_EDEFAULT, oldPrevChangeSetIdESet));
	}

	public boolean isSetPrevChangeSetId() {
        if ((ALL_FLAGS & PREV_CHANGE_SET_ID_ESETFLAG) != 0) {
            return true;
        }
        return false;
	}

	/**
	 * The value lives in the INITIALIZED_EFLAG bit, not in a field, so an unset feature reads as
	 * false, matching INITIALIZED_EDEFAULT.
	 */
	public boolean isInitialized() {
        if ((ALL_FLAGS & INITIALIZED_EFLAG) != 0) {
            return true;
        }
        return false;
	}

	public void setInitialized(boolean newInitialized) {
		// The old value is captured before the bit changes so the notification can carry both
		// values. Setting false still marks the feature set: afterwards only the set bit is on, so
		// isInitialized() returns false while isSetInitialized() returns true.
		boolean oldInitialized = (ALL_FLAGS & INITIALIZED_EFLAG) != 0;
		if (newInitialized) {
            ALL_FLAGS |= INITIALIZED_EFLAG;
        } else {
            ALL_FLAGS &= ~INITIALIZED_EFLAG;
        }
		boolean oldInitializedESet = (ALL_FLAGS & INITIALIZED_ESETFLAG) != 0;
		ALL_FLAGS |= INITIALIZED_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4+EOFFSET_CORRECTION, oldInitialized, newInitialized, !oldInitializedESet));
	}

	/**
	 * Clears both the value bit and the set bit, so a later isInitialized() returns the false
	 * default.
	 */
	public void unsetInitialized() {
		boolean oldInitialized = (ALL_FLAGS & INITIALIZED_EFLAG) != 0;
		boolean oldInitializedESet = (ALL_FLAGS & INITIALIZED_ESETFLAG) != 0;
		ALL_FLAGS &= ~INITIALIZED_EFLAG;
		ALL_FLAGS &= ~INITIALIZED_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 4+EOFFSET_CORRECTION, oldInitialized, INITIALIZED_EDEFAULT, oldInitializedESet));
	}

	public boolean isSetInitialized() {
	    if ((ALL_FLAGS & INITIALIZED_ESETFLAG) != 0) {
	        return true;
	    }
		return false;
	}

	/**
	 * Called when the contained distribution configuration is detached from this record. Local
	 * case 2 clears only this side and returns the chain for the caller to dispatch, and other IDs
	 * go to the superclass.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Subtracting EOFFSET_CORRECTION turns the package-wide ID into the local index 1 to 4
		// that every switch here uses.
		switch (featureID-EOFFSET_CORRECTION) {
			case 2:
				return basicUnsetDistributionConfiguration(msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * The boolean is returned boxed. resolve and coreType are passed on only for IDs outside 1 to
	 * 4, which the superclass handles.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID-EOFFSET_CORRECTION) {
			case 1:
				return getChangeSetId();
			case 2:
				return getDistributionConfiguration();
			case 3:
				return getPrevChangeSetId();
			case 4:
				return isInitialized() ? Boolean.TRUE : Boolean.FALSE;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Each case calls the typed setter so flags and notifications stay consistent. Values are cast
	 * to the feature's type, so a value of the wrong type fails with ClassCastException.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void eSet(int featureID, Object newValue) {
		switch (featureID-EOFFSET_CORRECTION) {
			case 1:
				setChangeSetId((String)newValue);
				return;
			case 2:
				setDistributionConfiguration((IDistributionConfiguration)newValue);
				return;
			case 3:
				setPrevChangeSetId((String)newValue);
				return;
			case 4:
				setInitialized((Boolean)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Each case calls the typed unsetter, which restores the default, clears the set flag and
	 * sends an UNSET notification.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID-EOFFSET_CORRECTION) {
			case 1:
				unsetChangeSetId();
				return;
			case 2:
				unsetDistributionConfiguration();
				return;
			case 3:
				unsetPrevChangeSetId();
				return;
			case 4:
				unsetInitialized();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Reports the set flags, not whether a value differs from its default, so a feature set to its
	 * default value still counts as set.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID-EOFFSET_CORRECTION) {
			case 1:
				return isSetChangeSetId();
			case 2:
				return isSetDistributionConfiguration();
			case 3:
				return isSetPrevChangeSetId();
			case 4:
				return isSetInitialized();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Maps feature IDs from a supertype to this class. IChangeSetRecord has no mapped features and
	 * yields -1. For ChangeSetRecord the IDs match, so indexes 1 to 4 come back unchanged and any
	 * other index gives -1.
	 */
	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == IChangeSetRecord.class) {
			return -1;
		}
		if (baseClass == ChangeSetRecord.class) {
			switch (baseFeatureID-EOFFSET_CORRECTION) {
				case 1: return 1+EOFFSET_CORRECTION;
				case 2: return 2+EOFFSET_CORRECTION;
				case 3: return 3+EOFFSET_CORRECTION;
				case 4: return 4+EOFFSET_CORRECTION;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	/**
	 * Proxies use only the superclass text. Unset features print as <unset> rather than as their
	 * defaults, and the distribution configuration is left out. A record whose only set feature is
	 * changeSetId abc ends with (changeSetId: abc, prevChangeSetId: <unset>, initialized:
	 * <unset>).
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (changeSetId: ");
		if ((ALL_FLAGS & CHANGE_SET_ID_ESETFLAG) != 0) {
            result.append(changeSetId);
        } else {
            result.append("<unset>");
        }
		result.append(", prevChangeSetId: ");
		if ((ALL_FLAGS & PREV_CHANGE_SET_ID_ESETFLAG) != 0) {
            result.append(prevChangeSetId);
        } else {
            result.append("<unset>");
        }
		result.append(", initialized: ");
		if ((ALL_FLAGS & INITIALIZED_ESETFLAG) != 0) {
            result.append((ALL_FLAGS & INITIALIZED_EFLAG) != 0);
        } else {
            result.append("<unset>");
        }
		result.append(')');
		return result.toString();
	}

} //ChangeSetRecordImpl
