/*
 * Holds four optional properties of one history entry (a type, a date string, a numeric date and a
 * version id) as an EMF object. Its features can be read and written through typed accessors or
 * through the reflective eGet, eSet, eUnset and eIsSet switches keyed by feature IDs 1 to 4. Each
 * property keeps its own "set" bit in the inherited ALL_FLAGS word, so an explicit null or 0 can
 * be told apart from a value never assigned. Every setter and unsetter updates the value and its
 * bit first, then sends a change notification when eNotificationRequired reports listeners.
 * Feature IDs outside 1 to 4 are passed to ItemDTOImpl.
 */
package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.ChangesetHistoryDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class ChangesetHistoryDTOImpl extends ItemDTOImpl implements
		ChangesetHistoryDTO {

	/**
	 * Default for type, which unsetType restores. An unset type and one explicitly set to null
	 * both read as null; only isSetType tells them apart.
	 */
	protected static final String TYPE_EDEFAULT = null;

	protected String type = TYPE_EDEFAULT;

	/**
	 * Set bits are distinct powers of two in ALL_FLAGS: 2, 4, 8 and 16 here. The value 1 is not
	 * used by this class, and any further bit must avoid all of these.
	 */
	protected static final int TYPE_ESETFLAG = 2;

	protected static final String DATE_EDEFAULT = null;

	protected String date = DATE_EDEFAULT;

	protected static final int DATE_ESETFLAG = 4;

	/**
	 * The numeric date defaults to 0, so getIDate returns 0 both before any set and after
	 * setIDate(0); isSetIDate separates the two cases.
	 */
	protected static final long IDATE_EDEFAULT = 0L;

	protected long iDate = IDATE_EDEFAULT;

	protected static final int IDATE_ESETFLAG = 8;

	protected static final String VERSION_ID_EDEFAULT = null;

	protected String versionId = VERSION_ID_EDEFAULT;

	protected static final int VERSION_ID_ESETFLAG = 16;

	/**
	 * Protected, so instances come only from subclasses or from code in this package.
	 */
	protected ChangesetHistoryDTOImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return ZFilesystemRestClientDTOcorePackage.Literals.CHANGESET_HISTORY_DTO;
	}

	public String getType() {
		return type;
	}

	public void setType(String newType) {
		String oldType = type;
		type = newType;
		// The old set bit is read before it is raised just below; in the other order every
		// notification would report the feature as already set. On a fresh object bit 2 is clear,
		// so the event's last argument is true, meaning the set state changed.
		boolean oldTypeESet = (ALL_FLAGS & TYPE_ESETFLAG) != 0;
		ALL_FLAGS |= TYPE_ESETFLAG;
		// There is no equality check, so listeners get a SET even when newType equals the old
		// value. Feature ID 1 must match case 1 in the reflective switches.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					1,
					oldType, type, !oldTypeESet));
	}

	public void unsetType() {
		String oldType = type;
		// For an unset, the last argument is the old set bit. Unsetting a property that was never
		// set therefore reports no change of set state.
		boolean oldTypeESet = (ALL_FLAGS & TYPE_ESETFLAG) != 0;
		type = TYPE_EDEFAULT;
		// Clears only bit 2. For example, ALL_FLAGS of 6 (type and date set) becomes 4, which
		// leaves date set.
		ALL_FLAGS &= ~TYPE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					1,
					oldType, TYPE_EDEFAULT, oldTypeESet));
	}

	public boolean isSetType() {
		if ((ALL_FLAGS & TYPE_ESETFLAG) != 0)
			return true;
		return false;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String newDate) {
		String oldDate = date;
		date = newDate;
		boolean oldDateESet = (ALL_FLAGS & DATE_ESETFLAG) != 0;
		ALL_FLAGS |= DATE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					2,
					oldDate, date, !oldDateESet));
	}

	public void unsetDate() {
		String oldDate = date;
		boolean oldDateESet = (ALL_FLAGS & DATE_ESETFLAG) != 0;
		date = DATE_EDEFAULT;
		ALL_FLAGS &= ~DATE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					2,
					oldDate, DATE_EDEFAULT, oldDateESet));
	}

	public boolean isSetDate() {
		if ((ALL_FLAGS & DATE_ESETFLAG) != 0)
			return true;
		return false;
	}

	public long getIDate() {
		return iDate;
	}

	/**
	 * Same order of steps as setType. The notification carries the raw long values under feature
	 * ID 3.
	 */
	public void setIDate(long newIDate) {
		long oldIDate = iDate;
		iDate = newIDate;
		boolean oldIDateESet = (ALL_FLAGS & IDATE_ESETFLAG) != 0;
		ALL_FLAGS |= IDATE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					3,
					oldIDate, iDate, !oldIDateESet));
	}

	public void unsetIDate() {
		long oldIDate = iDate;
		boolean oldIDateESet = (ALL_FLAGS & IDATE_ESETFLAG) != 0;
		iDate = IDATE_EDEFAULT;
		ALL_FLAGS &= ~IDATE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					3,
					oldIDate, IDATE_EDEFAULT, oldIDateESet));
	}

	public boolean isSetIDate() {
		if ((ALL_FLAGS & IDATE_ESETFLAG) != 0)
			return true;
		return false;
	}

	public String getVersionId() {
		return versionId;
	}

	public void setVersionId(String newVersionId) {
		String oldVersionId = versionId;
		versionId = newVersionId;
		boolean oldVersionIdESet = (ALL_FLAGS & VERSION_ID_ESETFLAG) != 0;
		ALL_FLAGS |= VERSION_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					4,
					oldVersionId, versionId, !oldVersionIdESet));
	}

	public void unsetVersionId() {
		String oldVersionId = versionId;
		boolean oldVersionIdESet = (ALL_FLAGS & VERSION_ID_ESETFLAG) != 0;
		versionId = VERSION_ID_EDEFAULT;
		ALL_FLAGS &= ~VERSION_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					4,
					oldVersionId, VERSION_ID_EDEFAULT, oldVersionIdESet));
	}

	public boolean isSetVersionId() {
		if ((ALL_FLAGS & VERSION_ID_ESETFLAG) != 0)
			return true;
		return false;
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 1:
			return getType();
		case 2:
			return getDate();
		case 3:
			// Boxed so that reflective callers receive an Object. An unset iDate comes back as 0,
			// not null.
			return new Long(getIDate());
		case 4:
			return getVersionId();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 1:
			setType((String) newValue);
			return;
		case 2:
			setDate((String) newValue);
			return;
		case 3:
			// newValue must be a non-null Long. Another type fails the cast and null fails the
			// unboxing; both throw before any state changes.
			setIDate(((Long) newValue).longValue());
			return;
		case 4:
			setVersionId((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
		case 1:
			unsetType();
			return;
		case 2:
			unsetDate();
			return;
		case 3:
			unsetIDate();
			return;
		case 4:
			unsetVersionId();
			return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 1:
			return isSetType();
		case 2:
			return isSetDate();
		case 3:
			return isSetIDate();
		case 4:
			return isSetVersionId();
		}
		return super.eIsSet(featureID);
	}

	public String toString() {
		// A proxy prints only the inherited description, without the attribute list.
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (type: ");
		// This tests the set bit, not the value, so a type never set prints <unset> while one set
		// to null prints null. After setDate(null), setIDate(0) and setVersionId("v1") on a fresh
		// object, the tail reads (type: <unset>, date: null, iDate: 0, versionId: v1).
		if ((ALL_FLAGS & TYPE_ESETFLAG) != 0)
			result.append(type);
		else
			result.append("<unset>");
		result.append(", date: ");
		if ((ALL_FLAGS & DATE_ESETFLAG) != 0)
			result.append(date);
		else
			result.append("<unset>");
		result.append(", iDate: ");
		if ((ALL_FLAGS & IDATE_ESETFLAG) != 0)
			result.append(iDate);
		else
			result.append("<unset>");
		result.append(", versionId: ");
		if ((ALL_FLAGS & VERSION_ID_ESETFLAG) != 0)
			result.append(versionId);
		else
			result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //ChangesetHistoryDTOImpl
