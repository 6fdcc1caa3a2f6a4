/*
 * Holds an int index and a reference to a performance profile, each paired with a bit in ALL_FLAGS
 * so that "never set" can be told apart from a value equal to the default or null. Changing the
 * reference first asks the old and new profile objects to drop or add their link back to this
 * object, then updates this side, collecting every notification into one chain that is dispatched
 * at the end. The reflective eGet, eSet, eUnset and eIsSet methods subtract EOFFSET_CORRECTION
 * from the feature ID, so local ID 1 means index and 2 means the profile, and pass any other ID to
 * HelperImpl.
 */
package com.ibm.teamz.supa.admin.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.supa.admin.common.model.IPerformanceProfile;
import com.ibm.teamz.supa.admin.common.model.ISJXDistributionConfiguration;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;
import com.ibm.teamz.supa.admin.internal.common.model.SJXDistributionConfiguration;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object
 * '<em><b>SJX Distribution Configuration</b></em>'.
 * 
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * <li>
 * {@link com.ibm.teamz.supa.admin.internal.common.model.impl.SJXDistributionConfigurationImpl#getIndex
 * <em>Index</em>}</li>
 * <li>
 * {@link com.ibm.teamz.supa.admin.internal.common.model.impl.SJXDistributionConfigurationImpl#getPerformanceProfile
 * <em>Performance Profile</em>}</li>
 * </ul>
 */
public class SJXDistributionConfigurationImpl extends HelperImpl implements SJXDistributionConfiguration {
	/**
	 * Bit flags recording which features have been set.
	 */
	protected int ALL_FLAGS = 0;

	/**
	 * The default value of the '{@link #getIndex() <em>Index</em>}' attribute.
	 * 
	 * @see #getIndex()
	 */
	protected static final int INDEX_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getIndex() <em>Index</em>}' attribute.
	 * 
	 * @see #getIndex()
	 */
	protected int index = INDEX_EDEFAULT;

	/**
	 * The flag representing whether the '{@link #getIndex()
	 * <em>Index</em>}' attribute has been set.
	 */
	protected static final int INDEX_ESETFLAG = 1 << 1;

	/**
	 * The cached value of the '{@link #getPerformanceProfile()
	 * <em>Performance Profile</em>}' reference.
	 * 
	 * @see #getPerformanceProfile()
	 */
	protected IPerformanceProfile performanceProfile;

	/**
	 * The flag representing whether the
	 * '{@link #getPerformanceProfile() <em>Performance Profile</em>}'
	 * reference has been set.
	 */
	protected static final int PERFORMANCE_PROFILE_ESETFLAG = 1 << 2;

	// The offset correction to eliminate any features which are in the
	// superfeatures but not in this class.
	private static final int EOFFSET_CORRECTION = AdminPackage.Literals.SJX_DISTRIBUTION_CONFIGURATION.getFeatureID(AdminPackage.Literals.SJX_DISTRIBUTION_CONFIGURATION__INDEX)
			- 1;

	protected SJXDistributionConfigurationImpl()
	{
		super();
	}

	protected EClass eStaticClass()
	{
		return AdminPackage.Literals.SJX_DISTRIBUTION_CONFIGURATION;
	}

	@Override
	public int getIndex()
	{
		return index;
	}

	@Override
	public void setIndex(int newIndex)
	{
		int oldIndex = index;
		index = newIndex;
		// The flag is read before the OR below, so it records whether index was set before this
		// call; the notification's last argument is true only on the first set, even when the new
		// value equals the default.
		boolean oldIndexESet = (ALL_FLAGS & INDEX_ESETFLAG) != 0;
		ALL_FLAGS |= INDEX_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1 + EOFFSET_CORRECTION, oldIndex, index, !oldIndexESet));
	}

	@Override
	public void unsetIndex()
	{
		int oldIndex = index;
		boolean oldIndexESet = (ALL_FLAGS & INDEX_ESETFLAG) != 0;
		// Unset restores the default and clears the bit; the notification reports a set-state
		// change only if the bit was on beforehand.
		index = INDEX_EDEFAULT;
		ALL_FLAGS &= ~(INDEX_ESETFLAG);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1 + EOFFSET_CORRECTION, oldIndex, INDEX_EDEFAULT, oldIndexESet));
	}

	@Override
	public boolean isSetIndex()
	{
		if ((ALL_FLAGS & INDEX_ESETFLAG) != 0)
			return true;
		return false;
	}

	@Override
	public IPerformanceProfile getPerformanceProfile()
	{
		return performanceProfile;
	}

	public NotificationChain basicSetPerformanceProfile(
			IPerformanceProfile newPerformanceProfile, NotificationChain msgs)
	{
		// Updates only this side and never touches the profile's inverse link; callers handle that
		// and must dispatch the returned chain.
		IPerformanceProfile oldPerformanceProfile = performanceProfile;
		performanceProfile = newPerformanceProfile;
		boolean oldPerformanceProfileESet = (ALL_FLAGS & PERFORMANCE_PROFILE_ESETFLAG) != 0;
		ALL_FLAGS |= PERFORMANCE_PROFILE_ESETFLAG;
		if (eNotificationRequired())
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 2 + EOFFSET_CORRECTION, oldPerformanceProfile, newPerformanceProfile, !oldPerformanceProfileESet);
			// A null chain is replaced by this notification, otherwise it is appended, so the
			// result is null only when no notification was required and msgs was null.
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setPerformanceProfile(IPerformanceProfile newPerformanceProfile)
	{
		// Identity comparison: re-setting the same object, including null to null, skips the
		// inverse calls and only turns the set bit on and fires a notification whose old and new
		// values are equal.
		if (newPerformanceProfile != performanceProfile)
		{
			NotificationChain msgs = null;
			if (performanceProfile != null)
				msgs = ((InternalEObject) performanceProfile).eInverseRemove(this, -3 - EOFFSET_CORRECTION, null, msgs);
			if (newPerformanceProfile != null)
				msgs = ((InternalEObject) newPerformanceProfile).eInverseAdd(this, -3 - EOFFSET_CORRECTION, null, msgs);
			msgs = basicSetPerformanceProfile(newPerformanceProfile, msgs);
			// The chain stays null when there was nothing to notify, so dispatch is skipped.
			if (msgs != null)
				msgs.dispatch();
		}
		else
		{
			boolean oldPerformanceProfileESet = (ALL_FLAGS & PERFORMANCE_PROFILE_ESETFLAG) != 0;
			ALL_FLAGS |= PERFORMANCE_PROFILE_ESETFLAG;
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.SET, 2 + EOFFSET_CORRECTION, newPerformanceProfile, newPerformanceProfile, !oldPerformanceProfileESet));
		}
	}

	public NotificationChain basicUnsetPerformanceProfile(
			NotificationChain msgs)
	{
		IPerformanceProfile oldPerformanceProfile = performanceProfile;
		// A reference has no default constant here; unsetting stores null.
		performanceProfile = null;
		boolean oldPerformanceProfileESet = (ALL_FLAGS & PERFORMANCE_PROFILE_ESETFLAG) != 0;
		ALL_FLAGS &= ~(PERFORMANCE_PROFILE_ESETFLAG);
		if (eNotificationRequired())
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.UNSET, 2 + EOFFSET_CORRECTION, oldPerformanceProfile, null, oldPerformanceProfileESet);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void unsetPerformanceProfile()
	{
		// With no profile held there is no inverse link to remove, so only the set bit is cleared
		// and an UNSET is fired with null old and new values.
		if (performanceProfile != null)
		{
			NotificationChain msgs = null;
			// The profile is told to drop its link first, then this side is cleared; both
			// notifications travel in the same chain.
			msgs = ((InternalEObject) performanceProfile).eInverseRemove(this, -3 - EOFFSET_CORRECTION, null, msgs);
			msgs = basicUnsetPerformanceProfile(msgs);
			if (msgs != null)
				msgs.dispatch();
		}
		else
		{
			boolean oldPerformanceProfileESet = (ALL_FLAGS & PERFORMANCE_PROFILE_ESETFLAG) != 0;
			ALL_FLAGS &= ~(PERFORMANCE_PROFILE_ESETFLAG);
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.UNSET, 2 + EOFFSET_CORRECTION, null, null, oldPerformanceProfileESet));
		}
	}

	@Override
	public boolean isSetPerformanceProfile()
	{
		if ((ALL_FLAGS & PERFORMANCE_PROFILE_ESETFLAG) != 0)
			return true;
		return false;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd,
			int featureID, NotificationChain msgs)
	{
		// Reached when the far end removes the link; case 2 clears the reference through
		// basicUnsetPerformanceProfile, which does not call back into the profile, so the two ends
		// do not recurse. This also clears the set bit.
		switch (featureID - EOFFSET_CORRECTION)
		{
			case 2:
				return basicUnsetPerformanceProfile(msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID - EOFFSET_CORRECTION)
		{
			case 1:
				// The int is boxed for the reflective API; eSet below expects an Integer, so any
				// other type fails with ClassCastException and null with NullPointerException.
				return new Integer(getIndex());
			case 2:
				return getPerformanceProfile();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID - EOFFSET_CORRECTION)
		{
			case 1:
				setIndex(((Integer) newValue).intValue());
				return;
			case 2:
				setPerformanceProfile((IPerformanceProfile) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID)
	{
		switch (featureID - EOFFSET_CORRECTION)
		{
			case 1:
				unsetIndex();
				return;
			case 2:
				unsetPerformanceProfile();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID)
	{
		switch (featureID - EOFFSET_CORRECTION)
		{
			case 1:
				return isSetIndex();
			case 2:
				return isSetPerformanceProfile();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass)
	{
		// The switch holds only a default branch, so every feature asked for through
		// ISJXDistributionConfiguration yields -1.
		if (baseClass == ISJXDistributionConfiguration.class)
		{
			switch (baseFeatureID)
			{
				default:
					return -1;
			}
		}
		if (baseClass == SJXDistributionConfiguration.class)
		{
			// Example: if getFeatureID reports INDEX as 5, EOFFSET_CORRECTION is 4; base ID 5
			// gives case 1 and returns 5, base ID 6 gives case 2 and returns 6, anything else
			// returns -1.
			switch (baseFeatureID - EOFFSET_CORRECTION)
			{
				case 1: // INDEX : ISJXDistributionConfiguration
					return 1 + EOFFSET_CORRECTION;
				case 2: // PERFORMANCE_PROFILE : ISJXDistributionConfiguration
					return 2 + EOFFSET_CORRECTION;
				default:
					return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	@Override
	public String toString()
	{
		// A proxy has not been resolved, so its local field values are left out and only the
		// inherited text is returned.
		if (eIsProxy())
			return super.toString();

		// Only index is appended, shown as "<unset>" while its bit is clear; the performance
		// profile reference is not printed.
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (index: "); //$NON-NLS-1$
		if ((ALL_FLAGS & INDEX_ESETFLAG) != 0)
			result.append(index);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(')');
		return result.toString();
	}

} // SJXDistributionConfigurationImpl
