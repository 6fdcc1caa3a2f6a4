/*
 * Holds five optional attributes (component, path, compId, workitem and the alwaysBuild flag) on
 * top of ItemDTOImpl, using EMF's set/unset model so that "never set" differs from "set to null or
 * false". Whether each attribute is set, and the boolean value itself, live as bits in the
 * ALL_FLAGS field, which comes from the superclass. Every setter and unsetter first captures the
 * old value and old set-state, then changes the field and bits, then fires an EMF notification if
 * adapters are listening. The reflective eGet, eSet, eUnset and eIsSet methods route feature ids 1
 * to 5 to those typed methods, so generic EMF code and typed callers share the same state.
 */
package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.SubsetContentDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * Bits used in ALL_FLAGS here: 2 component set, 4 path set, 8 compId set, 16 workitem set, 32
 * alwaysBuild value, 64 alwaysBuild set; bit 1 is not touched by this class, so changes to these
 * masks must not collide with it.
 */
public class SubsetContentDTOImpl extends ItemDTOImpl implements SubsetContentDTO {

	/**
	 * The default value of the '{@link #getComponent() <em>Component</em>}' attribute.
	 * @see #getComponent()
	 */
	protected static final String COMPONENT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getComponent() <em>Component</em>}' attribute.
	 * @see #getComponent()
	 */
	protected String component = SubsetContentDTOImpl.COMPONENT_EDEFAULT;

	/**
	 * This is true if the Component attribute has been set.
	 */
	protected static final int COMPONENT_ESETFLAG = 1 << 1;

	/**
	 * The default value of the '{@link #getPath() <em>Path</em>}' attribute.
	 * @see #getPath()
	 */
	protected static final String PATH_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getPath() <em>Path</em>}' attribute.
	 * @see #getPath()
	 */
	protected String path = SubsetContentDTOImpl.PATH_EDEFAULT;

	/**
	 * This is true if the Path attribute has been set.
	 */
	protected static final int PATH_ESETFLAG = 1 << 2;

	/**
	 * The default value of the '{@link #getCompId() <em>Comp Id</em>}' attribute.
	 * @see #getCompId()
	 */
	protected static final String COMP_ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getCompId() <em>Comp Id</em>}' attribute.
	 * @see #getCompId()
	 */
	protected String compId = SubsetContentDTOImpl.COMP_ID_EDEFAULT;

	/**
	 * This is true if the Comp Id attribute has been set.
	 */
	protected static final int COMP_ID_ESETFLAG = 1 << 3;

	/**
	 * The default value of the '{@link #getWorkitem() <em>Workitem</em>}' attribute.
	 * @see #getWorkitem()
	 */
	protected static final String WORKITEM_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getWorkitem() <em>Workitem</em>}' attribute.
	 * @see #getWorkitem()
	 */
	protected String workitem = SubsetContentDTOImpl.WORKITEM_EDEFAULT;

	/**
	 * This is true if the Workitem attribute has been set.
	 */
	protected static final int WORKITEM_ESETFLAG = 1 << 4;

	/**
	 * The default value of the '{@link #isAlwaysBuild() <em>Always Build</em>}' attribute.
	 * @see #isAlwaysBuild()
	 */
	protected static final boolean ALWAYS_BUILD_EDEFAULT = false;

	/**
	 * The flag representing the value of the '{@link #isAlwaysBuild() <em>Always Build</em>}' attribute.
	 * @see #isAlwaysBuild()
	 */
	protected static final int ALWAYS_BUILD_EFLAG = 1 << 5;

	/**
	 * This is true if the Always Build attribute has been set.
	 */
	protected static final int ALWAYS_BUILD_ESETFLAG = 1 << 6;

	protected SubsetContentDTOImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// EMF reflection resolves the feature ids 1 to 5 used in the switch methods below against
		// the EClass returned here, so the ids must match that class's feature order.
		return ZFilesystemRestClientDTOcorePackage.Literals.SUBSET_CONTENT_DTO;
	}

	public String getComponent() {
		return component;
	}

	/**
	 * The old value and old set-state are read before the flag is raised, so the notification
	 * reports the state before this call; setting null still marks the attribute as set.
	 */
	public void setComponent(String newComponent) {
		String oldComponent = component;
		component = newComponent;
		boolean oldComponentESet = (ALL_FLAGS & SubsetContentDTOImpl.COMPONENT_ESETFLAG) != 0;
		ALL_FLAGS |= SubsetContentDTOImpl.COMPONENT_ESETFLAG;
		if (eNotificationRequired()) {
			// The last argument is true only when this call moved the attribute from unset to set,
			// for example on the first setComponent call on a fresh object.
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldComponent, component, !oldComponentESet));
		}
	}

	/**
	 * Restores the null default and clears the set bit; the notification's last argument is true
	 * only if the attribute had been set before.
	 */
	public void unsetComponent() {
		String oldComponent = component;
		boolean oldComponentESet = (ALL_FLAGS & SubsetContentDTOImpl.COMPONENT_ESETFLAG) != 0;
		component = SubsetContentDTOImpl.COMPONENT_EDEFAULT;
		ALL_FLAGS &= ~SubsetContentDTOImpl.COMPONENT_ESETFLAG;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldComponent, SubsetContentDTOImpl.COMPONENT_EDEFAULT, oldComponentESet));
		}
	}

	/**
	 * Distinguishes a value that was explicitly set, even to null, from one never set or later
	 * unset; getComponent alone returns null in both cases.
	 */
	public boolean isSetComponent() {
		return (ALL_FLAGS & SubsetContentDTOImpl.COMPONENT_ESETFLAG) != 0;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String newPath) {
		String oldPath = path;
		path = newPath;
		boolean oldPathESet = (ALL_FLAGS & SubsetContentDTOImpl.PATH_ESETFLAG) != 0;
		ALL_FLAGS |= SubsetContentDTOImpl.PATH_ESETFLAG;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldPath, path, !oldPathESet));
		}
	}

	public void unsetPath() {
		String oldPath = path;
		boolean oldPathESet = (ALL_FLAGS & SubsetContentDTOImpl.PATH_ESETFLAG) != 0;
		path = SubsetContentDTOImpl.PATH_EDEFAULT;
		ALL_FLAGS &= ~SubsetContentDTOImpl.PATH_ESETFLAG;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldPath, SubsetContentDTOImpl.PATH_EDEFAULT, oldPathESet));
		}
	}

	public boolean isSetPath() {
		return (ALL_FLAGS & SubsetContentDTOImpl.PATH_ESETFLAG) != 0;
	}

	public String getCompId() {
		return compId;
	}

	public void setCompId(String newCompId) {
		String oldCompId = compId;
		compId = newCompId;
		boolean oldCompIdESet = (ALL_FLAGS & SubsetContentDTOImpl.COMP_ID_ESETFLAG) != 0;
		ALL_FLAGS |= SubsetContentDTOImpl.COMP_ID_ESETFLAG;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldCompId, compId, !oldCompIdESet));
		}
	}

	public void unsetCompId() {
		String oldCompId = compId;
		boolean oldCompIdESet = (ALL_FLAGS & SubsetContentDTOImpl.COMP_ID_ESETFLAG) != 0;
		compId = SubsetContentDTOImpl.COMP_ID_EDEFAULT;
		ALL_FLAGS &= ~SubsetContentDTOImpl.COMP_ID_ESETFLAG;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3, oldCompId, SubsetContentDTOImpl.COMP_ID_EDEFAULT, oldCompIdESet));
		}
	}

	public boolean isSetCompId() {
		return (ALL_FLAGS & SubsetContentDTOImpl.COMP_ID_ESETFLAG) != 0;
	}

	public String getWorkitem() {
		return workitem;
	}

	public void setWorkitem(String newWorkitem) {
		String oldWorkitem = workitem;
		workitem = newWorkitem;
		boolean oldWorkitemESet = (ALL_FLAGS & SubsetContentDTOImpl.WORKITEM_ESETFLAG) != 0;
		ALL_FLAGS |= SubsetContentDTOImpl.WORKITEM_ESETFLAG;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldWorkitem, workitem, !oldWorkitemESet));
		}
	}

	public void unsetWorkitem() {
		String oldWorkitem = workitem;
		boolean oldWorkitemESet = (ALL_FLAGS & SubsetContentDTOImpl.WORKITEM_ESETFLAG) != 0;
		workitem = SubsetContentDTOImpl.WORKITEM_EDEFAULT;
		ALL_FLAGS &= ~SubsetContentDTOImpl.WORKITEM_ESETFLAG;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.UNSET, 4, oldWorkitem, SubsetContentDTOImpl.WORKITEM_EDEFAULT, oldWorkitemESet));
		}
	}

	public boolean isSetWorkitem() {
		return (ALL_FLAGS & SubsetContentDTOImpl.WORKITEM_ESETFLAG) != 0;
	}

	/**
	 * The value comes only from bit 32, so it reads false both when never set and when set to
	 * false; use isSetAlwaysBuild to tell them apart.
	 */
	public boolean isAlwaysBuild() {
		return (ALL_FLAGS & SubsetContentDTOImpl.ALWAYS_BUILD_EFLAG) != 0;
	}

	/**
	 * Example: on a fresh object setAlwaysBuild(false) clears bit 32 and sets bit 64, giving
	 * isAlwaysBuild false, isSetAlwaysBuild true and a notification whose last argument is true.
	 */
	public void setAlwaysBuild(boolean newAlwaysBuild) {
		boolean oldAlwaysBuild = (ALL_FLAGS & SubsetContentDTOImpl.ALWAYS_BUILD_EFLAG) != 0;
		if (newAlwaysBuild) {
			ALL_FLAGS |= SubsetContentDTOImpl.ALWAYS_BUILD_EFLAG;
		} else {
			ALL_FLAGS &= ~SubsetContentDTOImpl.ALWAYS_BUILD_EFLAG;
		}
		boolean oldAlwaysBuildESet = (ALL_FLAGS & SubsetContentDTOImpl.ALWAYS_BUILD_ESETFLAG) != 0;
		ALL_FLAGS |= SubsetContentDTOImpl.ALWAYS_BUILD_ESETFLAG;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldAlwaysBuild, newAlwaysBuild, !oldAlwaysBuildESet));
		}
	}

	/**
	 * Both the value bit and the set bit are cleared, so afterwards the getter returns the false
	 * default and isSetAlwaysBuild returns false.
	 */
	public void unsetAlwaysBuild() {
		boolean oldAlwaysBuild = (ALL_FLAGS & SubsetContentDTOImpl.ALWAYS_BUILD_EFLAG) != 0;
		boolean oldAlwaysBuildESet = (ALL_FLAGS & SubsetContentDTOImpl.ALWAYS_BUILD_ESETFLAG) != 0;
		ALL_FLAGS &= ~SubsetContentDTOImpl.ALWAYS_BUILD_EFLAG;
		ALL_FLAGS &= ~SubsetContentDTOImpl.ALWAYS_BUILD_ESETFLAG;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.UNSET, 5, oldAlwaysBuild, SubsetContentDTOImpl.ALWAYS_BUILD_EDEFAULT, oldAlwaysBuildESet));
		}
	}

	public boolean isSetAlwaysBuild() {
		return (ALL_FLAGS & SubsetContentDTOImpl.ALWAYS_BUILD_ESETFLAG) != 0;
	}

	/**
	 * Feature ids 1 to 5 map to this class's attributes; any other id is passed to the superclass.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 1:
				return getComponent();
			case 2:
				return getPath();
			case 3:
				return getCompId();
			case 4:
				return getWorkitem();
			case 5:
				// The boolean is returned as a shared Boolean constant, because eGet must return
				// an Object.
				return isAlwaysBuild() ? Boolean.TRUE : Boolean.FALSE;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		// String features are cast directly, so a value of another type throws ClassCastException;
		// for id 5 the Boolean is auto-unboxed, so passing null throws NullPointerException.
		switch (featureID) {
			case 1:
				setComponent((String) newValue);
				return;
			case 2:
				setPath((String) newValue);
				return;
			case 3:
				setCompId((String) newValue);
				return;
			case 4:
				setWorkitem((String) newValue);
				return;
			case 5:
				setAlwaysBuild((Boolean) newValue);
				return;
		}
		// Ids not handled above belong to inherited features and are set by the superclass.
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		// Each case delegates to the matching unset method, so reflective unsets clear the same
		// bits and fire the same notifications as typed calls.
		switch (featureID) {
			case 1:
				unsetComponent();
				return;
			case 2:
				unsetPath();
				return;
			case 3:
				unsetCompId();
				return;
			case 4:
				unsetWorkitem();
				return;
			case 5:
				unsetAlwaysBuild();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		// Reports set-state from the ESETFLAG bits rather than comparing values to their defaults,
		// so a value explicitly set to null or false counts as set.
		switch (featureID) {
			case 1:
				return isSetComponent();
			case 2:
				return isSetPath();
			case 3:
				return isSetCompId();
			case 4:
				return isSetWorkitem();
			case 5:
				return isSetAlwaysBuild();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy is described only by the superclass form, without the attribute list.
		if (eIsProxy()) {
			return super.toString();
		}

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (component: ");
		// Example: after only setPath("a"), the text ends with "(component: <unset>, path: a,
		// compId: <unset>, workitem: <unset>, alwaysBuild: <unset>)"; an attribute set to null
		// prints as null.
		if ((ALL_FLAGS & SubsetContentDTOImpl.COMPONENT_ESETFLAG) != 0) {
			result.append(component);
		} else {
			result.append("<unset>");
		}
		result.append(", path: ");
		if ((ALL_FLAGS & SubsetContentDTOImpl.PATH_ESETFLAG) != 0) {
			result.append(path);
		} else {
			result.append("<unset>");
		}
		result.append(", compId: ");
		if ((ALL_FLAGS & SubsetContentDTOImpl.COMP_ID_ESETFLAG) != 0) {
			result.append(compId);
		} else {
			result.append("<unset>");
		}
		result.append(", workitem: ");
		if ((ALL_FLAGS & SubsetContentDTOImpl.WORKITEM_ESETFLAG) != 0) {
			result.append(workitem);
		} else {
			result.append("<unset>");
		}
		result.append(", alwaysBuild: ");
		if ((ALL_FLAGS & SubsetContentDTOImpl.ALWAYS_BUILD_ESETFLAG) != 0) {
			// The alwaysBuild value is printed only when bit 64 is set, taken from bit 32 as true
			// or false.
			result.append((ALL_FLAGS & SubsetContentDTOImpl.ALWAYS_BUILD_EFLAG) != 0);
		} else {
			result.append("<unset>");
		}
		result.append(')');
		return result.toString();
	}

}
