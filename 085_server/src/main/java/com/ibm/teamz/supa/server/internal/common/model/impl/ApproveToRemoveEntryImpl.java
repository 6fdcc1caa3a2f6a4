/*
 * Holds a component ID string and a contained list of ApproveToRemoveTaskInfo children as an EMF
 * item. The reflective eGet, eSet, eUnset and eIsSet switches subtract EOFFSET_CORRECTION from the
 * runtime feature ID, switch on the local numbers 18 and 19, and call the typed accessors below.
 * The component ID's set state is one bit of ALL_FLAGS, while the list tracks its own.
 */
package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.SimpleItemImpl;
import com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveEntry;
import com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveEntryHandle;
import com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo;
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

public class ApproveToRemoveEntryImpl extends SimpleItemImpl implements ApproveToRemoveEntry {
	/**
	 * Bit set of "has been set" flags; this class uses only bit 11, so a componentID set to null
	 * still counts as set.
	 */
	protected int ALL_FLAGS = 0;

	protected static final String COMPONENT_ID_EDEFAULT = null;

	protected String componentID = COMPONENT_ID_EDEFAULT;

	protected static final int COMPONENT_ID_ESETFLAG = 1 << 11;

	protected EList taskInfos;

	// Shift between the local feature numbers (18, 19) and the runtime feature IDs
	private static final int EOFFSET_CORRECTION = SupaPackage.Literals.APPROVE_TO_REMOVE_ENTRY
			.getFeatureID(SupaPackage.Literals.APPROVE_TO_REMOVE_ENTRY__COMPONENT_ID)
			- 18;

	protected ApproveToRemoveEntryImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return SupaPackage.Literals.APPROVE_TO_REMOVE_ENTRY;
	}

	public String getComponentID() {
		return componentID;
	}

	/**
	 * The old flag is read before the bit is raised so the SET notification can say whether the
	 * feature went from unset to set; a null argument still marks it set.
	 */
	public void setComponentID(String newComponentID) {
		String oldComponentID = componentID;
		componentID = newComponentID;
		boolean oldComponentIDESet = (ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0;
		ALL_FLAGS |= COMPONENT_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 18
					+ EOFFSET_CORRECTION, oldComponentID, componentID, !oldComponentIDESet));
	}

	/**
	 * The flag is read before it is cleared so the UNSET notification reports whether the feature
	 * was set beforehand.
	 */
	public void unsetComponentID() {
		String oldComponentID = componentID;
		boolean oldComponentIDESet = (ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0;
		componentID = COMPONENT_ID_EDEFAULT;
		ALL_FLAGS &= ~COMPONENT_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 18
					+ EOFFSET_CORRECTION, oldComponentID, COMPONENT_ID_EDEFAULT, oldComponentIDESet));
	}

	public boolean isSetComponentID() {
		if ((ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0)
			return true;
		return false;
	}

	/**
	 * Built on first access as an unsettable containment list, so added task infos take this entry
	 * as their container and the list keeps a set state apart from ALL_FLAGS.
	 */
	public List getTaskInfos() {
		if (taskInfos == null) {
			taskInfos = new EObjectContainmentEList.Unsettable(ApproveToRemoveTaskInfo.class, this,
					19 + EOFFSET_CORRECTION);
		}
		return taskInfos;
	}

	public void unsetTaskInfos() {
		if (taskInfos != null)
			((InternalEList.Unsettable) taskInfos).unset();
	}

	/**
	 * A list never built counts as unset, and this check does not create it.
	 */
	public boolean isSetTaskInfos() {
		if (taskInfos != null && ((InternalEList.Unsettable) taskInfos).isSet())
			return true;
		return false;
	}

	/**
	 * Feature 19 is the only containment here, so a child leaving this entry is dropped from the
	 * list with basicRemove, which does not trigger another inverse update.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// For example, if the EClass gives componentID runtime ID 25, the offset is 7 and runtime
		// ID 26 reaches case 19.
		switch (featureID - EOFFSET_CORRECTION) {
		case 19:
			return ((InternalEList) getTaskInfos()).basicRemove(otherEnd, msgs);
		default:
			return super.eInverseRemove(otherEnd, featureID, msgs);
		}
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 18:
			return getComponentID();
		case 19:
			return getTaskInfos();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 18:
			setComponentID((String) newValue);
			return;
		case 19: {
			// Clearing first makes this a replacement, so the list ends up holding exactly the
			// elements of newValue, which must be a Collection.
			getTaskInfos().clear();
			getTaskInfos().addAll((Collection) newValue);
			return;
		}
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 18:
			unsetComponentID();
			return;
		case 19:
			unsetTaskInfos();
			return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
		case 18:
			return isSetComponentID();
		case 19:
			return isSetTaskInfos();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * The Handle interface maps no feature of this class, and the entry interface's two features
	 * map to the same IDs.
	 */
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == ApproveToRemoveEntryHandle.class)
			return -1;
		if (baseClass == ApproveToRemoveEntry.class) {
			switch (baseFeatureID - EOFFSET_CORRECTION) {
			case 18:
				return 18 + EOFFSET_CORRECTION;
			case 19:
				return 19 + EOFFSET_CORRECTION;
			default:
				return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	public String toString() {
		if (eIsProxy())
			return super.toString();

		// Only componentID is printed; the task info list is left out.
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (componentID: ");
		if ((ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0)
			result.append(componentID);
		else
			result.append("<unset>");
		result.append(')');
		return result.toString();
	}
}
