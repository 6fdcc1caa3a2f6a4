/*
 * Holds one search administration property as an EMF model object: string name, value, description
 * and kind, plus required and generic-edit flags. Each feature keeps a field, a default and a bit
 * in ALL_FLAGS. Typed setters set the bit and notify; unsetters restore the default and clear the
 * bit. The reflective methods reach these setters by local number 1 to 6 after subtracting
 * EOFFSET_CORRECTION. setValue refuses changes while the kind is the read-only string kind, and
 * copyProperty duplicates the object through EMF's reflective copy, which passes through the same
 * setters.
 */
package com.ibm.teamz.supa.admin.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.supa.admin.common.model.ISearchAdminProperty;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;
import com.ibm.teamz.supa.admin.internal.common.model.SearchAdminProperty;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * An implementation of the model object '<em><b>Search Admin Property</b></em>': a named property
 * of a search configuration or engine, with its value, description and kind.
 */
public class SearchAdminPropertyImpl extends HelperImpl implements SearchAdminProperty {
	/**
	 * Bit flags recording which features have been set.
	 */
	protected int ALL_FLAGS = 0;

	/**
	 * The string features default to null, so an unset name, value, description or kind reads as
	 * null, just like one explicitly set to null. Only the set bits tell the two apart.
	 */
	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;

	protected static final int NAME_ESETFLAG = 1 << 1;

	protected static final String VALUE_EDEFAULT = null;

	protected String value = VALUE_EDEFAULT;

	protected static final int VALUE_ESETFLAG = 1 << 2;

	protected static final String DESCRIPTION_EDEFAULT = null;

	protected String description = DESCRIPTION_EDEFAULT;

	protected static final int DESCRIPTION_ESETFLAG = 1 << 3;

	protected static final String KIND_EDEFAULT = null;

	protected String kind = KIND_EDEFAULT;

	protected static final int KIND_ESETFLAG = 1 << 4;

	protected static final boolean REQUIRED_EDEFAULT = false;

	protected boolean required = REQUIRED_EDEFAULT;

	protected static final int REQUIRED_ESETFLAG = 1 << 5;

	/**
	 * Unlike the other flag, this one defaults to true. A new property therefore allows generic
	 * editing, and unsetGenericEditAllowed turns it back to true, not false.
	 */
	protected static final boolean GENERIC_EDIT_ALLOWED_EDEFAULT = true;

	protected boolean genericEditAllowed = GENERIC_EDIT_ALLOWED_EDEFAULT;

	protected static final int GENERIC_EDIT_ALLOWED_ESETFLAG = 1 << 6;

	// The offset correction to eliminate any features which are in the
	// superfeatures but not in this class.
	private static final int EOFFSET_CORRECTION = AdminPackage.Literals.SEARCH_ADMIN_PROPERTY.getFeatureID(AdminPackage.Literals.SEARCH_ADMIN_PROPERTY__NAME) - 1;

	protected SearchAdminPropertyImpl()
	{
		super();
	}

	protected EClass eStaticClass()
	{
		return AdminPackage.Literals.SEARCH_ADMIN_PROPERTY;
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public void setName(String newName)
	{
		String oldName = name;
		name = newName;
		boolean oldNameESet = (ALL_FLAGS & NAME_ESETFLAG) != 0;
		ALL_FLAGS |= NAME_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1 + EOFFSET_CORRECTION, oldName, name, !oldNameESet));
	}

	@Override
	public void unsetName()
	{
		String oldName = name;
		boolean oldNameESet = (ALL_FLAGS & NAME_ESETFLAG) != 0;
		name = NAME_EDEFAULT;
		ALL_FLAGS &= ~(NAME_ESETFLAG);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1 + EOFFSET_CORRECTION, oldName, NAME_EDEFAULT, oldNameESet));
	}

	@Override
	public boolean isSetName()
	{
		return (ALL_FLAGS & NAME_ESETFLAG) != 0;
	}

	@Override
	public String getValue()
	{
		return value;
	}

	/**
	 * The read-only test runs before anything changes, so a refused call leaves the value, the set
	 * bit and the listeners untouched. The constant is the receiver of equals, so a null kind is
	 * compared rather than dereferenced.
	 */
	@Override
	public void setValue(String newValue)
	{
		// A read-only property keeps its value; its kind is set after the value when an item is
		// built or copied, so the value can still be filled in first.
		if (PROPERTY_KIND_READONLY_STRING.equals(kind))
			throw new IllegalArgumentException(name);
		// Reflective writes through eSet, and therefore EcoreUtil.copy, reach this same check.
		String oldValue = value;
		value = newValue;
		boolean oldValueESet = (ALL_FLAGS & VALUE_ESETFLAG) != 0;
		ALL_FLAGS |= VALUE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2 + EOFFSET_CORRECTION, oldValue, value, !oldValueESet));
	}

	@Override
	public void unsetValue()
	{
		String oldValue = value;
		boolean oldValueESet = (ALL_FLAGS & VALUE_ESETFLAG) != 0;
		value = VALUE_EDEFAULT;
		ALL_FLAGS &= ~(VALUE_ESETFLAG);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2 + EOFFSET_CORRECTION, oldValue, VALUE_EDEFAULT, oldValueESet));
	}

	@Override
	public boolean isSetValue()
	{
		return (ALL_FLAGS & VALUE_ESETFLAG) != 0;
	}

	@Override
	public String getDescription()
	{
		return description;
	}

	@Override
	public void setDescription(String newDescription)
	{
		String oldDescription = description;
		description = newDescription;
		boolean oldDescriptionESet = (ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0;
		ALL_FLAGS |= DESCRIPTION_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3 + EOFFSET_CORRECTION, oldDescription, description, !oldDescriptionESet));
	}

	@Override
	public void unsetDescription()
	{
		String oldDescription = description;
		boolean oldDescriptionESet = (ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0;
		description = DESCRIPTION_EDEFAULT;
		ALL_FLAGS &= ~(DESCRIPTION_ESETFLAG);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3 + EOFFSET_CORRECTION, oldDescription, DESCRIPTION_EDEFAULT, oldDescriptionESet));
	}

	@Override
	public boolean isSetDescription()
	{
		return (ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0;
	}

	@Override
	public String getKind()
	{
		return kind;
	}

	/**
	 * Once this stores the read-only kind, later setValue calls throw. Setting any other kind, or
	 * calling unsetKind, which restores null, lifts that block.
	 */
	@Override
	public void setKind(String newKind)
	{
		String oldKind = kind;
		kind = newKind;
		boolean oldKindESet = (ALL_FLAGS & KIND_ESETFLAG) != 0;
		ALL_FLAGS |= KIND_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4 + EOFFSET_CORRECTION, oldKind, kind, !oldKindESet));
	}

	@Override
	public void unsetKind()
	{
		String oldKind = kind;
		boolean oldKindESet = (ALL_FLAGS & KIND_ESETFLAG) != 0;
		kind = KIND_EDEFAULT;
		ALL_FLAGS &= ~(KIND_ESETFLAG);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 4 + EOFFSET_CORRECTION, oldKind, KIND_EDEFAULT, oldKindESet));
	}

	@Override
	public boolean isSetKind()
	{
		return (ALL_FLAGS & KIND_ESETFLAG) != 0;
	}

	@Override
	public boolean isRequired()
	{
		return required;
	}

	@Override
	public void setRequired(boolean newRequired)
	{
		boolean oldRequired = required;
		required = newRequired;
		boolean oldRequiredESet = (ALL_FLAGS & REQUIRED_ESETFLAG) != 0;
		ALL_FLAGS |= REQUIRED_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5 + EOFFSET_CORRECTION, oldRequired, required, !oldRequiredESet));
	}

	@Override
	public void unsetRequired()
	{
		boolean oldRequired = required;
		boolean oldRequiredESet = (ALL_FLAGS & REQUIRED_ESETFLAG) != 0;
		required = REQUIRED_EDEFAULT;
		ALL_FLAGS &= ~(REQUIRED_ESETFLAG);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 5 + EOFFSET_CORRECTION, oldRequired, REQUIRED_EDEFAULT, oldRequiredESet));
	}

	@Override
	public boolean isSetRequired()
	{
		return (ALL_FLAGS & REQUIRED_ESETFLAG) != 0;
	}

	@Override
	public boolean isGenericEditAllowed()
	{
		return genericEditAllowed;
	}

	@Override
	public void setGenericEditAllowed(boolean newGenericEditAllowed)
	{
		boolean oldGenericEditAllowed = genericEditAllowed;
		genericEditAllowed = newGenericEditAllowed;
		boolean oldGenericEditAllowedESet = (ALL_FLAGS & GENERIC_EDIT_ALLOWED_ESETFLAG) != 0;
		ALL_FLAGS |= GENERIC_EDIT_ALLOWED_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6 + EOFFSET_CORRECTION, oldGenericEditAllowed, genericEditAllowed, !oldGenericEditAllowedESet));
	}

	@Override
	public void unsetGenericEditAllowed()
	{
		boolean oldGenericEditAllowed = genericEditAllowed;
		boolean oldGenericEditAllowedESet = (ALL_FLAGS & GENERIC_EDIT_ALLOWED_ESETFLAG) != 0;
		genericEditAllowed = GENERIC_EDIT_ALLOWED_EDEFAULT;
		ALL_FLAGS &= ~(GENERIC_EDIT_ALLOWED_ESETFLAG);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 6 + EOFFSET_CORRECTION, oldGenericEditAllowed, GENERIC_EDIT_ALLOWED_EDEFAULT, oldGenericEditAllowedESet));
	}

	@Override
	public boolean isSetGenericEditAllowed()
	{
		return (ALL_FLAGS & GENERIC_EDIT_ALLOWED_ESETFLAG) != 0;
	}

	/**
	 * A deep copy that belongs to no item. Features are copied in model order, value before kind,
	 * so a read-only property copies too.
	 */
	@Override
	public ISearchAdminProperty copyProperty()
	{
		// EcoreUtil.copy copies only features whose eIsSet returns true and writes each one
		// through eSet. Unset features therefore stay unset in the copy, while a value explicitly
		// set to null is copied as set.
		return (ISearchAdminProperty) EcoreUtil.copy(this);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		// Strings are returned directly; the two flags are boxed as Boolean.
		switch (featureID - EOFFSET_CORRECTION)
		{
			case 1:
				return getName();
			case 2:
				return getValue();
			case 3:
				return getDescription();
			case 4:
				return getKind();
			case 5:
				return Boolean.valueOf(isRequired());
			case 6:
				return Boolean.valueOf(isGenericEditAllowed());
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue)
	{
		// Local numbers 1 to 4 accept a String or null. Numbers 5 and 6 need a non-null Boolean,
		// or the cast or unboxing throws before any change.
		switch (featureID - EOFFSET_CORRECTION)
		{
			case 1:
				setName((String) newValue);
				return;
			case 2:
				setValue((String) newValue);
				return;
			case 3:
				setDescription((String) newValue);
				return;
			case 4:
				setKind((String) newValue);
				return;
			case 5:
				setRequired(((Boolean) newValue).booleanValue());
				return;
			case 6:
				setGenericEditAllowed(((Boolean) newValue).booleanValue());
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
				unsetName();
				return;
			case 2:
				unsetValue();
				return;
			case 3:
				unsetDescription();
				return;
			case 4:
				unsetKind();
				return;
			case 5:
				unsetRequired();
				return;
			case 6:
				unsetGenericEditAllowed();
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
				return isSetName();
			case 2:
				return isSetValue();
			case 3:
				return isSetDescription();
			case 4:
				return isSetKind();
			case 5:
				return isSetRequired();
			case 6:
				return isSetGenericEditAllowed();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass)
	{
		// Returning -1 tells EMF that no feature of this class corresponds to any base feature of
		// ISearchAdminProperty.
		if (baseClass == ISearchAdminProperty.class)
		{
			return -1;
		}
		if (baseClass == SearchAdminProperty.class)
		{
			// A local number from 1 to 6 passes the ID through unchanged; anything else maps to
			// -1.
			int local = baseFeatureID - EOFFSET_CORRECTION;
			return local >= 1 && local <= 6 ? baseFeatureID : -1;
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	@Override
	public String toString()
	{
		if (eIsProxy())
			return super.toString();

		// A name set to null prints as the text null, while a never-set name prints <unset>. The
		// set bit decides which one appears, and StringBuffer.append writes a null String as
		// "null".
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: "); //$NON-NLS-1$
		if ((ALL_FLAGS & NAME_ESETFLAG) != 0)
			result.append(name);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", value: "); //$NON-NLS-1$
		if ((ALL_FLAGS & VALUE_ESETFLAG) != 0)
			result.append(value);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", description: "); //$NON-NLS-1$
		if ((ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0)
			result.append(description);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", kind: "); //$NON-NLS-1$
		if ((ALL_FLAGS & KIND_ESETFLAG) != 0)
			result.append(kind);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", required: "); //$NON-NLS-1$
		if ((ALL_FLAGS & REQUIRED_ESETFLAG) != 0)
			result.append(required);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", genericEditAllowed: "); //$NON-NLS-1$
		if ((ALL_FLAGS & GENERIC_EDIT_ALLOWED_ESETFLAG) != 0)
			result.append(genericEditAllowed);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(')');
		return result.toString();
	}

} // SearchAdminPropertyImpl
