/*
 * Implements a persisted status report item: a numeric report ID, three boolean stage and error
 * flags, and a contained list of component status reports. The long ID lives in its own field,
 * while each boolean is packed into the ALL_FLAGS bit mask next to a second bit that records
 * whether it was explicitly set. The typed getters, setters and unsetters are the real logic, and
 * each setter or unsetter raises an EMF notification when listeners need one. The reflective eGet,
 * eSet, eUnset and eIsSet methods reach those typed methods by shifting the incoming feature ID by
 * EOFFSET_CORRECTION and switching on local numbers 18 to 22.
 */
package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.SimpleItemImpl;
import com.ibm.teamz.supa.server.internal.common.model.SUPAComponentStatusReport;
import com.ibm.teamz.supa.server.internal.common.model.SUPAStatusReport;
import com.ibm.teamz.supa.server.internal.common.model.SUPAStatusReportHandle;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>SUPA Status Report</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAStatusReportImpl#getReportID <em>Report ID</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAStatusReportImpl#isInInitializationStage <em>In Initialization Stage</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAStatusReportImpl#isInRecoveryStage <em>In Recovery Stage</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAStatusReportImpl#isEncounteredSevereError <em>Encountered Severe Error</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAStatusReportImpl#getComponentReports <em>Component Reports</em>}</li>
 * </ul>
 * </p>
 *
 */
public class SUPAStatusReportImpl extends SimpleItemImpl implements SUPAStatusReport
{
	/**
	 * Bit mask shared by every attribute below: bits 11, 13, 15 and 17 record "explicitly set",
	 * while bits 12, 14 and 16 hold the boolean values themselves. The report ID's value is kept
	 * in its own field. No code in this class reads or writes bits 0 to 10.
	 */
	protected int ALL_FLAGS = 0;

	/**
	 * The default value of the '{@link #getReportID() <em>Report ID</em>}' attribute.
	 * @see #getReportID()
	 */
	protected static final long REPORT_ID_EDEFAULT = 0L;

	/**
	 * The cached value of the '{@link #getReportID() <em>Report ID</em>}' attribute.
	 * @see #getReportID()
	 */
	protected long reportID = REPORT_ID_EDEFAULT;

	/**
	 * This is true if the Report ID attribute has been set.
	 */
	protected static final int REPORT_ID_ESETFLAG = 1 << 11;

	/**
	 * The default value of the '{@link #isInInitializationStage() <em>In Initialization Stage</em>}' attribute.
	 * @see #isInInitializationStage()
	 */
	protected static final boolean IN_INITIALIZATION_STAGE_EDEFAULT = false;

	/**
	 * The flag representing the value of the '{@link #isInInitializationStage() <em>In Initialization Stage</em>}' attribute.
	 * @see #isInInitializationStage()
	 */
	protected static final int IN_INITIALIZATION_STAGE_EFLAG = 1 << 12;

	/**
	 * This is true if the In Initialization Stage attribute has been set.
	 */
	protected static final int IN_INITIALIZATION_STAGE_ESETFLAG = 1 << 13;

	/**
	 * The default value of the '{@link #isInRecoveryStage() <em>In Recovery Stage</em>}' attribute.
	 * @see #isInRecoveryStage()
	 */
	protected static final boolean IN_RECOVERY_STAGE_EDEFAULT = false;

	/**
	 * The flag representing the value of the '{@link #isInRecoveryStage() <em>In Recovery Stage</em>}' attribute.
	 * @see #isInRecoveryStage()
	 */
	protected static final int IN_RECOVERY_STAGE_EFLAG = 1 << 14;

	/**
	 * This is true if the In Recovery Stage attribute has been set.
	 */
	protected static final int IN_RECOVERY_STAGE_ESETFLAG = 1 << 15;

	/**
	 * The default value of the '{@link #isEncounteredSevereError() <em>Encountered Severe Error</em>}' attribute.
	 * @see #isEncounteredSevereError()
	 */
	protected static final boolean ENCOUNTERED_SEVERE_ERROR_EDEFAULT = false;

	/**
	 * The flag representing the value of the '{@link #isEncounteredSevereError() <em>Encountered Severe Error</em>}' attribute.
	 * @see #isEncounteredSevereError()
	 */
	protected static final int ENCOUNTERED_SEVERE_ERROR_EFLAG = 1 << 16;

	/**
	 * This is true if the Encountered Severe Error attribute has been set.
	 */
	protected static final int ENCOUNTERED_SEVERE_ERROR_ESETFLAG = 1 << 17;

	/**
	 * The cached value of the '{@link #getComponentReports() <em>Component Reports</em>}' containment reference list.
	 * @see #getComponentReports()
	 */
	protected EList componentReports;

	/**
	 * Maps the local case numbers 18 to 22 onto the feature IDs the package really assigns. If the
	 * package gave Report ID feature ID 25, the correction would be 7, and an incoming ID of 29
	 * would become 29 - 7 = 22, the component reports list.
	 */
	private static final int EOFFSET_CORRECTION = SupaPackage.Literals.SUPA_STATUS_REPORT.getFeatureID(SupaPackage.Literals.SUPA_STATUS_REPORT__REPORT_ID) - 18;

	protected SUPAStatusReportImpl()
	{
		super();
	}

	/**
	 * The EClass returned here is the same one EOFFSET_CORRECTION is computed from, so the two
	 * must stay in agreement.
	 */
	protected EClass eStaticClass()
	{
		return SupaPackage.Literals.SUPA_STATUS_REPORT;
	}

	/**
	 * Returns 0 while the ID is unset, so use isSetReportID to tell an unset ID from an explicit
	 * zero.
	 */
	public long getReportID()
	{
		return reportID;
	}

	/**
	 * A SET notification is sent even when the new ID equals the old one, and its last argument
	 * tells listeners whether the ID was unset before.
	 */
	public void setReportID(long newReportID)
	{
		long oldReportID = reportID;
		reportID = newReportID;
		// The set bit has to be read before the next line forces it on, or the "was unset" flag in
		// the notification would always be false.
		boolean oldReportIDESet = (ALL_FLAGS & REPORT_ID_ESETFLAG) != 0;
		ALL_FLAGS |= REPORT_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 18 + EOFFSET_CORRECTION, oldReportID, reportID, !oldReportIDESet));
	}

	/**
	 * Restores the default of 0 and clears the set bit, and the notification reports whether the
	 * ID had been set before this call.
	 */
	public void unsetReportID()
	{
		long oldReportID = reportID;
		boolean oldReportIDESet = (ALL_FLAGS & REPORT_ID_ESETFLAG) != 0;
		reportID = REPORT_ID_EDEFAULT;
		ALL_FLAGS &= ~REPORT_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 18 + EOFFSET_CORRECTION, oldReportID, REPORT_ID_EDEFAULT, oldReportIDESet));
	}

	public boolean isSetReportID()
	{
		return ((ALL_FLAGS & REPORT_ID_ESETFLAG) != 0);
	}

	/**
	 * Unsetting clears the value bit too, so an unset flag reads as false, which matches the
	 * default.
	 */
	public boolean isInInitializationStage()
	{
		return ((ALL_FLAGS & IN_INITIALIZATION_STAGE_EFLAG) != 0);
	}

	public void setInInitializationStage(boolean newInInitializationStage)
	{
		// The old value is captured before the value bit changes so that the notification can
		// carry both old and new values.
		boolean oldInInitializationStage = (ALL_FLAGS & IN_INITIALIZATION_STAGE_EFLAG) != 0;
		if (newInInitializationStage)
			ALL_FLAGS |= IN_INITIALIZATION_STAGE_EFLAG;
		else
			ALL_FLAGS &= ~IN_INITIALIZATION_STAGE_EFLAG;
		// Marks the attribute as explicitly set even when the new value is false, so an explicit
		// false and an unset flag stay distinguishable.
		boolean oldInInitializationStageESet = (ALL_FLAGS & IN_INITIALIZATION_STAGE_ESETFLAG) != 0;
		ALL_FLAGS |= IN_INITIALIZATION_STAGE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 19 + EOFFSET_CORRECTION, oldInInitializationStage, newInInitializationStage, !oldInInitializationStageESet));
	}

	/**
	 * Clears both the value bit and the set bit, which leaves the attribute at its default of
	 * false.
	 */
	public void unsetInInitializationStage()
	{
		boolean oldInInitializationStage = (ALL_FLAGS & IN_INITIALIZATION_STAGE_EFLAG) != 0;
		boolean oldInInitializationStageESet = (ALL_FLAGS & IN_INITIALIZATION_STAGE_ESETFLAG) != 0;
		ALL_FLAGS &= ~IN_INITIALIZATION_STAGE_EFLAG;
		ALL_FLAGS &= ~IN_INITIALIZATION_STAGE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 19 + EOFFSET_CORRECTION, oldInInitializationStage, IN_INITIALIZATION_STAGE_EDEFAULT, oldInInitializationStageESet));
	}

	public boolean isSetInInitializationStage()
	{
		return ((ALL_FLAGS & IN_INITIALIZATION_STAGE_ESETFLAG) != 0);
	}

	public boolean isInRecoveryStage()
	{
		return ((ALL_FLAGS & IN_RECOVERY_STAGE_EFLAG) != 0);
	}

	/**
	 * Works like setInInitializationStage but on bits 14 and 15, under local feature number 20.
	 */
	public void setInRecoveryStage(boolean newInRecoveryStage)
	{
		boolean oldInRecoveryStage = (ALL_FLAGS & IN_RECOVERY_STAGE_EFLAG) != 0;
		if (newInRecoveryStage)
			ALL_FLAGS |= IN_RECOVERY_STAGE_EFLAG;
		else
			ALL_FLAGS &= ~IN_RECOVERY_STAGE_EFLAG;
		boolean oldInRecoveryStageESet = (ALL_FLAGS & IN_RECOVERY_STAGE_ESETFLAG) != 0;
		ALL_FLAGS |= IN_RECOVERY_STAGE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 20 + EOFFSET_CORRECTION, oldInRecoveryStage, newInRecoveryStage, !oldInRecoveryStageESet));
	}

	public void unsetInRecoveryStage()
	{
		boolean oldInRecoveryStage = (ALL_FLAGS & IN_RECOVERY_STAGE_EFLAG) != 0;
		boolean oldInRecoveryStageESet = (ALL_FLAGS & IN_RECOVERY_STAGE_ESETFLAG) != 0;
		ALL_FLAGS &= ~IN_RECOVERY_STAGE_EFLAG;
		ALL_FLAGS &= ~IN_RECOVERY_STAGE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 20 + EOFFSET_CORRECTION, oldInRecoveryStage, IN_RECOVERY_STAGE_EDEFAULT, oldInRecoveryStageESet));
	}

	public boolean isSetInRecoveryStage()
	{
		return ((ALL_FLAGS & IN_RECOVERY_STAGE_ESETFLAG) != 0);
	}

	public boolean isEncounteredSevereError()
	{
		return ((ALL_FLAGS & ENCOUNTERED_SEVERE_ERROR_EFLAG) != 0);
	}

	/**
	 * Works like the other boolean setters but on bits 16 and 17, under local feature number 21.
	 */
	public void setEncounteredSevereError(boolean newEncounteredSevereError)
	{
		boolean oldEncounteredSevereError = (ALL_FLAGS & ENCOUNTERED_SEVERE_ERROR_EFLAG) != 0;
		if (newEncounteredSevereError)
			ALL_FLAGS |= ENCOUNTERED_SEVERE_ERROR_EFLAG;
		else
			ALL_FLAGS &= ~ENCOUNTERED_SEVERE_ERROR_EFLAG;
		boolean oldEncounteredSevereErrorESet = (ALL_FLAGS & ENCOUNTERED_SEVERE_ERROR_ESETFLAG) != 0;
		ALL_FLAGS |= ENCOUNTERED_SEVERE_ERROR_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 21 + EOFFSET_CORRECTION, oldEncounteredSevereError, newEncounteredSevereError, !oldEncounteredSevereErrorESet));
	}

	public void unsetEncounteredSevereError()
	{
		boolean oldEncounteredSevereError = (ALL_FLAGS & ENCOUNTERED_SEVERE_ERROR_EFLAG) != 0;
		boolean oldEncounteredSevereErrorESet = (ALL_FLAGS & ENCOUNTERED_SEVERE_ERROR_ESETFLAG) != 0;
		ALL_FLAGS &= ~ENCOUNTERED_SEVERE_ERROR_EFLAG;
		ALL_FLAGS &= ~ENCOUNTERED_SEVERE_ERROR_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 21 + EOFFSET_CORRECTION, oldEncounteredSevereError, ENCOUNTERED_SEVERE_ERROR_EDEFAULT, oldEncounteredSevereErrorESet));
	}

	public boolean isSetEncounteredSevereError()
	{
		return ((ALL_FLAGS & ENCOUNTERED_SEVERE_ERROR_ESETFLAG) != 0);
	}

	/**
	 * Creates the list lazily on first access. Because it is a containment list, each added
	 * component report gets this report as its container.
	 */
	public List getComponentReports()
	{
		if (componentReports == null)
		{
			componentReports = new EObjectContainmentEList.Unsettable(SUPAComponentStatusReport.class, this, 22 + EOFFSET_CORRECTION);
		}
		return componentReports;
	}

	/**
	 * Does nothing if the list was never created, since there is then nothing to unset.
	 */
	public void unsetComponentReports()
	{
		if (componentReports != null) ((InternalEList.Unsettable)componentReports).unset();
	}

	/**
	 * A list that was never created counts as unset, without being built just to answer the
	 * question.
	 */
	public boolean isSetComponentReports()
	{
		return componentReports != null && ((InternalEList.Unsettable)componentReports).isSet();
	}

	/**
	 * Runs when a contained component report is moved or removed from the other side. basicRemove
	 * drops it from the list without starting another inverse update, and every other feature goes
	 * to the superclass.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
	{
		switch (featureID - EOFFSET_CORRECTION)
		{
			case 22:
				return ((InternalEList)getComponentReports()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * Boxes primitive values so that reflective callers receive objects: a Long for the ID and the
	 * shared Boolean constants for the flags.
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID - EOFFSET_CORRECTION)
		{
			case 18:
				return new Long(getReportID());
			case 19:
				return isInInitializationStage() ? Boolean.TRUE : Boolean.FALSE;
			case 20:
				return isInRecoveryStage() ? Boolean.TRUE : Boolean.FALSE;
			case 21:
				return isEncounteredSevereError() ? Boolean.TRUE : Boolean.FALSE;
			case 22:
				return getComponentReports();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * The caller must pass a Long for 18, a Boolean for 19 to 21 and a Collection for 22. A wrong
	 * type throws ClassCastException, and null for 18 to 21 throws NullPointerException on
	 * unboxing.
	 */
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID - EOFFSET_CORRECTION)
		{
			case 18:
				setReportID(((Long)newValue).longValue());
				return;
			case 19:
				setInInitializationStage(((Boolean)newValue).booleanValue());
				return;
			case 20:
				setInRecoveryStage(((Boolean)newValue).booleanValue());
				return;
			case 21:
				setEncounteredSevereError(((Boolean)newValue).booleanValue());
				return;
			case 22:
				// Clearing first makes eSet replace the list contents rather than append to them.
				getComponentReports().clear();
				getComponentReports().addAll((Collection)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Each case goes to the typed unsetter, so reflective and typed unsets raise the same
	 * notifications.
	 */
	public void eUnset(int featureID)
	{
		switch (featureID - EOFFSET_CORRECTION)
		{
			case 18:
				unsetReportID();
				return;
			case 19:
				unsetInInitializationStage();
				return;
			case 20:
				unsetInRecoveryStage();
				return;
			case 21:
				unsetEncounteredSevereError();
				return;
			case 22:
				unsetComponentReports();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Reports the set bits, or the list's own set state, rather than comparing values with their
	 * defaults, so an explicit false or zero still counts as set.
	 */
	public boolean eIsSet(int featureID)
	{
		switch (featureID - EOFFSET_CORRECTION)
		{
			case 18:
				return isSetReportID();
			case 19:
				return isSetInInitializationStage();
			case 20:
				return isSetInRecoveryStage();
			case 21:
				return isSetEncounteredSevereError();
			case 22:
				return isSetComponentReports();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Converts a feature ID declared on an interface type into this class's feature ID. -1 means
	 * the feature has no counterpart here.
	 */
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass)
	{
		// Features declared on the handle type have no counterpart among this class's features.
		if (baseClass == SUPAStatusReportHandle.class) {
			return -1;
		}
		if (baseClass == SUPAStatusReport.class)
		{
			// Feature IDs on the report interface map to themselves, so any number in range is
			// returned unchanged.
			switch (baseFeatureID - EOFFSET_CORRECTION)
			{
				case 18: return 18 + EOFFSET_CORRECTION;
				case 19: return 19 + EOFFSET_CORRECTION;
				case 20: return 20 + EOFFSET_CORRECTION;
				case 21: return 21 + EOFFSET_CORRECTION;
				case 22: return 22 + EOFFSET_CORRECTION;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	/**
	 * Appends the four attributes after the superclass text and prints "<unset>" for any attribute
	 * whose set bit is clear. For example, with an ID of 42 set to that value and only severe
	 * error set to false, it appends " (reportID: 42, inInitializationStage: <unset>,
	 * inRecoveryStage: <unset>, encounteredSevereError: false)". The component reports are not
	 * printed.
	 */
	public String toString()
	{
		// A proxy's attribute values have not been loaded, so only the superclass text is printed.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (reportID: ");
		if ((ALL_FLAGS & REPORT_ID_ESETFLAG) != 0) result.append(reportID); else result.append("<unset>");
		result.append(", inInitializationStage: ");
		if ((ALL_FLAGS & IN_INITIALIZATION_STAGE_ESETFLAG) != 0) result.append((ALL_FLAGS & IN_INITIALIZATION_STAGE_EFLAG) != 0); else result.append("<unset>");
		result.append(", inRecoveryStage: ");
		if ((ALL_FLAGS & IN_RECOVERY_STAGE_ESETFLAG) != 0) result.append((ALL_FLAGS & IN_RECOVERY_STAGE_EFLAG) != 0); else result.append("<unset>");
		result.append(", encounteredSevereError: ");
		if ((ALL_FLAGS & ENCOUNTERED_SEVERE_ERROR_ESETFLAG) != 0) result.append((ALL_FLAGS & ENCOUNTERED_SEVERE_ERROR_EFLAG) != 0); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //SUPAStatusReportImpl
