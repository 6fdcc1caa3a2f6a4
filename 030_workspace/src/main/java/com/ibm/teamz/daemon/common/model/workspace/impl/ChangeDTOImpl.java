package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.ChangeDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Change DTO</b></em>'.
 *
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.ChangeDTOImpl#getKind <em>Kind</em>}</li>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.ChangeDTOImpl#getDescription <em>Description</em>}</li>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.ChangeDTOImpl#getAfterScmPath <em>After Scm Path</em>}</li>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.ChangeDTOImpl#getBeforeScmPath <em>Before Scm Path</em>}</li>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.ChangeDTOImpl#getAfterZosPath <em>After Zos Path</em>}</li>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.ChangeDTOImpl#getBeforeZosPath <em>Before Zos Path</em>}</li>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.ChangeDTOImpl#getFileItemId <em>File Item Id</em>}</li>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.ChangeDTOImpl#getType <em>Type</em>}</li>
 * </ul>
 * </p>
 *
 * Feature IDs used in notifications and the reflective accessors follow the
 * declaration order above, starting at 0.
 */
public class ChangeDTOImpl extends EObjectImpl implements ChangeDTO {
	
	/**
	 * Bit field of set-states, one bit per attribute in feature order: bit 0 for Kind up to bit 7
	 * for Type. For example, after setKind(3) and setType("x") it holds 1 | 128 = 129. It is a
	 * per-instance field, not a constant, despite its upper-case name.
	 */
	protected int ALL_FLAGS = 0;

	
	/**
	 * The default value of the '{@link #getKind() <em>Kind</em>}' attribute.
	 * @see #getKind()
	 */
	protected static final int KIND_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getKind() <em>Kind</em>}' attribute.
	 * @see #getKind()
	 */
	protected int kind = KIND_EDEFAULT;

	/**
	 * The flag representing whether the Kind attribute has been set.
	 */
	protected static final int KIND_ESETFLAG = 1 << 0;

	/**
	 * The default value of the '{@link #getDescription() <em>Description</em>}' attribute.
	 * @see #getDescription()
	 */
	protected static final String DESCRIPTION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDescription() <em>Description</em>}' attribute.
	 * @see #getDescription()
	 */
	protected String description = DESCRIPTION_EDEFAULT;

	/**
	 * The flag representing whether the Description attribute has been set.
	 */
	protected static final int DESCRIPTION_ESETFLAG = 1 << 1;

	/**
	 * The default value of the '{@link #getAfterScmPath() <em>After Scm Path</em>}' attribute.
	 * @see #getAfterScmPath()
	 */
	protected static final String AFTER_SCM_PATH_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getAfterScmPath() <em>After Scm Path</em>}' attribute.
	 * @see #getAfterScmPath()
	 */
	protected String afterScmPath = AFTER_SCM_PATH_EDEFAULT;

	/**
	 * The flag representing whether the After Scm Path attribute has been set.
	 */
	protected static final int AFTER_SCM_PATH_ESETFLAG = 1 << 2;
	/**
	 * The default value of the '{@link #getBeforeScmPath() <em>Before Scm Path</em>}' attribute.
	 * @see #getBeforeScmPath()
	 */
	protected static final String BEFORE_SCM_PATH_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getBeforeScmPath() <em>Before Scm Path</em>}' attribute.
	 * @see #getBeforeScmPath()
	 */
	protected String beforeScmPath = BEFORE_SCM_PATH_EDEFAULT;

	/**
	 * The flag representing whether the Before Scm Path attribute has been set.
	 */
	protected static final int BEFORE_SCM_PATH_ESETFLAG = 1 << 3;

	/**
	 * The default value of the '{@link #getAfterZosPath() <em>After Zos Path</em>}' attribute.
	 * @see #getAfterZosPath()
	 */
	protected static final String AFTER_ZOS_PATH_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getAfterZosPath() <em>After Zos Path</em>}' attribute.
	 * @see #getAfterZosPath()
	 */
	protected String afterZosPath = AFTER_ZOS_PATH_EDEFAULT;

	/**
	 * The flag representing whether the After Zos Path attribute has been set.
	 */
	protected static final int AFTER_ZOS_PATH_ESETFLAG = 1 << 4;

	/**
	 * The default value of the '{@link #getBeforeZosPath() <em>Before Zos Path</em>}' attribute.
	 * @see #getBeforeZosPath()
	 */
	protected static final String BEFORE_ZOS_PATH_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getBeforeZosPath() <em>Before Zos Path</em>}' attribute.
	 * @see #getBeforeZosPath()
	 */
	protected String beforeZosPath = BEFORE_ZOS_PATH_EDEFAULT;

	/**
	 * The flag representing whether the Before Zos Path attribute has been set.
	 */
	protected static final int BEFORE_ZOS_PATH_ESETFLAG = 1 << 5;

	/**
	 * The default value of the '{@link #getFileItemId() <em>File Item Id</em>}' attribute.
	 * @see #getFileItemId()
	 */
	protected static final String FILE_ITEM_ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getFileItemId() <em>File Item Id</em>}' attribute.
	 * @see #getFileItemId()
	 */
	protected String fileItemId = FILE_ITEM_ID_EDEFAULT;

	/**
	 * The flag representing whether the File Item Id attribute has been set.
	 */
	protected static final int FILE_ITEM_ID_ESETFLAG = 1 << 6;

	/**
	 * The default value of the '{@link #getType() <em>Type</em>}' attribute.
	 * @see #getType()
	 */
	protected static final String TYPE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getType() <em>Type</em>}' attribute.
	 * @see #getType()
	 */
	protected String type = TYPE_EDEFAULT;

	/**
	 * The flag representing whether the Type attribute has been set.
	 */
	protected static final int TYPE_ESETFLAG = 1 << 7;

	/**
	 * Protected, so instances are made only from this package or from subclasses. Every attribute
	 * starts unset, with ALL_FLAGS at 0.
	 */
	protected ChangeDTOImpl() {
		super();
	}

	/**
	 * The feature IDs 0 to 7 used throughout this class follow the attribute order given in the
	 * class comment for this class literal.
	 */
	@Override
	protected EClass eStaticClass() {
		return ZFilesystemRestClientDTOcorePackage.Literals.CHANGE_DTO;
	}

	public int getKind() {
		return kind;
	}

	/**
	 * Always marks Kind as set, even when the new value equals the old one or the default 0. A
	 * notification is sent whenever listeners are attached, changed or not.
	 */
	public void setKind(int newKind) {
		int oldKind = kind;
		kind = newKind;
		// The old set-state must be read before the flag is raised below; reading it afterwards
		// would always yield true, and the notification would never report that Kind went from
		// unset to set.
		boolean oldKindESet = (ALL_FLAGS & KIND_ESETFLAG) != 0;
		ALL_FLAGS |= KIND_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldKind, kind, !oldKindESet));
	}

	public void unsetKind() {
		int oldKind = kind;
		// Captured before the bit is cleared, so the UNSET notification reports a set-state change
		// only when Kind was actually set. Unsetting an already unset Kind sends false.
		boolean oldKindESet = (ALL_FLAGS & KIND_ESETFLAG) != 0;
		kind = KIND_EDEFAULT;
		ALL_FLAGS &= ~KIND_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 0, oldKind, KIND_EDEFAULT, oldKindESet));
	}

	/**
	 * Reports the flag, not the value: after setKind(0) this is true even though getKind() returns
	 * the same 0 as an unset Kind.
	 */
	public boolean isSetKind() {
		if ((ALL_FLAGS & KIND_ESETFLAG) != 0)
			return true;
		return false;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Passing null still marks Description as set, so isSetDescription() is true while
	 * getDescription() returns the same null as the default. The same holds for every String
	 * setter here.
	 */
	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		boolean oldDescriptionESet = (ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0;
		ALL_FLAGS |= DESCRIPTION_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldDescription, description, !oldDescriptionESet));
	}

	/**
	 * Restores the null default and clears the flag; calling it again changes nothing but still
	 * notifies when listeners are attached.
	 */
	public void unsetDescription() {
		String oldDescription = description;
		boolean oldDescriptionESet = (ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0;
		description = DESCRIPTION_EDEFAULT;
		ALL_FLAGS &= ~DESCRIPTION_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldDescription, DESCRIPTION_EDEFAULT, oldDescriptionESet));
	}

	public boolean isSetDescription() {
		if ((ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0)
			return true;
		return false;
	}

	public String getAfterScmPath() {
		return afterScmPath;
	}

	public void setAfterScmPath(String newAfterScmPath) {
		String oldAfterScmPath = afterScmPath;
		afterScmPath = newAfterScmPath;
		boolean oldAfterScmPathESet = (ALL_FLAGS & AFTER_SCM_PATH_ESETFLAG) != 0;
		ALL_FLAGS |= AFTER_SCM_PATH_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldAfterScmPath, afterScmPath, !oldAfterScmPathESet));
	}

	public void unsetAfterScmPath() {
		String oldAfterScmPath = afterScmPath;
		boolean oldAfterScmPathESet = (ALL_FLAGS & AFTER_SCM_PATH_ESETFLAG) != 0;
		afterScmPath = AFTER_SCM_PATH_EDEFAULT;
		ALL_FLAGS &= ~AFTER_SCM_PATH_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldAfterScmPath, AFTER_SCM_PATH_EDEFAULT, oldAfterScmPathESet));
	}

	public boolean isSetAfterScmPath() {
		if ((ALL_FLAGS & AFTER_SCM_PATH_ESETFLAG) != 0)
			return true;
		return false;
	}

	public String getBeforeScmPath() {
		return beforeScmPath;
	}

	public void setBeforeScmPath(String newBeforeScmPath) {
		String oldBeforeScmPath = beforeScmPath;
		beforeScmPath = newBeforeScmPath;
		boolean oldBeforeScmPathESet = (ALL_FLAGS & BEFORE_SCM_PATH_ESETFLAG) != 0;
		ALL_FLAGS |= BEFORE_SCM_PATH_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldBeforeScmPath, beforeScmPath, !oldBeforeScmPathESet));
	}

	public void unsetBeforeScmPath() {
		String oldBeforeScmPath = beforeScmPath;
		boolean oldBeforeScmPathESet = (ALL_FLAGS & BEFORE_SCM_PATH_ESETFLAG) != 0;
		beforeScmPath = BEFORE_SCM_PATH_EDEFAULT;
		ALL_FLAGS &= ~BEFORE_SCM_PATH_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3, oldBeforeScmPath, BEFORE_SCM_PATH_EDEFAULT, oldBeforeScmPathESet));
	}

	public boolean isSetBeforeScmPath() {
		if ((ALL_FLAGS & BEFORE_SCM_PATH_ESETFLAG) != 0)
			return true;
		return false;
	}

	public String getAfterZosPath() {
		return afterZosPath;
	}

	public void setAfterZosPath(String newAfterZosPath) {
		String oldAfterZosPath = afterZosPath;
		afterZosPath = newAfterZosPath;
		boolean oldAfterZosPathESet = (ALL_FLAGS & AFTER_ZOS_PATH_ESETFLAG) != 0;
		ALL_FLAGS |= AFTER_ZOS_PATH_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldAfterZosPath, afterZosPath, !oldAfterZosPathESet));
	}

	public void unsetAfterZosPath() {
		String oldAfterZosPath = afterZosPath;
		boolean oldAfterZosPathESet = (ALL_FLAGS & AFTER_ZOS_PATH_ESETFLAG) != 0;
		afterZosPath = AFTER_ZOS_PATH_EDEFAULT;
		ALL_FLAGS &= ~AFTER_ZOS_PATH_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 4, oldAfterZosPath, AFTER_ZOS_PATH_EDEFAULT, oldAfterZosPathESet));
	}

	public boolean isSetAfterZosPath() {
		if ((ALL_FLAGS & AFTER_ZOS_PATH_ESETFLAG) != 0)
			return true;
		return false;
	}

	public String getBeforeZosPath() {
		return beforeZosPath;
	}

	public void setBeforeZosPath(String newBeforeZosPath) {
		String oldBeforeZosPath = beforeZosPath;
		beforeZosPath = newBeforeZosPath;
		boolean oldBeforeZosPathESet = (ALL_FLAGS & BEFORE_ZOS_PATH_ESETFLAG) != 0;
		ALL_FLAGS |= BEFORE_ZOS_PATH_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldBeforeZosPath, beforeZosPath, !oldBeforeZosPathESet));
	}

	public void unsetBeforeZosPath() {
		String oldBeforeZosPath = beforeZosPath;
		boolean oldBeforeZosPathESet = (ALL_FLAGS & BEFORE_ZOS_PATH_ESETFLAG) != 0;
		beforeZosPath = BEFORE_ZOS_PATH_EDEFAULT;
		ALL_FLAGS &= ~BEFORE_ZOS_PATH_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 5, oldBeforeZosPath, BEFORE_ZOS_PATH_EDEFAULT, oldBeforeZosPathESet));
	}

	public boolean isSetBeforeZosPath() {
		if ((ALL_FLAGS & BEFORE_ZOS_PATH_ESETFLAG) != 0)
			return true;
		return false;
	}

	public String getFileItemId() {
		return fileItemId;
	}

	public void setFileItemId(String newFileItemId) {
		String oldFileItemId = fileItemId;
		fileItemId = newFileItemId;
		boolean oldFileItemIdESet = (ALL_FLAGS & FILE_ITEM_ID_ESETFLAG) != 0;
		ALL_FLAGS |= FILE_ITEM_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldFileItemId, fileItemId, !oldFileItemIdESet));
	}

	public void unsetFileItemId() {
		String oldFileItemId = fileItemId;
		boolean oldFileItemIdESet = (ALL_FLAGS & FILE_ITEM_ID_ESETFLAG) != 0;
		fileItemId = FILE_ITEM_ID_EDEFAULT;
		ALL_FLAGS &= ~FILE_ITEM_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 6, oldFileItemId, FILE_ITEM_ID_EDEFAULT, oldFileItemIdESet));
	}

	public boolean isSetFileItemId() {
		if ((ALL_FLAGS & FILE_ITEM_ID_ESETFLAG) != 0)
			return true;
		return false;
	}

	public String getType() {
		return type;
	}

	public void setType(String newType) {
		String oldType = type;
		type = newType;
		boolean oldTypeESet = (ALL_FLAGS & TYPE_ESETFLAG) != 0;
		ALL_FLAGS |= TYPE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldType, type, !oldTypeESet));
	}

	public void unsetType() {
		String oldType = type;
		boolean oldTypeESet = (ALL_FLAGS & TYPE_ESETFLAG) != 0;
		type = TYPE_EDEFAULT;
		ALL_FLAGS &= ~TYPE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 7, oldType, TYPE_EDEFAULT, oldTypeESet));
	}

	public boolean isSetType() {
		if ((ALL_FLAGS & TYPE_ESETFLAG) != 0)
			return true;
		return false;
	}

	/**
	 * The case numbers must stay equal to the feature IDs used in the notifications and in eSet,
	 * eUnset and eIsSet. Moving one attribute in only some of these places routes reflective
	 * access to the wrong field.
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				// Kind is an int, so the reflective getter boxes it. Callers always receive an
				// Integer, and 0 when Kind is unset.
				return new Integer(getKind());
			case 1:
				return getDescription();
			case 2:
				return getAfterScmPath();
			case 3:
				return getBeforeScmPath();
			case 4:
				return getAfterZosPath();
			case 5:
				return getBeforeZosPath();
			case 6:
				return getFileItemId();
			case 7:
				return getType();
		}
		// IDs outside 0 to 7 go to the inherited handling rather than being ignored here.
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				// The unboxing cast needs a non-null Integer. A null value throws
				// NullPointerException and any other type throws ClassCastException, both before
				// Kind or its flag changes.
				setKind((Integer)newValue);
				return;
			case 1:
				// The String casts accept null, which sets the attribute to null and marks it set.
				// A value of any other type throws ClassCastException.
				setDescription((String)newValue);
				return;
			case 2:
				setAfterScmPath((String)newValue);
				return;
			case 3:
				setBeforeScmPath((String)newValue);
				return;
			case 4:
				setAfterZosPath((String)newValue);
				return;
			case 5:
				setBeforeZosPath((String)newValue);
				return;
			case 6:
				setFileItemId((String)newValue);
				return;
			case 7:
				setType((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Each case resets the attribute to its default and clears its bit, so eIsSet returns false
	 * afterwards for that ID.
	 */
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				unsetKind();
				return;
			case 1:
				unsetDescription();
				return;
			case 2:
				unsetAfterScmPath();
				return;
			case 3:
				unsetBeforeScmPath();
				return;
			case 4:
				unsetAfterZosPath();
				return;
			case 5:
				unsetBeforeZosPath();
				return;
			case 6:
				unsetFileItemId();
				return;
			case 7:
				unsetType();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Answers from the set flags only, never by comparing values with their defaults.
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return isSetKind();
			case 1:
				return isSetDescription();
			case 2:
				return isSetAfterScmPath();
			case 3:
				return isSetBeforeScmPath();
			case 4:
				return isSetAfterZosPath();
			case 5:
				return isSetBeforeZosPath();
			case 6:
				return isSetFileItemId();
			case 7:
				return isSetType();
		}
		return super.eIsSet(featureID);
	}

	public String toString() {
		// A proxy prints only the inherited form, without any attribute values.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (kind: ");
		// Each attribute's flag decides the output: an unset one prints "<unset>", while one set
		// to null prints "null". For example: (kind: 3, description: null, afterScmPath: <unset>,
		// ...).
		if ((ALL_FLAGS  & KIND_ESETFLAG) != 0)
			result.append(kind);
		else
			result.append("<unset>");
		result.append(", description: ");
		if ((ALL_FLAGS  & DESCRIPTION_ESETFLAG) != 0)
			result.append(description);
		else
			result.append("<unset>");
		result.append(", afterScmPath: ");
		if ((ALL_FLAGS  & AFTER_SCM_PATH_ESETFLAG) != 0)
			result.append(afterScmPath);
		else
			result.append("<unset>");
		result.append(", beforeScmPath: ");
		if ((ALL_FLAGS  & BEFORE_SCM_PATH_ESETFLAG) != 0)
			result.append(beforeScmPath);
		else
			result.append("<unset>");
		result.append(", afterZosPath: ");
		if ((ALL_FLAGS  & AFTER_ZOS_PATH_ESETFLAG) != 0)
			result.append(afterZosPath);
		else
			result.append("<unset>");
		result.append(", beforeZosPath: ");
		if ((ALL_FLAGS  & BEFORE_ZOS_PATH_ESETFLAG) != 0)
			result.append(beforeZosPath);
		else
			result.append("<unset>");
		result.append(", fileItemId: ");
		if ((ALL_FLAGS  & FILE_ITEM_ID_ESETFLAG) != 0)
			result.append(fileItemId);
		else
			result.append("<unset>");
		result.append(", type: ");
		if ((ALL_FLAGS  & TYPE_ESETFLAG) != 0)
			result.append(type);
		else
			result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //ChangeDTOImpl
