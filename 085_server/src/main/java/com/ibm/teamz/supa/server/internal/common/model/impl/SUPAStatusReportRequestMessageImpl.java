package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.teamz.supa.server.internal.common.model.SUPAStatusReportRequestMessage;
import com.ibm.teamz.supa.server.internal.common.model.StringHelper;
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
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>SUPA Status Report Request</b></em>'. <!--
 * end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAStatusReportRequestMessageImpl#getComponentConfigurationIDs
 * <em>Component Configuration IDs</em>}</li>
 * <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAStatusReportRequestMessageImpl#isForDebugAndTests
 * <em>For Debug And Tests</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class SUPAStatusReportRequestMessageImpl extends SUPAMessageImpl implements SUPAStatusReportRequestMessage
{
	/**
	 * The cached value of the '{@link #getComponentConfigurationIDs() <em>Component Configuration IDs</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getComponentConfigurationIDs()
	 * @generated
	 * @ordered
	 */
	protected EList componentConfigurationIDs;

	/**
	 * The default value of the '{@link #isForDebugAndTests() <em>For Debug And Tests</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isForDebugAndTests()
	 * @generated
	 * @ordered
	 */
	protected static final boolean FOR_DEBUG_AND_TESTS_EDEFAULT = false;

	/**
	 * The flag representing the value of the '{@link #isForDebugAndTests() <em>For Debug And Tests</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isForDebugAndTests()
	 * @generated
	 * @ordered
	 */
	protected static final int FOR_DEBUG_AND_TESTS_EFLAG = 1 << 2;

	/**
	 * The flag representing whether the forDebugAndTests attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int FOR_DEBUG_AND_TESTS_ESETFLAG = 1 << 3;
	
	// Shift between the runtime feature IDs of the EClass and the local feature numbers used below
	private static final int EOFFSET_CORRECTION = SupaPackage.Literals.SUPA_STATUS_REPORT_REQUEST_MESSAGE.getFeatureID(SupaPackage.Literals.SUPA_STATUS_REPORT_REQUEST_MESSAGE__COMPONENT_CONFIGURATION_IDS) - 2;

	protected SUPAStatusReportRequestMessageImpl()
	{
		super();
	}

	protected EClass eStaticClass()
	{
		return SupaPackage.Literals.SUPA_STATUS_REPORT_REQUEST_MESSAGE;
	}

	public List getComponentConfigurationIDs()
	{
		if (componentConfigurationIDs == null)
		{
			componentConfigurationIDs = new EObjectContainmentEList.Unsettable(StringHelper.class, this, 2 + EOFFSET_CORRECTION);
		}
		return componentConfigurationIDs;
	}

	public void unsetComponentConfigurationIDs()
	{
		if (componentConfigurationIDs != null)
		{
			((InternalEList.Unsettable)componentConfigurationIDs).unset();
		}
	}

	public boolean isSetComponentConfigurationIDs()
	{
		if (componentConfigurationIDs != null && ((InternalEList.Unsettable)componentConfigurationIDs).isSet())
		{
			return true;
		}
		return false;
	}

	public boolean isForDebugAndTests()
	{
		if ((ALL_FLAGS & FOR_DEBUG_AND_TESTS_EFLAG) != 0) return true;
		return false;
	}

	public void setForDebugAndTests(boolean newForDebugAndTests)
	{
		boolean oldForDebugAndTests = (ALL_FLAGS & FOR_DEBUG_AND_TESTS_EFLAG) != 0;
		if (newForDebugAndTests) ALL_FLAGS |= FOR_DEBUG_AND_TESTS_EFLAG; else ALL_FLAGS &= ~FOR_DEBUG_AND_TESTS_EFLAG;
		boolean oldForDebugAndTestsESet = (ALL_FLAGS & FOR_DEBUG_AND_TESTS_ESETFLAG) != 0;
		ALL_FLAGS |= FOR_DEBUG_AND_TESTS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3 + EOFFSET_CORRECTION, oldForDebugAndTests, newForDebugAndTests, !oldForDebugAndTestsESet));
	}

	public void unsetForDebugAndTests()
	{
		boolean oldForDebugAndTests = (ALL_FLAGS & FOR_DEBUG_AND_TESTS_EFLAG) != 0;
		boolean oldForDebugAndTestsESet = (ALL_FLAGS & FOR_DEBUG_AND_TESTS_ESETFLAG) != 0;
		ALL_FLAGS &= ~FOR_DEBUG_AND_TESTS_EFLAG;
		ALL_FLAGS &= ~FOR_DEBUG_AND_TESTS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3 + EOFFSET_CORRECTION, oldForDebugAndTests, FOR_DEBUG_AND_TESTS_EDEFAULT, oldForDebugAndTestsESet));
	}

	public boolean isSetForDebugAndTests()
	{
		if ((ALL_FLAGS & FOR_DEBUG_AND_TESTS_ESETFLAG) != 0) return true;
		return false;
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
	{
		switch (featureID - EOFFSET_CORRECTION)
		{
			case 2:
				return ((InternalEList)getComponentConfigurationIDs()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID - EOFFSET_CORRECTION)
		{
			case 2:
				return getComponentConfigurationIDs();
			case 3:
				return isForDebugAndTests() ? Boolean.TRUE : Boolean.FALSE;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue)
	{
		switch (featureID - EOFFSET_CORRECTION)
		{
			case 2:
				getComponentConfigurationIDs().clear();
				getComponentConfigurationIDs().addAll((Collection)newValue);
				return;
			case 3:
				setForDebugAndTests(((Boolean)newValue).booleanValue());
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID)
	{
		switch (featureID - EOFFSET_CORRECTION)
		{
			case 2:
				unsetComponentConfigurationIDs();
				return;
			case 3:
				unsetForDebugAndTests();
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID)
	{
		switch (featureID - EOFFSET_CORRECTION)
		{
			case 2:
				return isSetComponentConfigurationIDs();
			case 3:
				return isSetForDebugAndTests();
		}
		return super.eIsSet(featureID);
	}

	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass)
	{
		if (baseClass == SUPAStatusReportRequestMessage.class)
		{
			switch (baseFeatureID - EOFFSET_CORRECTION)
			{
				case 2: return 2 + EOFFSET_CORRECTION;
				case 3: return 3 + EOFFSET_CORRECTION;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	public String toString()
	{
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (forDebugAndTests: ");
		if ((ALL_FLAGS & FOR_DEBUG_AND_TESTS_ESETFLAG) != 0) result.append((ALL_FLAGS & FOR_DEBUG_AND_TESTS_EFLAG) != 0); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //SUPAStatusReportRequestMessageImpl
