/*
 * Extends SUPAMessageImpl with an EMF message that carries a contained list of StringHelper
 * objects, a text string, a long request ID and a query language code string. The three scalar
 * attributes keep their is-set markers as bits 2 to 4 of the inherited ALL_FLAGS. Each has a
 * setter that marks it set and an unsetter that restores its default, and both notify listeners if
 * any are attached. The reflective methods subtract EOFFSET_CORRECTION and route local indexes 2
 * through 5 to these typed methods, sending every other ID up to SUPAMessageImpl.
 */
package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.teamz.supa.server.internal.common.model.SUPAInterestingTermsMessage;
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

public class SUPAInterestingTermsMessageImpl extends SUPAMessageImpl implements
		SUPAInterestingTermsMessage {
	/**
	 * The cached value of the '{@link #getComponentIDs() <em>Component IDs</em>}' containment reference list.
	 * @see #getComponentIDs()
	 */
	protected EList componentIDs;

	/**
	 * The default value of the '{@link #getText() <em>Text</em>}' attribute.
	 * @see #getText()
	 */
	protected static final String TEXT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getText() <em>Text</em>}' attribute.
	 * @see #getText()
	 */
	protected String text = TEXT_EDEFAULT;

	/**
	 * The flag representing whether the '{@link #getText() <em>Text</em>}' attribute has been set.
	 * @see #getText()
	 */
	protected static final int TEXT_ESETFLAG = 1 << 2;

	/**
	 * The default value of the '{@link #getRequestID() <em>Request ID</em>}' attribute.
	 * @see #getRequestID()
	 */
	protected static final long REQUEST_ID_EDEFAULT = 0L;

	/**
	 * The cached value of the '{@link #getRequestID() <em>Request ID</em>}' attribute.
	 * @see #getRequestID()
	 */
	protected long requestID = REQUEST_ID_EDEFAULT;

	/**
	 * The flag representing whether the '{@link #getRequestID() <em>Request ID</em>}' attribute has been set.
	 * @see #getRequestID()
	 */
	protected static final int REQUEST_ID_ESETFLAG = 1 << 3;

	/**
	 * The default value of the '{@link #getQueryLanguageCode() <em>Query Language Code</em>}' attribute.
	 * @see #getQueryLanguageCode()
	 */
	protected static final String QUERY_LANGUAGE_CODE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getQueryLanguageCode() <em>Query Language Code</em>}' attribute.
	 * @see #getQueryLanguageCode()
	 */
	protected String queryLanguageCode = QUERY_LANGUAGE_CODE_EDEFAULT;

	/**
	 * The flag representing whether the '{@link #getQueryLanguageCode() <em>Query Language Code</em>}' attribute has been set.
	 * @see #getQueryLanguageCode()
	 */
	protected static final int QUERY_LANGUAGE_CODE_ESETFLAG = 1 << 4;

	/**
	 * The offset correction from the set of base features declared in the super type(s).
	 */
	private static final int EOFFSET_CORRECTION = SupaPackage.Literals.SUPA_INTERESTING_TERMS_MESSAGE
			.getFeatureID(SupaPackage.Literals.SUPA_INTERESTING_TERMS_MESSAGE__COMPONENT_IDS) - 2;

	protected SUPAInterestingTermsMessageImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return SupaPackage.Literals.SUPA_INTERESTING_TERMS_MESSAGE;
	}

	/**
	 * Builds the list on first access as a containment list owned by this object, so adding a
	 * StringHelper moves it under this message and out of any earlier container. The list is
	 * unsettable, so calling this method alone does not make isSetComponentIDs true.
	 */
	public List getComponentIDs() {
		if (componentIDs == null) {
			componentIDs = new EObjectContainmentEList.Unsettable(StringHelper.class, this, 2 + EOFFSET_CORRECTION);
		}
		return componentIDs;
	}

	public void unsetComponentIDs() {
		if (componentIDs != null) ((InternalEList.Unsettable)componentIDs).unset();
	}

	/**
	 * Returns false until the list exists and has been set; unsetComponentIDs empties the list and
	 * returns it to the unset state.
	 */
	public boolean isSetComponentIDs() {
		return componentIDs != null && ((InternalEList.Unsettable)componentIDs).isSet();
	}

	public String getText() {
		return text;
	}

	/**
	 * Marks text as set on every call, null included. The last notification argument is true only
	 * on the first set, which tells listeners that the is-set state changed.
	 */
	public void setText(String newText) {
		String oldText = text;
		text = newText;
		boolean oldTextESet = (ALL_FLAGS & TEXT_ESETFLAG) != 0;
		ALL_FLAGS |= TEXT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3 + EOFFSET_CORRECTION, oldText, text, !oldTextESet));
	}

	/**
	 * The old value and old set state are captured before they are reset, so the UNSET
	 * notification carries what was there. Afterwards getText returns null.
	 */
	public void unsetText() {
		String oldText = text;
		boolean oldTextESet = (ALL_FLAGS & TEXT_ESETFLAG) != 0;
		text = TEXT_EDEFAULT;
		ALL_FLAGS &= ~TEXT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3 + EOFFSET_CORRECTION, oldText, TEXT_EDEFAULT, oldTextESet));
	}

	public boolean isSetText() {
		return (ALL_FLAGS & TEXT_ESETFLAG) != 0;
	}

	public long getRequestID() {
		return requestID;
	}

	/**
	 * Zero is both the default and a valid value, so only the set bit tells an explicit 0 from
	 * never set.
	 */
	public void setRequestID(long newRequestID) {
		long oldRequestID = requestID;
		requestID = newRequestID;
		boolean oldRequestIDESet = (ALL_FLAGS & REQUEST_ID_ESETFLAG) != 0;
		ALL_FLAGS |= REQUEST_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4 + EOFFSET_CORRECTION, oldRequestID, requestID, !oldRequestIDESet));
	}

	public void unsetRequestID() {
		long oldRequestID = requestID;
		boolean oldRequestIDESet = (ALL_FLAGS & REQUEST_ID_ESETFLAG) != 0;
		requestID = REQUEST_ID_EDEFAULT;
		ALL_FLAGS &= ~REQUEST_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 4 + EOFFSET_CORRECTION, oldRequestID, REQUEST_ID_EDEFAULT, oldRequestIDESet));
	}

	public boolean isSetRequestID() {
		return (ALL_FLAGS & REQUEST_ID_ESETFLAG) != 0;
	}

	public String getQueryLanguageCode() {
		return queryLanguageCode;
	}

	public void setQueryLanguageCode(String newQueryLanguageCode) {
		String oldQueryLanguageCode = queryLanguageCode;
		queryLanguageCode = newQueryLanguageCode;
		boolean oldQueryLanguageCodeESet = (ALL_FLAGS & QUERY_LANGUAGE_CODE_ESETFLAG) != 0;
		ALL_FLAGS |= QUERY_LANGUAGE_CODE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5 + EOFFSET_CORRECTION, oldQueryLanguageCode, queryLanguageCode, !oldQueryLanguageCodeESet));
	}

	public void unsetQueryLanguageCode() {
		String oldQueryLanguageCode = queryLanguageCode;
		boolean oldQueryLanguageCodeESet = (ALL_FLAGS & QUERY_LANGUAGE_CODE_ESETFLAG) != 0;
		queryLanguageCode = QUERY_LANGUAGE_CODE_EDEFAULT;
		ALL_FLAGS &= ~QUERY_LANGUAGE_CODE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 5 + EOFFSET_CORRECTION, oldQueryLanguageCode, QUERY_LANGUAGE_CODE_EDEFAULT, oldQueryLanguageCodeESet));
	}

	public boolean isSetQueryLanguageCode() {
		return (ALL_FLAGS & QUERY_LANGUAGE_CODE_ESETFLAG) != 0;
	}

	/**
	 * Runs when a contained StringHelper is detached from the other side. For local index 2 it
	 * drops that element from componentIDs with basicRemove, which adds to the notification chain
	 * without starting another inverse update.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd,
			int featureID, NotificationChain msgs) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 2:
				return ((InternalEList)getComponentIDs()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * Local index 2 is componentIDs, 3 is text, 4 is requestID and 5 is queryLanguageCode. For
	 * example, a componentIDs feature ID of 7 gives a correction of 5, so ID 9 reaches case 4.
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 2:
				return getComponentIDs();
			case 3:
				return getText();
			case 4:
				// The primitive long is boxed because eGet returns Object.
				return new Long(getRequestID());
			case 5:
				return getQueryLanguageCode();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Each value must match its feature's type. The list takes a Collection and has its contents
	 * replaced by clear then addAll, the text features take a String or null, and the request ID
	 * takes a non-null Long, which is cast and unboxed.
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 2:
				getComponentIDs().clear();
				getComponentIDs().addAll((Collection)newValue);
				return;
			case 3:
				setText((String)newValue);
				return;
			case 4:
				setRequestID(((Long)newValue).longValue());
				return;
			case 5:
				setQueryLanguageCode((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 2:
				unsetComponentIDs();
				return;
			case 3:
				unsetText();
				return;
			case 4:
				unsetRequestID();
				return;
			case 5:
				unsetQueryLanguageCode();
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 2:
				return isSetComponentIDs();
			case 3:
				return isSetText();
			case 4:
				return isSetRequestID();
			case 5:
				return isSetQueryLanguageCode();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Maps a feature ID seen through the SUPAInterestingTermsMessage interface to this class's ID.
	 * The numbering is shared, so indexes 2 to 5 map to themselves and any other ID under that
	 * interface gives -1.
	 */
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == SUPAInterestingTermsMessage.class) {
			switch (baseFeatureID - EOFFSET_CORRECTION) {
				case 2:
					return 2 + EOFFSET_CORRECTION;
				case 3:
					return 3 + EOFFSET_CORRECTION;
				case 4:
					return 4 + EOFFSET_CORRECTION;
				case 5:
					return 5 + EOFFSET_CORRECTION;
				default:
					return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	/**
	 * Proxies print only the inherited form. The componentIDs list is left out, and each scalar
	 * prints <unset> when its set bit is clear, so an explicitly set null or 0 still shows.
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (text: ");
		if ((ALL_FLAGS & TEXT_ESETFLAG) != 0) result.append(text); else result.append("<unset>");
		result.append(", requestID: ");
		if ((ALL_FLAGS & REQUEST_ID_ESETFLAG) != 0) result.append(requestID); else result.append("<unset>");
		result.append(", queryLanguageCode: ");
		if ((ALL_FLAGS & QUERY_LANGUAGE_CODE_ESETFLAG) != 0) result.append(queryLanguageCode); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //SUPAInterestingTermsMessageImpl
