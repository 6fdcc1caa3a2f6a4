/*
 * Carries a list of AdvisorReportDTO objects, a message string and a boolean success flag. These
 * are reachable through typed accessors or through reflective switches keyed by feature IDs 0 to
 * 2. The message and success share ALL_FLAGS, while the report list keeps its own set state inside
 * the list object. toString prints only message and success.
 */
package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.AdvisorReportDTO;
import com.ibm.teamz.daemon.common.model.workspace.DeliverResultDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * EMF data object with reports (feature 0), message (feature 1), success (feature 2). Whether each
 * attribute has been set is kept in ALL_FLAGS, so a value equal to the default can still be told
 * apart from "never set".
 */
public class DeliverResultDTOImpl extends EObjectImpl implements DeliverResultDTO {
	/**
	 * Bit 0 marks message as set, bit 1 holds the success value itself, and bit 2 marks success as
	 * set. Example: setSuccess(true) then setMessage("x") on a fresh object gives 0b111 = 7, and
	 * unsetSuccess then leaves 1.
	 */
	protected int ALL_FLAGS = 0;

	protected DeliverResultDTOImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ZFilesystemRestClientDTOcorePackage.Literals.DELIVER_RESULT_DTO;
	}

	/**
	 * Created lazily by getReports. A null field means no list exists yet, and isSetReports is
	 * then false.
	 */
	protected EList reports;

	public List getReports() {
		if (reports == null) {
			// The Unsettable list tracks its own set state and reports changes under feature ID 0,
			// with this object as the notifier.
			reports = new EObjectResolvingEList.Unsettable(AdvisorReportDTO.class, this, 0);
		}
		return reports;
	}

	public void unsetReports() {
		// With no list yet there is nothing to unset, so the call does nothing and sends no
		// notification.
		if (reports != null)
			((InternalEList.Unsettable) reports).unset();
	}

	public boolean isSetReports() {
		return reports != null && ((InternalEList.Unsettable) reports).isSet();
	}

	protected static final String MESSAGE_EDEFAULT = null;

	protected String message = MESSAGE_EDEFAULT;

	protected static final int MESSAGE_ESETFLAG = 1 << 0;

	public String getMessage() {
		return message;
	}

	public void setMessage(String newMessage) {
		String oldMessage = message;
		message = newMessage;
		boolean oldMessageESet = (ALL_FLAGS & MESSAGE_ESETFLAG) != 0;
		ALL_FLAGS |= MESSAGE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldMessage, message, !oldMessageESet));
	}

	public void unsetMessage() {
		String oldMessage = message;
		boolean oldMessageESet = (ALL_FLAGS & MESSAGE_ESETFLAG) != 0;
		message = MESSAGE_EDEFAULT;
		ALL_FLAGS &= ~MESSAGE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldMessage, MESSAGE_EDEFAULT, oldMessageESet));
	}

	public boolean isSetMessage() {
		return (ALL_FLAGS & MESSAGE_ESETFLAG) != 0;
	}

	protected static final boolean SUCCESS_EDEFAULT = false;

	protected static final int SUCCESS_EFLAG = 1 << 1;

	protected static final int SUCCESS_ESETFLAG = 1 << 2;

	/**
	 * The value lives in bit 1, not in a field. False is returned both when success is unset and
	 * when it was set to false.
	 */
	public boolean isSuccess() {
		return (ALL_FLAGS & SUCCESS_EFLAG) != 0;
	}

	/**
	 * The old value bit is read before it is overwritten, and the old set bit before it is set.
	 * This way the notification carries the previous value, and its set-change flag is true only
	 * on the first set.
	 */
	public void setSuccess(boolean newSuccess) {
		boolean oldSuccess = (ALL_FLAGS & SUCCESS_EFLAG) != 0;
		if (newSuccess)
			ALL_FLAGS |= SUCCESS_EFLAG;
		else
			ALL_FLAGS &= ~SUCCESS_EFLAG;
		boolean oldSuccessESet = (ALL_FLAGS & SUCCESS_ESETFLAG) != 0;
		ALL_FLAGS |= SUCCESS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldSuccess, newSuccess, !oldSuccessESet));
	}

	public void unsetSuccess() {
		boolean oldSuccess = (ALL_FLAGS & SUCCESS_EFLAG) != 0;
		boolean oldSuccessESet = (ALL_FLAGS & SUCCESS_ESETFLAG) != 0;
		// Clearing the value bit as well makes isSuccess return the default false after an unset.
		ALL_FLAGS &= ~SUCCESS_EFLAG;
		ALL_FLAGS &= ~SUCCESS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldSuccess, SUCCESS_EDEFAULT, oldSuccessESet));
	}

	public boolean isSetSuccess() {
		return (ALL_FLAGS & SUCCESS_ESETFLAG) != 0;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 0:
			return getReports();
		case 1:
			return getMessage();
		case 2:
			return isSuccess() ? Boolean.TRUE : Boolean.FALSE;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0:
			// Replaces the contents in place with clear followed by addAll, both through
			// getReports, so the list exists even on a first call and the same list object is
			// kept.
			getReports().clear();
			getReports().addAll((Collection) newValue);
			return;
		case 1:
			setMessage((String) newValue);
			return;
		case 2:
			setSuccess(((Boolean) newValue).booleanValue());
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 0:
			unsetReports();
			return;
		case 1:
			unsetMessage();
			return;
		case 2:
			unsetSuccess();
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 0:
			return isSetReports();
		case 1:
			return isSetMessage();
		case 2:
			return isSetSuccess();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (message: ");
		if ((ALL_FLAGS & MESSAGE_ESETFLAG) != 0)
			result.append(message);
		else
			result.append("<unset>");
		result.append(", success: ");
		// Appends true or false from bit 1, but only when bit 2 says success was set.
		if ((ALL_FLAGS & SUCCESS_ESETFLAG) != 0)
			result.append((ALL_FLAGS & SUCCESS_EFLAG) != 0);
		else
			result.append("<unset>");
		result.append(')');
		return result.toString();
	}

}
