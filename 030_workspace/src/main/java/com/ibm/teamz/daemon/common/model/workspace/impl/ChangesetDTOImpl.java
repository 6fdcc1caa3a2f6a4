package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.ChangesetDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Changeset DTO</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.ChangesetDTOImpl#getSummary <em>Summary</em>}</li>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.ChangesetDTOImpl#getAuthor <em>Author</em>}</li>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.ChangesetDTOImpl#getCreationDate <em>Creation Date</em>}</li>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.ChangesetDTOImpl#isHasConflicts <em>Has Conflicts</em>}</li>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.ChangesetDTOImpl#getComponentName <em>Component Name</em>}</li>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.ChangesetDTOImpl#getICreationDate <em>ICreation Date</em>}</li>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.ChangesetDTOImpl#getComponentId <em>Component Id</em>}</li>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.ChangesetDTOImpl#isIsActive <em>Is Active</em>}</li>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.ChangesetDTOImpl#getComment <em>Comment</em>}</li>
 *   <li>{@link com.ibm.teamz.daemon.common.model.workspace.impl.ChangesetDTOImpl#getVersionId <em>Version Id</em>}</li>
 * </ul>
 * </p>
 */
public class ChangesetDTOImpl extends ItemDTOImpl implements ChangesetDTO {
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
	 * The default value of the '{@link #getAuthor() <em>Author</em>}' attribute.
	 * @see #getAuthor()
	 */
	protected static final String AUTHOR_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getAuthor() <em>Author</em>}' attribute.
	 * @see #getAuthor()
	 */
	protected String author = AUTHOR_EDEFAULT;

	/**
	 * This is true if the Author attribute has been set.
	 */
	protected static final int AUTHOR_ESETFLAG = 1 << 2;

	/**
	 * The default value of the '{@link #getCreationDate() <em>Creation Date</em>}' attribute.
	 * @see #getCreationDate()
	 */
	protected static final String CREATION_DATE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getCreationDate() <em>Creation Date</em>}' attribute.
	 * @see #getCreationDate()
	 */
	protected String creationDate = CREATION_DATE_EDEFAULT;

	/**
	 * This is true if the Creation Date attribute has been set.
	 */
	protected static final int CREATION_DATE_ESETFLAG = 1 << 3;

	/**
	 * The default value of the '{@link #isHasConflicts() <em>Has Conflicts</em>}' attribute.
	 * @see #isHasConflicts()
	 */
	protected static final boolean HAS_CONFLICTS_EDEFAULT = false;

	/**
	 * The flag representing the (boolean) value of '{@link #isHasConflicts() <em>Has Conflicts</em>}' attribute.
	 * @see #isHasConflicts()
	 */
	protected static final int HAS_CONFLICTS_EFLAG = 1 << 4;

	/**
	 * This is true if the Has Conflicts attribute has been set.
	 */
	protected static final int HAS_CONFLICTS_ESETFLAG = 1 << 5;

	/**
	 * The default value of the '{@link #getComponentName() <em>Component Name</em>}' attribute.
	 * @see #getComponentName()
	 */
	protected static final String COMPONENT_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getComponentName() <em>Component Name</em>}' attribute.
	 * @see #getComponentName()
	 */
	protected String componentName = COMPONENT_NAME_EDEFAULT;

	/**
	 * This is true if the Component Name attribute has been set.
	 */
	protected static final int COMPONENT_NAME_ESETFLAG = 1 << 6;

	/**
	 * The default value of the '{@link #getICreationDate() <em>ICreation Date</em>}' attribute.
	 * @see #getICreationDate()
	 */
	protected static final long ICREATION_DATE_EDEFAULT = 0L;

	/**
	 * The cached value of the '{@link #getICreationDate() <em>ICreation Date</em>}' attribute.
	 * @see #getICreationDate()
	 */
	protected long iCreationDate = ICREATION_DATE_EDEFAULT;

	/**
	 * This is true if the ICreation Date attribute has been set.
	 */
	protected static final int ICREATION_DATE_ESETFLAG = 1 << 7;

	/**
	 * The default value of the '{@link #getComponentId() <em>Component Id</em>}' attribute.
	 * @see #getComponentId()
	 */
	protected static final String COMPONENT_ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getComponentId() <em>Component Id</em>}' attribute.
	 * @see #getComponentId()
	 */
	protected String componentId = COMPONENT_ID_EDEFAULT;

	/**
	 * This is true if the Component Id attribute has been set.
	 */
	protected static final int COMPONENT_ID_ESETFLAG = 1 << 8;

	/**
	 * The default value of the '{@link #isIsActive() <em>Is Active</em>}' attribute.
	 * @see #isIsActive()
	 */
	protected static final boolean IS_ACTIVE_EDEFAULT = false;

	/**
	 * The flag representing the (boolean) value of '{@link #isIsActive() <em>Is Active</em>}' attribute.
	 * @see #isIsActive()
	 */
	protected static final int IS_ACTIVE_EFLAG = 1 << 9;

	/**
	 * This is true if the Is Active attribute has been set.
	 */
	protected static final int IS_ACTIVE_ESETFLAG = 1 << 10;

	/**
	 * The default value of the '{@link #getComment() <em>Comment</em>}' attribute.
	 * @see #getComment()
	 */
	protected static final String COMMENT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getComment() <em>Comment</em>}' attribute.
	 * @see #getComment()
	 */
	protected String comment = COMMENT_EDEFAULT;

	/**
	 * This is true if the Comment attribute has been set.
	 */
	protected static final int COMMENT_ESETFLAG = 1 << 11;

	/**
	 * The default value of the '{@link #getVersionId() <em>Version Id</em>}' attribute.
	 * @see #getVersionId()
	 */
	protected static final String VERSION_ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getVersionId() <em>Version Id</em>}' attribute.
	 * @see #getVersionId()
	 */
	protected String versionId = VERSION_ID_EDEFAULT;

	/**
	 * This is true if the Version Id attribute has been set.
	 */
	protected static final int VERSION_ID_ESETFLAG = 1 << 12;

	/**
	 * All attributes start unset, holding null, 0L or false. This class uses bits 1 to 12 of the
	 * inherited ALL_FLAGS, one per attribute plus a value bit for each boolean. Any new flag must
	 * avoid these bits.
	 */
	protected ChangesetDTOImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Reflective access through eGet, eSet, eUnset and eIsSet resolves features against this
		// metaclass literal.
		return ZFilesystemRestClientDTOcorePackage.Literals.CHANGESET_DTO;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String newSummary) {
		String oldSummary = summary;
		summary = newSummary;
		// The old set state is read before the flag is raised, so the event can report whether
		// this call moved Summary from unset to set. The value is not compared, so setting an
		// equal value, or null, still marks the attribute set and still notifies.
		boolean oldSummaryESet = (ALL_FLAGS & SUMMARY_ESETFLAG) != 0;
		ALL_FLAGS |= SUMMARY_ESETFLAG;
		// The notification is built only when eNotificationRequired says someone needs it. The
		// final argument is true only on the first set since construction or the last unset.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldSummary, summary, !oldSummaryESet));
	}

	public void unsetSummary() {
		String oldSummary = summary;
		// The set state is captured before it is cleared. The UNSET event flags a set-state change
		// only if the attribute was set. Unsetting an already unset attribute still sends an
		// event, with that flag false.
		boolean oldSummaryESet = (ALL_FLAGS & SUMMARY_ESETFLAG) != 0;
		summary = SUMMARY_EDEFAULT;
		ALL_FLAGS &= ~SUMMARY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldSummary, SUMMARY_EDEFAULT, oldSummaryESet));
	}

	public boolean isSetSummary() {
		return (ALL_FLAGS & SUMMARY_ESETFLAG) != 0;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String newAuthor) {
		String oldAuthor = author;
		author = newAuthor;
		boolean oldAuthorESet = (ALL_FLAGS & AUTHOR_ESETFLAG) != 0;
		ALL_FLAGS |= AUTHOR_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldAuthor, author, !oldAuthorESet));
	}

	public void unsetAuthor() {
		String oldAuthor = author;
		boolean oldAuthorESet = (ALL_FLAGS & AUTHOR_ESETFLAG) != 0;
		author = AUTHOR_EDEFAULT;
		ALL_FLAGS &= ~AUTHOR_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldAuthor, AUTHOR_EDEFAULT, oldAuthorESet));
	}

	public boolean isSetAuthor() {
		return (ALL_FLAGS & AUTHOR_ESETFLAG) != 0;
	}

	public String getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(String newCreationDate) {
		String oldCreationDate = creationDate;
		creationDate = newCreationDate;
		boolean oldCreationDateESet = (ALL_FLAGS & CREATION_DATE_ESETFLAG) != 0;
		ALL_FLAGS |= CREATION_DATE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldCreationDate, creationDate, !oldCreationDateESet));
	}

	public void unsetCreationDate() {
		String oldCreationDate = creationDate;
		boolean oldCreationDateESet = (ALL_FLAGS & CREATION_DATE_ESETFLAG) != 0;
		creationDate = CREATION_DATE_EDEFAULT;
		ALL_FLAGS &= ~CREATION_DATE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3, oldCreationDate, CREATION_DATE_EDEFAULT, oldCreationDateESet));
	}

	public boolean isSetCreationDate() {
		return (ALL_FLAGS & CREATION_DATE_ESETFLAG) != 0;
	}

	public boolean isHasConflicts() {
		return (ALL_FLAGS & HAS_CONFLICTS_EFLAG) != 0;
	}

	/**
	 * Has Conflicts has no field and lives in two bits of ALL_FLAGS. HAS_CONFLICTS_EFLAG holds the
	 * value and HAS_CONFLICTS_ESETFLAG records that it was set, so the false default and an
	 * explicit false stay distinct.
	 */
	public void setHasConflicts(boolean newHasConflicts) {
		boolean oldHasConflicts = (ALL_FLAGS & HAS_CONFLICTS_EFLAG) != 0;
		if (newHasConflicts) ALL_FLAGS |= HAS_CONFLICTS_EFLAG; else ALL_FLAGS &= ~HAS_CONFLICTS_EFLAG;
		// The set bit is read after the value bit has been changed. This is harmless because the
		// two are separate bits, but the old value must be captured first, as it is above.
		boolean oldHasConflictsESet = (ALL_FLAGS & HAS_CONFLICTS_ESETFLAG) != 0;
		ALL_FLAGS |= HAS_CONFLICTS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldHasConflicts, newHasConflicts, !oldHasConflictsESet));
	}

	public void unsetHasConflicts() {
		boolean oldHasConflicts = (ALL_FLAGS & HAS_CONFLICTS_EFLAG) != 0;
		boolean oldHasConflictsESet = (ALL_FLAGS & HAS_CONFLICTS_ESETFLAG) != 0;
		// Both bits are cleared so that isHasConflicts returns the false default after an unset.
		// Clearing only the set bit would leave a stale true readable.
		ALL_FLAGS &= ~HAS_CONFLICTS_EFLAG;
		ALL_FLAGS &= ~HAS_CONFLICTS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 4, oldHasConflicts, HAS_CONFLICTS_EDEFAULT, oldHasConflictsESet));
	}

	public boolean isSetHasConflicts() {
		return (ALL_FLAGS & HAS_CONFLICTS_ESETFLAG) != 0;
	}

	public String getComponentName() {
		return componentName;
	}

	public void setComponentName(String newComponentName) {
		String oldComponentName = componentName;
		componentName = newComponentName;
		boolean oldComponentNameESet = (ALL_FLAGS & COMPONENT_NAME_ESETFLAG) != 0;
		ALL_FLAGS |= COMPONENT_NAME_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldComponentName, componentName, !oldComponentNameESet));
	}

	public void unsetComponentName() {
		String oldComponentName = componentName;
		boolean oldComponentNameESet = (ALL_FLAGS & COMPONENT_NAME_ESETFLAG) != 0;
		componentName = COMPONENT_NAME_EDEFAULT;
		ALL_FLAGS &= ~COMPONENT_NAME_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 5, oldComponentName, COMPONENT_NAME_EDEFAULT, oldComponentNameESet));
	}

	public boolean isSetComponentName() {
		return (ALL_FLAGS & COMPONENT_NAME_ESETFLAG) != 0;
	}

	public long getICreationDate() {
		return iCreationDate;
	}

	public void setICreationDate(long newICreationDate) {
		long oldICreationDate = iCreationDate;
		iCreationDate = newICreationDate;
		boolean oldICreationDateESet = (ALL_FLAGS & ICREATION_DATE_ESETFLAG) != 0;
		ALL_FLAGS |= ICREATION_DATE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldICreationDate, iCreationDate, !oldICreationDateESet));
	}

	/**
	 * Unsetting resets the value to 0L. Only isSetICreationDate tells an explicit 0 apart from no
	 * value.
	 */
	public void unsetICreationDate() {
		long oldICreationDate = iCreationDate;
		boolean oldICreationDateESet = (ALL_FLAGS & ICREATION_DATE_ESETFLAG) != 0;
		iCreationDate = ICREATION_DATE_EDEFAULT;
		ALL_FLAGS &= ~ICREATION_DATE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 6, oldICreationDate, ICREATION_DATE_EDEFAULT, oldICreationDateESet));
	}

	public boolean isSetICreationDate() {
		return (ALL_FLAGS & ICREATION_DATE_ESETFLAG) != 0;
	}

	public String getComponentId() {
		return componentId;
	}

	public void setComponentId(String newComponentId) {
		String oldComponentId = componentId;
		componentId = newComponentId;
		boolean oldComponentIdESet = (ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0;
		ALL_FLAGS |= COMPONENT_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldComponentId, componentId, !oldComponentIdESet));
	}

	public void unsetComponentId() {
		String oldComponentId = componentId;
		boolean oldComponentIdESet = (ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0;
		componentId = COMPONENT_ID_EDEFAULT;
		ALL_FLAGS &= ~COMPONENT_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 7, oldComponentId, COMPONENT_ID_EDEFAULT, oldComponentIdESet));
	}

	public boolean isSetComponentId() {
		return (ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0;
	}

	public boolean isIsActive() {
		return (ALL_FLAGS & IS_ACTIVE_EFLAG) != 0;
	}

	public void setIsActive(boolean newIsActive) {
		boolean oldIsActive = (ALL_FLAGS & IS_ACTIVE_EFLAG) != 0;
		if (newIsActive) ALL_FLAGS |= IS_ACTIVE_EFLAG; else ALL_FLAGS &= ~IS_ACTIVE_EFLAG;
		boolean oldIsActiveESet = (ALL_FLAGS & IS_ACTIVE_ESETFLAG) != 0;
		ALL_FLAGS |= IS_ACTIVE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, oldIsActive, newIsActive, !oldIsActiveESet));
	}

	public void unsetIsActive() {
		boolean oldIsActive = (ALL_FLAGS & IS_ACTIVE_EFLAG) != 0;
		boolean oldIsActiveESet = (ALL_FLAGS & IS_ACTIVE_ESETFLAG) != 0;
		// The value bit is cleared along with the set bit, for the same reason as in
		// unsetHasConflicts.
		ALL_FLAGS &= ~IS_ACTIVE_EFLAG;
		ALL_FLAGS &= ~IS_ACTIVE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 8, oldIsActive, IS_ACTIVE_EDEFAULT, oldIsActiveESet));
	}

	public boolean isSetIsActive() {
		return (ALL_FLAGS & IS_ACTIVE_ESETFLAG) != 0;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String newComment) {
		String oldComment = comment;
		comment = newComment;
		boolean oldCommentESet = (ALL_FLAGS & COMMENT_ESETFLAG) != 0;
		ALL_FLAGS |= COMMENT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, oldComment, comment, !oldCommentESet));
	}

	public void unsetComment() {
		String oldComment = comment;
		boolean oldCommentESet = (ALL_FLAGS & COMMENT_ESETFLAG) != 0;
		comment = COMMENT_EDEFAULT;
		ALL_FLAGS &= ~COMMENT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 9, oldComment, COMMENT_EDEFAULT, oldCommentESet));
	}

	public boolean isSetComment() {
		return (ALL_FLAGS & COMMENT_ESETFLAG) != 0;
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
			eNotify(new ENotificationImpl(this, Notification.SET, 10, oldVersionId, versionId, !oldVersionIdESet));
	}

	public void unsetVersionId() {
		String oldVersionId = versionId;
		boolean oldVersionIdESet = (ALL_FLAGS & VERSION_ID_ESETFLAG) != 0;
		versionId = VERSION_ID_EDEFAULT;
		ALL_FLAGS &= ~VERSION_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 10, oldVersionId, VERSION_ID_EDEFAULT, oldVersionIdESet));
	}

	public boolean isSetVersionId() {
		return (ALL_FLAGS & VERSION_ID_ESETFLAG) != 0;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Feature IDs 1 to 10 must match the IDs passed to each ENotificationImpl above and the
		// cases in eSet, eUnset and eIsSet. Any other ID falls through to the superclass.
		switch (featureID) {
			case 1:
				return getSummary();
			case 2:
				return getAuthor();
			case 3:
				return getCreationDate();
			case 4:
				// The boolean is boxed through the shared Boolean constants, so reflective callers
				// always get a non-null Boolean here.
				return isHasConflicts() ? Boolean.TRUE : Boolean.FALSE;
			case 5:
				return getComponentName();
			case 6:
				// The long is boxed for the reflective return. Callers receive 0 when the
				// attribute is unset and must use eIsSet to tell that case apart.
				return new Long(getICreationDate());
			case 7:
				return getComponentId();
			case 8:
				return isIsActive() ? Boolean.TRUE : Boolean.FALSE;
			case 9:
				return getComment();
			case 10:
				return getVersionId();
		}
		// Feature IDs not handled above, including those of the superclass, are delegated
		// unchanged.
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 1:
				setSummary((String)newValue);
				return;
			case 2:
				setAuthor((String)newValue);
				return;
			case 3:
				setCreationDate((String)newValue);
				return;
			case 4:
				// The cast unboxes, so a null value throws NullPointerException and a value of
				// another type throws ClassCastException. Use eUnset to clear the attribute.
				setHasConflicts((Boolean)newValue);
				return;
			case 5:
				setComponentName((String)newValue);
				return;
			case 6:
				// Only a Long passes this cast. An Integer throws ClassCastException even though
				// its value would fit.
				setICreationDate((Long)newValue);
				return;
			case 7:
				setComponentId((String)newValue);
				return;
			case 8:
				setIsActive((Boolean)newValue);
				return;
			case 9:
				setComment((String)newValue);
				return;
			case 10:
				setVersionId((String)newValue);
				return;
		}
		// Unknown IDs go to the superclass, which decides how to treat them.
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 1:
				unsetSummary();
				return;
			case 2:
				unsetAuthor();
				return;
			case 3:
				unsetCreationDate();
				return;
			case 4:
				unsetHasConflicts();
				return;
			case 5:
				unsetComponentName();
				return;
			case 6:
				unsetICreationDate();
				return;
			case 7:
				unsetComponentId();
				return;
			case 8:
				unsetIsActive();
				return;
			case 9:
				unsetComment();
				return;
			case 10:
				unsetVersionId();
				return;
		}
		// Delegation keeps unset working for features defined in the superclass.
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		// This reports the set bit, not whether the value differs from its default. An attribute
		// explicitly set to null, 0 or false therefore counts as set.
		switch (featureID) {
			case 1:
				return isSetSummary();
			case 2:
				return isSetAuthor();
			case 3:
				return isSetCreationDate();
			case 4:
				return isSetHasConflicts();
			case 5:
				return isSetComponentName();
			case 6:
				return isSetICreationDate();
			case 7:
				return isSetComponentId();
			case 8:
				return isSetIsActive();
			case 9:
				return isSetComment();
			case 10:
				return isSetVersionId();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the superclass form, without the attribute list.
		if (eIsProxy()) return super.toString();

		// The superclass text comes first, so attributes inherited from the superclass precede
		// this class's list.
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (summary: ");
		// Unset attributes print as "<unset>", while one explicitly set to null prints as "null".
		if ((ALL_FLAGS & SUMMARY_ESETFLAG) != 0) result.append(summary); else result.append("<unset>");
		result.append(", author: ");
		if ((ALL_FLAGS & AUTHOR_ESETFLAG) != 0) result.append(author); else result.append("<unset>");
		result.append(", creationDate: ");
		if ((ALL_FLAGS & CREATION_DATE_ESETFLAG) != 0) result.append(creationDate); else result.append("<unset>");
		result.append(", hasConflicts: ");
		// Boolean attributes are read from their value bit, but only once their set bit is raised.
		if ((ALL_FLAGS & HAS_CONFLICTS_ESETFLAG) != 0) result.append((ALL_FLAGS & HAS_CONFLICTS_EFLAG) != 0); else result.append("<unset>");
		result.append(", componentName: ");
		if ((ALL_FLAGS & COMPONENT_NAME_ESETFLAG) != 0) result.append(componentName); else result.append("<unset>");
		result.append(", iCreationDate: ");
		if ((ALL_FLAGS & ICREATION_DATE_ESETFLAG) != 0) result.append(iCreationDate); else result.append("<unset>");
		result.append(", componentId: ");
		if ((ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0) result.append(componentId); else result.append("<unset>");
		result.append(", isActive: ");
		if ((ALL_FLAGS & IS_ACTIVE_ESETFLAG) != 0) result.append((ALL_FLAGS & IS_ACTIVE_EFLAG) != 0); else result.append("<unset>");
		result.append(", comment: ");
		if ((ALL_FLAGS & COMMENT_ESETFLAG) != 0) result.append(comment); else result.append("<unset>");
		result.append(", versionId: ");
		if ((ALL_FLAGS & VERSION_ID_ESETFLAG) != 0) result.append(versionId); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //ChangesetDTOImpl
