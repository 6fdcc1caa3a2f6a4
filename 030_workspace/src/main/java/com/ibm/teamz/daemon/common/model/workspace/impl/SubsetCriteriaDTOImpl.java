package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.SubsetCriteriaDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Unlike SubsetContentDTOImpl, this class declares its own ALL_FLAGS and uses bits 0 to 7. There
 * is one set bit per String attribute, plus a value bit and a set bit for each of the two
 * booleans. Feature IDs run from 0 to 5.
 */
public class SubsetCriteriaDTOImpl extends EObjectImpl implements SubsetCriteriaDTO {
	/**
	 * Bit field holding the set-state of each attribute and the boolean attribute values.
	 */
	protected int ALL_FLAGS;

	/**
	 * The default value of the '{@link #getID() <em>ID</em>}' attribute.
	 * @see #getID()
	 */
	protected static final String ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getID() <em>ID</em>}' attribute.
	 * @see #getID()
	 */
	protected String id = ID_EDEFAULT;

	/**
	 * This is true if the ID attribute has been set.
	 */
	protected static final int ID_ESETFLAG = 1 << 0;

	/**
	 * The default value of the '{@link #getSummary() <em>Summary</em>}' attribute.
	 * @see #getSummary()
	 */
	protected static final String SUMMARY_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSummary() <em>Summary</em>}' attribute.
	 * @see #getSummary()
	 */
	protected String summary = SUMMARY_EDEFAULT;

	/**
	 * This is true if the Summary attribute has been set.
	 */
	protected static final int SUMMARY_ESETFLAG = 1 << 1;

	/**
	 * The default value of the '{@link #getOwner() <em>Owner</em>}' attribute.
	 * @see #getOwner()
	 */
	protected static final String OWNER_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getOwner() <em>Owner</em>}' attribute.
	 * @see #getOwner()
	 */
	protected String owner = OWNER_EDEFAULT;

	/**
	 * This is true if the Owner attribute has been set.
	 */
	protected static final int OWNER_ESETFLAG = 1 << 2;

	/**
	 * The default value of the '{@link #getCreator() <em>Creator</em>}' attribute.
	 * @see #getCreator()
	 */
	protected static final String CREATOR_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getCreator() <em>Creator</em>}' attribute.
	 * @see #getCreator()
	 */
	protected String creator = CREATOR_EDEFAULT;

	/**
	 * This is true if the Creator attribute has been set.
	 */
	protected static final int CREATOR_ESETFLAG = 1 << 3;

	/**
	 * The default value of the '{@link #isIsIncludeChildren() <em>Is Include Children</em>}' attribute.
	 * @see #isIsIncludeChildren()
	 */
	protected static final boolean IS_INCLUDE_CHILDREN_EDEFAULT = false;

	/**
	 * The flag representing the value of the '{@link #isIsIncludeChildren() <em>Is Include Children</em>}' attribute.
	 * @see #isIsIncludeChildren()
	 */
	protected static final int IS_INCLUDE_CHILDREN_EFLAG = 1 << 4;

	/**
	 * This is true if the Is Include Children attribute has been set.
	 */
	protected static final int IS_INCLUDE_CHILDREN_ESETFLAG = 1 << 5;

	/**
	 * The default value of the '{@link #isIsIncludeImpacted() <em>Is Include Impacted</em>}' attribute.
	 * @see #isIsIncludeImpacted()
	 */
	protected static final boolean IS_INCLUDE_IMPACTED_EDEFAULT = false;

	/**
	 * The flag representing the value of the '{@link #isIsIncludeImpacted() <em>Is Include Impacted</em>}' attribute.
	 * @see #isIsIncludeImpacted()
	 */
	protected static final int IS_INCLUDE_IMPACTED_EFLAG = 1 << 6;

	/**
	 * This is true if the Is Include Impacted attribute has been set.
	 */
	protected static final int IS_INCLUDE_IMPACTED_ESETFLAG = 1 << 7;

	protected SubsetCriteriaDTOImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ZFilesystemRestClientDTOcorePackage.Literals.SUBSET_CRITERIA_DTO;
	}

	public String getID() {
		return id;
	}

	/**
	 * Null is accepted and still marks ID as set: isSetID() then returns true and toString shows
	 * "ID: null". Only unsetID() returns it to "<unset>".
	 */
	public void setID(String newID) {
		String oldID = id;
		id = newID;
		boolean oldIDESet = (ALL_FLAGS & ID_ESETFLAG) != 0;
		ALL_FLAGS |= ID_ESETFLAG;
		// The final argument is true only when this call moves ID from unset to set, letting
		// listeners tell a first assignment from a replacement.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldID, id, !oldIDESet));
	}

	/**
	 * The old set-state is read before clearing, so the UNSET notification reports whether the
	 * attribute had been set. Unsetting an already unset ID still notifies, with that flag false.
	 */
	public void unsetID() {
		String oldID = id;
		boolean oldIDESet = (ALL_FLAGS & ID_ESETFLAG) != 0;
		id = ID_EDEFAULT;
		ALL_FLAGS &= ~ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 0, oldID, ID_EDEFAULT, oldIDESet));
	}

	public boolean isSetID() {
		return (ALL_FLAGS & ID_ESETFLAG) != 0;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String newSummary) {
		String oldSummary = summary;
		summary = newSummary;
		boolean oldSummaryESet = (ALL_FLAGS & SUMMARY_ESETFLAG) != 0;
		ALL_FLAGS |= SUMMARY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldSummary, summary, !oldSummaryESet));
	}

	public void unsetSummary() {
		String oldSummary = summary;
		boolean oldSummaryESet = (ALL_FLAGS & SUMMARY_ESETFLAG) != 0;
		summary = SUMMARY_EDEFAULT;
		ALL_FLAGS &= ~SUMMARY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldSummary, SUMMARY_EDEFAULT, oldSummaryESet));
	}

	public boolean isSetSummary() {
		return (ALL_FLAGS & SUMMARY_ESETFLAG) != 0;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String newOwner) {
		String oldOwner = owner;
		owner = newOwner;
		boolean oldOwnerESet = (ALL_FLAGS & OWNER_ESETFLAG) != 0;
		ALL_FLAGS |= OWNER_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldOwner, owner, !oldOwnerESet));
	}

	public void unsetOwner() {
		String oldOwner = owner;
		boolean oldOwnerESet = (ALL_FLAGS & OWNER_ESETFLAG) != 0;
		owner = OWNER_EDEFAULT;
		ALL_FLAGS &= ~OWNER_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldOwner, OWNER_EDEFAULT, oldOwnerESet));
	}

	public boolean isSetOwner() {
		return (ALL_FLAGS & OWNER_ESETFLAG) != 0;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String newCreator) {
		String oldCreator = creator;
		creator = newCreator;
		boolean oldCreatorESet = (ALL_FLAGS & CREATOR_ESETFLAG) != 0;
		ALL_FLAGS |= CREATOR_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldCreator, creator, !oldCreatorESet));
	}

	public void unsetCreator() {
		String oldCreator = creator;
		boolean oldCreatorESet = (ALL_FLAGS & CREATOR_ESETFLAG) != 0;
		creator = CREATOR_EDEFAULT;
		ALL_FLAGS &= ~CREATOR_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3, oldCreator, CREATOR_EDEFAULT, oldCreatorESet));
	}

	public boolean isSetCreator() {
		return (ALL_FLAGS & CREATOR_ESETFLAG) != 0;
	}

	public boolean isIsIncludeChildren() {
		return (ALL_FLAGS & IS_INCLUDE_CHILDREN_EFLAG) != 0;
	}

	/**
	 * The old value is captured before the value bit is overwritten; reading it afterwards would
	 * report the new value as the old one.
	 */
	public void setIsIncludeChildren(boolean newIsIncludeChildren) {
		boolean oldIsIncludeChildren = (ALL_FLAGS & IS_INCLUDE_CHILDREN_EFLAG) != 0;
		if (newIsIncludeChildren)
			ALL_FLAGS |= IS_INCLUDE_CHILDREN_EFLAG;
		else
			ALL_FLAGS &= ~IS_INCLUDE_CHILDREN_EFLAG;
		// The set bit is independent of the value. setIsIncludeChildren(false) leaves
		// isIsIncludeChildren() false yet makes isSetIsIncludeChildren() true.
		boolean oldIsIncludeChildrenESet = (ALL_FLAGS & IS_INCLUDE_CHILDREN_ESETFLAG) != 0;
		ALL_FLAGS |= IS_INCLUDE_CHILDREN_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldIsIncludeChildren, newIsIncludeChildren, !oldIsIncludeChildrenESet));
	}

	/**
	 * Clears both bits, so the value falls back to false and the attribute reads as never set.
	 */
	public void unsetIsIncludeChildren() {
		boolean oldIsIncludeChildren = (ALL_FLAGS & IS_INCLUDE_CHILDREN_EFLAG) != 0;
		boolean oldIsIncludeChildrenESet = (ALL_FLAGS & IS_INCLUDE_CHILDREN_ESETFLAG) != 0;
		ALL_FLAGS &= ~IS_INCLUDE_CHILDREN_EFLAG;
		ALL_FLAGS &= ~IS_INCLUDE_CHILDREN_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 4, oldIsIncludeChildren, IS_INCLUDE_CHILDREN_EDEFAULT, oldIsIncludeChildrenESet));
	}

	public boolean isSetIsIncludeChildren() {
		return (ALL_FLAGS & IS_INCLUDE_CHILDREN_ESETFLAG) != 0;
	}

	public boolean isIsIncludeImpacted() {
		return (ALL_FLAGS & IS_INCLUDE_IMPACTED_EFLAG) != 0;
	}

	/**
	 * Example: on a fresh object, setIsIncludeChildren(true) sets bits 4 and 5, giving 48 (0x30).
	 * A following setIsIncludeImpacted(false) adds only bit 7, giving 176 (0xB0), with bit 6 still
	 * clear.
	 */
	public void setIsIncludeImpacted(boolean newIsIncludeImpacted) {
		boolean oldIsIncludeImpacted = (ALL_FLAGS & IS_INCLUDE_IMPACTED_EFLAG) != 0;
		if (newIsIncludeImpacted)
			ALL_FLAGS |= IS_INCLUDE_IMPACTED_EFLAG;
		else
			ALL_FLAGS &= ~IS_INCLUDE_IMPACTED_EFLAG;
		boolean oldIsIncludeImpactedESet = (ALL_FLAGS & IS_INCLUDE_IMPACTED_ESETFLAG) != 0;
		ALL_FLAGS |= IS_INCLUDE_IMPACTED_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldIsIncludeImpacted, newIsIncludeImpacted, !oldIsIncludeImpactedESet));
	}

	public void unsetIsIncludeImpacted() {
		boolean oldIsIncludeImpacted = (ALL_FLAGS & IS_INCLUDE_IMPACTED_EFLAG) != 0;
		boolean oldIsIncludeImpactedESet = (ALL_FLAGS & IS_INCLUDE_IMPACTED_ESETFLAG) != 0;
		ALL_FLAGS &= ~IS_INCLUDE_IMPACTED_EFLAG;
		ALL_FLAGS &= ~IS_INCLUDE_IMPACTED_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 5, oldIsIncludeImpacted, IS_INCLUDE_IMPACTED_EDEFAULT, oldIsIncludeImpactedESet));
	}

	public boolean isSetIsIncludeImpacted() {
		return (ALL_FLAGS & IS_INCLUDE_IMPACTED_ESETFLAG) != 0;
	}

	/**
	 * IDs outside 0 to 5 go to EObjectImpl. Booleans come back as the shared Boolean constants, so
	 * no wrapper is allocated per call.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getID();
			case 1:
				return getSummary();
			case 2:
				return getOwner();
			case 3:
				return getCreator();
			case 4:
				return isIsIncludeChildren() ? Boolean.TRUE : Boolean.FALSE;
			case 5:
				return isIsIncludeImpacted() ? Boolean.TRUE : Boolean.FALSE;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setID((String)newValue);
				return;
			case 1:
				setSummary((String)newValue);
				return;
			case 2:
				setOwner((String)newValue);
				return;
			case 3:
				setCreator((String)newValue);
				return;
			case 4:
				// A null Boolean throws NullPointerException on booleanValue(); clearing the
				// attribute goes through eUnset instead.
				setIsIncludeChildren(((Boolean)newValue).booleanValue());
				return;
			case 5:
				setIsIncludeImpacted(((Boolean)newValue).booleanValue());
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				unsetID();
				return;
			case 1:
				unsetSummary();
				return;
			case 2:
				unsetOwner();
				return;
			case 3:
				unsetCreator();
				return;
			case 4:
				unsetIsIncludeChildren();
				return;
			case 5:
				unsetIsIncludeImpacted();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Reports the set bit, not whether the value differs from its default. An attribute explicitly
	 * set to null or false counts as set.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return isSetID();
			case 1:
				return isSetSummary();
			case 2:
				return isSetOwner();
			case 3:
				return isSetCreator();
			case 4:
				return isSetIsIncludeChildren();
			case 5:
				return isSetIsIncludeImpacted();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the superclass description.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (ID: ");
		if ((ALL_FLAGS & ID_ESETFLAG) != 0) result.append(id); else result.append("<unset>");
		result.append(", summary: ");
		if ((ALL_FLAGS & SUMMARY_ESETFLAG) != 0) result.append(summary); else result.append("<unset>");
		result.append(", owner: ");
		if ((ALL_FLAGS & OWNER_ESETFLAG) != 0) result.append(owner); else result.append("<unset>");
		result.append(", creator: ");
		if ((ALL_FLAGS & CREATOR_ESETFLAG) != 0) result.append(creator); else result.append("<unset>");
		result.append(", isIncludeChildren: ");
		// The value bit is printed only when the set bit is on. An explicit false shows "false"; a
		// never-set flag shows "<unset>".
		if ((ALL_FLAGS & IS_INCLUDE_CHILDREN_ESETFLAG) != 0) result.append((ALL_FLAGS & IS_INCLUDE_CHILDREN_EFLAG) != 0); else result.append("<unset>");
		result.append(", isIncludeImpacted: ");
		if ((ALL_FLAGS & IS_INCLUDE_IMPACTED_ESETFLAG) != 0) result.append((ALL_FLAGS & IS_INCLUDE_IMPACTED_EFLAG) != 0); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //SubsetCriteriaDTOImpl
