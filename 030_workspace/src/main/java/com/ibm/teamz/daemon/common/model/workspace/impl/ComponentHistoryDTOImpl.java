/*
 * Holds six optional string properties of a component history entry (author, creation date,
 * comment, added date, added-by and summary) as an EMF object. Each property has a typed getter,
 * setter, unsetter and set test, and the reflective switches map feature IDs 1 to 6 onto them in
 * that order. A separate bit per property in the inherited ALL_FLAGS word records whether it was
 * assigned, so null as a value differs from "never set". Setters and unsetters change the value
 * and bit before notifying listeners, and any other feature ID is handled by ItemDTOImpl.
 */
package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.ComponentHistoryDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class ComponentHistoryDTOImpl extends ItemDTOImpl implements
		ComponentHistoryDTO {

	/**
	 * Every property here defaults to null. Unsetting restores this default, and the matching
	 * isSet method is the only way to tell it from an explicit null.
	 */
	protected static final String AUTHOR_EDEFAULT = null;

	protected String author = AUTHOR_EDEFAULT;

	/**
	 * The six set bits are 2, 4, 8, 16, 32 and 64. With all six set, ALL_FLAGS holds at least 126
	 * from this class; the value 1 is not used here.
	 */
	protected static final int AUTHOR_ESETFLAG = 2;

	protected static final String CREATION_DATE_EDEFAULT = null;

	protected String creationDate = CREATION_DATE_EDEFAULT;

	protected static final int CREATION_DATE_ESETFLAG = 4;

	protected static final String COMMENT_EDEFAULT = null;

	protected String comment = COMMENT_EDEFAULT;

	protected static final int COMMENT_ESETFLAG = 8;

	protected static final String ADDED_DATE_EDEFAULT = null;

	protected String addedDate = ADDED_DATE_EDEFAULT;

	protected static final int ADDED_DATE_ESETFLAG = 16;

	protected static final String ADDED_BY_EDEFAULT = null;

	protected String addedBy = ADDED_BY_EDEFAULT;

	protected static final int ADDED_BY_ESETFLAG = 32;

	protected static final String SUMMARY_EDEFAULT = null;

	protected String summary = SUMMARY_EDEFAULT;

	protected static final int SUMMARY_ESETFLAG = 64;

	/**
	 * Protected, so instances come only from subclasses or from code in this package.
	 */
	protected ComponentHistoryDTOImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return ZFilesystemRestClientDTOcorePackage.Literals.COMPONENT_HISTORY_DTO;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String newAuthor) {
		String oldAuthor = author;
		author = newAuthor;
		// The previous set bit is captured before the bit is raised below. The notification's last
		// argument is then true only on the first assignment, or on the first one after an unset.
		boolean oldAuthorESet = (ALL_FLAGS & AUTHOR_ESETFLAG) != 0;
		ALL_FLAGS |= AUTHOR_ESETFLAG;
		// A notification is sent on every call, even when newAuthor equals the old author, because
		// there is no equality check. The ID 1 here must stay in step with case 1 of eGet, eSet,
		// eUnset and eIsSet.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					1,
					oldAuthor, author, !oldAuthorESet));
	}

	public void unsetAuthor() {
		String oldAuthor = author;
		// The set bit is read before it is cleared. That way the UNSET event reports a set-state
		// change only if the author had been set.
		boolean oldAuthorESet = (ALL_FLAGS & AUTHOR_ESETFLAG) != 0;
		author = AUTHOR_EDEFAULT;
		// Clears bit 2 only. For example, ALL_FLAGS 10 (author and comment set) becomes 8, and
		// comment stays set.
		ALL_FLAGS &= ~AUTHOR_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					1,
					oldAuthor, AUTHOR_EDEFAULT, oldAuthorESet));
	}

	public boolean isSetAuthor() {
		if ((ALL_FLAGS & AUTHOR_ESETFLAG) != 0)
			return true;
		return false;
	}

	public String getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(String newCreationDate) {
		String oldCreationDate = creationDate;
		creationDate = newCreationDate;
		// Same order as setAuthor. The previous set bit must be read before the bit is raised,
		// under feature ID 2.
		boolean oldCreationDateESet = (ALL_FLAGS & CREATION_DATE_ESETFLAG) != 0;
		ALL_FLAGS |= CREATION_DATE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(
					this,
					Notification.SET,
					2,
					oldCreationDate, creationDate, !oldCreationDateESet));
	}

	public void unsetCreationDate() {
		String oldCreationDate = creationDate;
		// Reads bit 4 before clearing it. Unsetting a creation date that was never set yields an
		// event whose last argument is false.
		boolean oldCreationDateESet = (ALL_FLAGS & CREATION_DATE_ESETFLAG) != 0;
		creationDate = CREATION_DATE_EDEFAULT;
		ALL_FLAGS &= ~CREATION_DATE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(
					this,
					Notification.UNSET,
					2,
					oldCreationDate, CREATION_DATE_EDEFAULT,
					oldCreationDateESet));
	}

	public boolean isSetCreationDate() {
		if ((ALL_FLAGS & CREATION_DATE_ESETFLAG) != 0)
			return true;
		return false;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String newComment) {
		String oldComment = comment;
		comment = newComment;
		// Captured before raising bit 8. A second setComment call therefore reports false in the
		// notification's last argument.
		boolean oldCommentESet = (ALL_FLAGS & COMMENT_ESETFLAG) != 0;
		ALL_FLAGS |= COMMENT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					3,
					oldComment, comment, !oldCommentESet));
	}

	public void unsetComment() {
		String oldComment = comment;
		boolean oldCommentESet = (ALL_FLAGS & COMMENT_ESETFLAG) != 0;
		comment = COMMENT_EDEFAULT;
		ALL_FLAGS &= ~COMMENT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					3,
					oldComment, COMMENT_EDEFAULT, oldCommentESet));
	}

	public boolean isSetComment() {
		if ((ALL_FLAGS & COMMENT_ESETFLAG) != 0)
			return true;
		return false;
	}

	public String getAddedDate() {
		return addedDate;
	}

	public void setAddedDate(String newAddedDate) {
		String oldAddedDate = addedDate;
		addedDate = newAddedDate;
		// Bit 16 and feature ID 4. This follows the same capture-then-raise order as the other
		// setters.
		boolean oldAddedDateESet = (ALL_FLAGS & ADDED_DATE_ESETFLAG) != 0;
		ALL_FLAGS |= ADDED_DATE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(
					this,
					Notification.SET,
					4,
					oldAddedDate, addedDate, !oldAddedDateESet));
	}

	public void unsetAddedDate() {
		String oldAddedDate = addedDate;
		boolean oldAddedDateESet = (ALL_FLAGS & ADDED_DATE_ESETFLAG) != 0;
		addedDate = ADDED_DATE_EDEFAULT;
		ALL_FLAGS &= ~ADDED_DATE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(
					this,
					Notification.UNSET,
					4,
					oldAddedDate, ADDED_DATE_EDEFAULT, oldAddedDateESet));
	}

	public boolean isSetAddedDate() {
		if ((ALL_FLAGS & ADDED_DATE_ESETFLAG) != 0)
			return true;
		return false;
	}

	public String getAddedBy() {
		return addedBy;
	}

	public void setAddedBy(String newAddedBy) {
		String oldAddedBy = addedBy;
		addedBy = newAddedBy;
		// Bit 32 and feature ID 5 belong to addedBy. The old bit must be read before the OR below.
		boolean oldAddedByESet = (ALL_FLAGS & ADDED_BY_ESETFLAG) != 0;
		ALL_FLAGS |= ADDED_BY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(
					this,
					Notification.SET,
					5,
					oldAddedBy, addedBy, !oldAddedByESet));
	}

	public void unsetAddedBy() {
		String oldAddedBy = addedBy;
		boolean oldAddedByESet = (ALL_FLAGS & ADDED_BY_ESETFLAG) != 0;
		addedBy = ADDED_BY_EDEFAULT;
		ALL_FLAGS &= ~ADDED_BY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(
					this,
					Notification.UNSET,
					5,
					oldAddedBy, ADDED_BY_EDEFAULT, oldAddedByESet));
	}

	public boolean isSetAddedBy() {
		if ((ALL_FLAGS & ADDED_BY_ESETFLAG) != 0)
			return true;
		return false;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String newSummary) {
		String oldSummary = summary;
		summary = newSummary;
		// Bit 64 and feature ID 6. Changing this pairing requires the same change in all four
		// reflective switches and in toString.
		boolean oldSummaryESet = (ALL_FLAGS & SUMMARY_ESETFLAG) != 0;
		ALL_FLAGS |= SUMMARY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					6,
					oldSummary, summary, !oldSummaryESet));
	}

	public void unsetSummary() {
		String oldSummary = summary;
		boolean oldSummaryESet = (ALL_FLAGS & SUMMARY_ESETFLAG) != 0;
		summary = SUMMARY_EDEFAULT;
		ALL_FLAGS &= ~SUMMARY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					6,
					oldSummary, SUMMARY_EDEFAULT, oldSummaryESet));
	}

	public boolean isSetSummary() {
		if ((ALL_FLAGS & SUMMARY_ESETFLAG) != 0)
			return true;
		return false;
	}

	/**
	 * All six features are strings, so no boxing is needed. An unset property returns null, the
	 * same as one set to null.
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 1:
			return getAuthor();
		case 2:
			return getCreationDate();
		case 3:
			return getComment();
		case 4:
			return getAddedDate();
		case 5:
			return getAddedBy();
		case 6:
			return getSummary();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * newValue must be a String or null. Null is accepted and marks the property as set, while any
	 * other type throws ClassCastException before the value changes.
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 1:
			setAuthor((String) newValue);
			return;
		case 2:
			setCreationDate((String) newValue);
			return;
		case 3:
			setComment((String) newValue);
			return;
		case 4:
			setAddedDate((String) newValue);
			return;
		case 5:
			setAddedBy((String) newValue);
			return;
		case 6:
			setSummary((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Each case restores the null default and clears that property's bit. Unknown IDs go to the
	 * superclass.
	 */
	public void eUnset(int featureID) {
		switch (featureID) {
		case 1:
			unsetAuthor();
			return;
		case 2:
			unsetCreationDate();
			return;
		case 3:
			unsetComment();
			return;
		case 4:
			unsetAddedDate();
			return;
		case 5:
			unsetAddedBy();
			return;
		case 6:
			unsetSummary();
			return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Answers from the set bits rather than by comparing values with null. After setComment(null),
	 * eIsSet(3) is true.
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 1:
			return isSetAuthor();
		case 2:
			return isSetCreationDate();
		case 3:
			return isSetComment();
		case 4:
			return isSetAddedDate();
		case 5:
			return isSetAddedBy();
		case 6:
			return isSetSummary();
		}
		return super.eIsSet(featureID);
	}

	public String toString() {
		// A proxy prints only the inherited description, without the attribute list.
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (author: ");
		// Each property prints <unset> when its bit is clear, and its value (possibly the text
		// null) when the bit is set. A fresh object with only setAuthor("a") gives (author: a,
		// creationDate: <unset>, comment: <unset>, addedDate: <unset>, addedBy: <unset>, summary:
		// <unset>).
		if ((ALL_FLAGS & AUTHOR_ESETFLAG) != 0)
			result.append(author);
		else
			result.append("<unset>");
		result.append(", creationDate: ");
		if ((ALL_FLAGS & CREATION_DATE_ESETFLAG) != 0)
			result.append(creationDate);
		else
			result.append("<unset>");
		result.append(", comment: ");
		if ((ALL_FLAGS & COMMENT_ESETFLAG) != 0)
			result.append(comment);
		else
			result.append("<unset>");
		result.append(", addedDate: ");
		if ((ALL_FLAGS & ADDED_DATE_ESETFLAG) != 0)
			result.append(addedDate);
		else
			result.append("<unset>");
		result.append(", addedBy: ");
		if ((ALL_FLAGS & ADDED_BY_ESETFLAG) != 0)
			result.append(addedBy);
		else
			result.append("<unset>");
		result.append(", summary: ");
		if ((ALL_FLAGS & SUMMARY_ESETFLAG) != 0)
			result.append(summary);
		else
			result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //ComponentHistoryDTOImpl
