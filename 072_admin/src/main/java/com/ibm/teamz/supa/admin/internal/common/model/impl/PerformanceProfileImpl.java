package com.ibm.teamz.supa.admin.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.supa.admin.common.model.IPerformanceProfile;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;
import com.ibm.teamz.supa.admin.internal.common.model.PerformanceProfile;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Performance Profile</b></em>'.
 * 
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * <li>{@link com.ibm.teamz.supa.admin.internal.common.model.impl.PerformanceProfileImpl#getSJXId <em>SJX Id</em>}</li>
 * <li>{@link com.ibm.teamz.supa.admin.internal.common.model.impl.PerformanceProfileImpl#getSigmaLatency
 * <em>Sigma Latency</em>}</li>
 * <li>{@link com.ibm.teamz.supa.admin.internal.common.model.impl.PerformanceProfileImpl#getAmountOfQueries
 * <em>Amount Of Queries</em>}</li>
 * <li>{@link com.ibm.teamz.supa.admin.internal.common.model.impl.PerformanceProfileImpl#getThroughput
 * <em>Throughput</em>}</li>
 * </ul>
 */
public class PerformanceProfileImpl extends HelperImpl implements PerformanceProfile {
	/**
	 * Bit flags recording which features have been set.
	 */
	protected int ALL_FLAGS = 0;

	/**
	 * The default value of the '{@link #getSJXId() <em>SJX Id</em>}' attribute.
	 * 
	 * @see #getSJXId()
	 */
	protected static final String SJX_ID_EDEFAULT = ""; //$NON-NLS-1$

	/**
	 * The cached value of the '{@link #getSJXId() <em>SJX Id</em>}' attribute.
	 * 
	 * @see #getSJXId()
	 */
	protected String sJXId = SJX_ID_EDEFAULT;

	/**
	 * The flag representing whether the '{@link #getSJXId()
	 * <em>SJX Id</em>}' attribute has been set.
	 */
	protected static final int SJX_ID_ESETFLAG = 1 << 1;

	/**
	 * The default value of the '{@link #getSigmaLatency() <em>Sigma Latency</em>}' attribute.
	 * 
	 * @see #getSigmaLatency()
	 */
	protected static final double SIGMA_LATENCY_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getSigmaLatency() <em>Sigma Latency</em>}' attribute.
	 * 
	 * @see #getSigmaLatency()
	 */
	protected double sigmaLatency = SIGMA_LATENCY_EDEFAULT;

	/**
	 * The flag representing whether the
	 * '{@link #getSigmaLatency() <em>Sigma Latency</em>}' attribute has been
	 * set.
	 */
	protected static final int SIGMA_LATENCY_ESETFLAG = 1 << 2;

	/**
	 * The default value of the '{@link #getAmountOfQueries()
	 * <em>Amount Of Queries</em>}' attribute.
	 * 
	 * @see #getAmountOfQueries()
	 */
	protected static final long AMOUNT_OF_QUERIES_EDEFAULT = 0L;

	/**
	 * The cached value of the '{@link #getAmountOfQueries()
	 * <em>Amount Of Queries</em>}' attribute.
	 * 
	 * @see #getAmountOfQueries()
	 */
	protected long amountOfQueries = AMOUNT_OF_QUERIES_EDEFAULT;

	/**
	 * The flag representing whether the
	 * '{@link #getAmountOfQueries() <em>Amount Of Queries</em>}' attribute has
	 * been set.
	 */
	protected static final int AMOUNT_OF_QUERIES_ESETFLAG = 1 << 3;

	/**
	 * The default value of the '{@link #getThroughput() <em>Throughput</em>}'
	 * attribute.
	 * 
	 * @see #getThroughput()
	 */
	protected static final double THROUGHPUT_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getThroughput() <em>Throughput</em>}'
	 * attribute.
	 * 
	 * @see #getThroughput()
	 */
	protected double throughput = THROUGHPUT_EDEFAULT;

	/**
	 * The flag representing whether the
	 * '{@link #getThroughput() <em>Throughput</em>}' attribute has been set.
	 */
	protected static final int THROUGHPUT_ESETFLAG = 1 << 4;

	// The offset correction to eliminate any features which are in the
	// superfeatures but not in this class.
	private static final int EOFFSET_CORRECTION = AdminPackage.Literals.PERFORMANCE_PROFILE.getFeatureID(AdminPackage.Literals.PERFORMANCE_PROFILE__SJX_ID) - 1;

	protected PerformanceProfileImpl()
	{
		super();
	}

	/**
	 * The EClass returned here must be the one EOFFSET_CORRECTION is computed from, or every
	 * feature ID used below would point at the wrong feature.
	 */
	protected EClass eStaticClass()
	{
		return AdminPackage.Literals.PERFORMANCE_PROFILE;
	}

	@Override
	public String getSJXId()
	{
		return sJXId;
	}

	/**
	 * Assigning any value, including the default or null, marks the attribute as set, and
	 * isSetSJXId stays true until unsetSJXId is called.
	 */
	@Override
	public void setSJXId(String newSJXId)
	{
		String oldSJXId = sJXId;
		sJXId = newSJXId;
		// The old set state is read before the flag is raised, so the notification can report
		// whether this call is the first to set the attribute.
		boolean oldSJXIdESet = (ALL_FLAGS & SJX_ID_ESETFLAG) != 0;
		ALL_FLAGS |= SJX_ID_ESETFLAG;
		// The field and flag change whether or not anyone listens; only the notification is
		// skipped when no adapter needs it.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1 + EOFFSET_CORRECTION, oldSJXId, sJXId, !oldSJXIdESet));
	}

	/**
	 * Restores the default and clears the flag; a notification is still sent when the attribute
	 * was already unset, with its last argument false.
	 */
	@Override
	public void unsetSJXId()
	{
		String oldSJXId = sJXId;
		boolean oldSJXIdESet = (ALL_FLAGS & SJX_ID_ESETFLAG) != 0;
		sJXId = SJX_ID_EDEFAULT;
		ALL_FLAGS &= ~(SJX_ID_ESETFLAG);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1 + EOFFSET_CORRECTION, oldSJXId, SJX_ID_EDEFAULT, oldSJXIdESet));
	}

	@Override
	public boolean isSetSJXId()
	{
		if ((ALL_FLAGS & SJX_ID_ESETFLAG) != 0)
			return true;
		return false;
	}

	@Override
	public double getSigmaLatency()
	{
		return sigmaLatency;
	}

	/**
	 * Same pattern as setSJXId: setting 0.0 explicitly still counts as set, which
	 * isSetSigmaLatency tells apart from never set.
	 */
	@Override
	public void setSigmaLatency(double newSigmaLatency)
	{
		double oldSigmaLatency = sigmaLatency;
		sigmaLatency = newSigmaLatency;
		boolean oldSigmaLatencyESet = (ALL_FLAGS & SIGMA_LATENCY_ESETFLAG) != 0;
		ALL_FLAGS |= SIGMA_LATENCY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2 + EOFFSET_CORRECTION, oldSigmaLatency, sigmaLatency, !oldSigmaLatencyESet));
	}

	@Override
	public void unsetSigmaLatency()
	{
		double oldSigmaLatency = sigmaLatency;
		boolean oldSigmaLatencyESet = (ALL_FLAGS & SIGMA_LATENCY_ESETFLAG) != 0;
		sigmaLatency = SIGMA_LATENCY_EDEFAULT;
		ALL_FLAGS &= ~(SIGMA_LATENCY_ESETFLAG);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2 + EOFFSET_CORRECTION, oldSigmaLatency, SIGMA_LATENCY_EDEFAULT, oldSigmaLatencyESet));
	}

	@Override
	public boolean isSetSigmaLatency()
	{
		if ((ALL_FLAGS & SIGMA_LATENCY_ESETFLAG) != 0)
			return true;
		return false;
	}

	@Override
	public long getAmountOfQueries()
	{
		return amountOfQueries;
	}

	@Override
	public void setAmountOfQueries(long newAmountOfQueries)
	{
		long oldAmountOfQueries = amountOfQueries;
		amountOfQueries = newAmountOfQueries;
		boolean oldAmountOfQueriesESet = (ALL_FLAGS & AMOUNT_OF_QUERIES_ESETFLAG) != 0;
		ALL_FLAGS |= AMOUNT_OF_QUERIES_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3 + EOFFSET_CORRECTION, oldAmountOfQueries, amountOfQueries, !oldAmountOfQueriesESet));
	}

	@Override
	public void unsetAmountOfQueries()
	{
		long oldAmountOfQueries = amountOfQueries;
		boolean oldAmountOfQueriesESet = (ALL_FLAGS & AMOUNT_OF_QUERIES_ESETFLAG) != 0;
		amountOfQueries = AMOUNT_OF_QUERIES_EDEFAULT;
		ALL_FLAGS &= ~(AMOUNT_OF_QUERIES_ESETFLAG);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3 + EOFFSET_CORRECTION, oldAmountOfQueries, AMOUNT_OF_QUERIES_EDEFAULT, oldAmountOfQueriesESet));
	}

	@Override
	public boolean isSetAmountOfQueries()
	{
		if ((ALL_FLAGS & AMOUNT_OF_QUERIES_ESETFLAG) != 0)
			return true;
		return false;
	}

	@Override
	public double getThroughput()
	{
		return throughput;
	}

	@Override
	public void setThroughput(double newThroughput)
	{
		double oldThroughput = throughput;
		throughput = newThroughput;
		boolean oldThroughputESet = (ALL_FLAGS & THROUGHPUT_ESETFLAG) != 0;
		ALL_FLAGS |= THROUGHPUT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4 + EOFFSET_CORRECTION, oldThroughput, throughput, !oldThroughputESet));
	}

	@Override
	public void unsetThroughput()
	{
		double oldThroughput = throughput;
		boolean oldThroughputESet = (ALL_FLAGS & THROUGHPUT_ESETFLAG) != 0;
		throughput = THROUGHPUT_EDEFAULT;
		ALL_FLAGS &= ~(THROUGHPUT_ESETFLAG);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 4 + EOFFSET_CORRECTION, oldThroughput, THROUGHPUT_EDEFAULT, oldThroughputESet));
	}

	@Override
	public boolean isSetThroughput()
	{
		if ((ALL_FLAGS & THROUGHPUT_ESETFLAG) != 0)
			return true;
		return false;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		// Feature IDs are shifted so that case 1 is SJX Id. If SJX Id had feature ID 5,
		// EOFFSET_CORRECTION would be 4 and IDs 5 to 8 would land on cases 1 to 4.
		switch (featureID - EOFFSET_CORRECTION)
		{
			case 1:
				return getSJXId();
			case 2:
				// Primitive attributes are boxed because the reflective API returns Object.
				return new Double(getSigmaLatency());
			case 3:
				return new Long(getAmountOfQueries());
			case 4:
				return new Double(getThroughput());
		}
		// IDs outside 1 to 4 after the shift belong to inherited features and are passed up.
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID - EOFFSET_CORRECTION)
		{
			case 1:
				// Each case expects exactly the boxed type of its attribute: an Integer for a
				// double feature throws ClassCastException, and null for a primitive one throws
				// NullPointerException. A null SJX Id is stored as given.
				setSJXId((String) newValue);
				return;
			case 2:
				setSigmaLatency(((Double) newValue).doubleValue());
				return;
			case 3:
				setAmountOfQueries(((Long) newValue).longValue());
				return;
			case 4:
				setThroughput(((Double) newValue).doubleValue());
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
				unsetSJXId();
				return;
			case 2:
				unsetSigmaLatency();
				return;
			case 3:
				unsetAmountOfQueries();
				return;
			case 4:
				unsetThroughput();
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
				return isSetSJXId();
			case 2:
				return isSetSigmaLatency();
			case 3:
				return isSetAmountOfQueries();
			case 4:
				return isSetThroughput();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass)
	{
		// The public interface is given no feature IDs here, so any lookup through it yields -1.
		if (baseClass == IPerformanceProfile.class)
		{
			switch (baseFeatureID)
			{
				default:
					return -1;
			}
		}
		if (baseClass == PerformanceProfile.class)
		{
			// For the model interface the IDs are the same as this class's: case n maps back to n
			// + EOFFSET_CORRECTION, anything else to -1.
			switch (baseFeatureID - EOFFSET_CORRECTION)
			{
				case 1: // SJX_ID : IPerformanceProfile
					return 1 + EOFFSET_CORRECTION;
				case 2: // SIGMA_LATENCY : IPerformanceProfile
					return 2 + EOFFSET_CORRECTION;
				case 3: // AMOUNT_OF_QUERIES : IPerformanceProfile
					return 3 + EOFFSET_CORRECTION;
				case 4: // THROUGHPUT : IPerformanceProfile
					return 4 + EOFFSET_CORRECTION;
				default:
					return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	@Override
	public String toString()
	{
		// A proxy prints only what the superclass gives, without attribute values.
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (sJXId: "); //$NON-NLS-1$
		// An unset attribute prints as <unset> rather than its default, so an explicit empty SJX
		// Id and an unset one read differently.
		if ((ALL_FLAGS & SJX_ID_ESETFLAG) != 0)
			result.append(sJXId);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", sigmaLatency: "); //$NON-NLS-1$
		if ((ALL_FLAGS & SIGMA_LATENCY_ESETFLAG) != 0)
			result.append(sigmaLatency);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", amountOfQueries: "); //$NON-NLS-1$
		if ((ALL_FLAGS & AMOUNT_OF_QUERIES_ESETFLAG) != 0)
			result.append(amountOfQueries);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", throughput: "); //$NON-NLS-1$
		if ((ALL_FLAGS & THROUGHPUT_ESETFLAG) != 0)
			result.append(throughput);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(')');
		return result.toString();
	}

} // PerformanceProfileImpl
