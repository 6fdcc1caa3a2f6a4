package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.model.impl.SimpleItemImpl;
import com.ibm.teamz.supa.server.internal.common.model.SUPADeliveryEnvelope;
import com.ibm.teamz.supa.server.internal.common.model.SUPADeliveryEnvelopeHandle;
import com.ibm.teamz.supa.server.internal.common.model.SUPAMessage;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>SUPA Delivery Envelope</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPADeliveryEnvelopeImpl#getMessage <em>Message</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPADeliveryEnvelopeImpl#getOriginator <em>Originator</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPADeliveryEnvelopeImpl#getDestination <em>Destination</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPADeliveryEnvelopeImpl#getResponseTimeout <em>Response Timeout</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPADeliveryEnvelopeImpl#isIsDelivered <em>Is Delivered</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPADeliveryEnvelopeImpl#isIsResponseReceived <em>Is Response Received</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPADeliveryEnvelopeImpl#isIsProcessedOk <em>Is Processed Ok</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPADeliveryEnvelopeImpl#isHandlingRequired <em>Handling Required</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPADeliveryEnvelopeImpl#getMessageID <em>Message ID</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPADeliveryEnvelopeImpl#getTimeDeliveryTimesOut <em>Time Delivery Times Out</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPADeliveryEnvelopeImpl#getTimeResponseTimesOut <em>Time Response Times Out</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class SUPADeliveryEnvelopeImpl extends SimpleItemImpl implements SUPADeliveryEnvelope {
	// The following attribute flags can be used to capture the 
	// EMF attribute settings in the "flags" attributes
	protected int           ALL_FLAGS                          = 0;

	/**
	 * The cached value of the '{@link #getMessage() <em>Message</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMessage()	 * @generated
	 * @ordered
	 */
	protected        SUPAMessage message             ;

	/**
	 * This is true if the Message containment reference has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int MESSAGE_ESETFLAG = 1 << 11;

	/**
	 * The default value of the '{@link #getOriginator() <em>Originator</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getOriginator()
	 * @generated
	 * @ordered
	 */
	protected static final UUID ORIGINATOR_EDEFAULT = null              ;

	/**
	 * The cached value of the '{@link #getOriginator() <em>Originator</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getOriginator()
	 * @generated
	 * @ordered
	 */
	protected        UUID originator             = ORIGINATOR_EDEFAULT;

	/**
	 * This is true if the Originator attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int ORIGINATOR_ESETFLAG = 1 << 12;

	/**
	 * The default value of the '{@link #getDestination() <em>Destination</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDestination()
	 * @generated
	 * @ordered
	 */
	protected static final UUID DESTINATION_EDEFAULT = null              ;

	/**
	 * The cached value of the '{@link #getDestination() <em>Destination</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDestination()
	 * @generated
	 * @ordered
	 */
	protected        UUID destination             = DESTINATION_EDEFAULT;

	/**
	 * This is true if the Destination attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int DESTINATION_ESETFLAG = 1 << 13;

	/**
	 * The default value of the '{@link #getResponseTimeout() <em>Response Timeout</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getResponseTimeout()
	 * @generated
	 * @ordered
	 */
	protected static final long RESPONSE_TIMEOUT_EDEFAULT = 0L                  ;

	/**
	 * The cached value of the '{@link #getResponseTimeout() <em>Response Timeout</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getResponseTimeout()
	 * @generated
	 * @ordered
	 */
	protected                      long responseTimeout             = RESPONSE_TIMEOUT_EDEFAULT;

	/**
	 * This is true if the Response Timeout attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int RESPONSE_TIMEOUT_ESETFLAG = 1 << 14;

	/**
	 * The default value of the '{@link #isIsDelivered() <em>Is Delivered</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isIsDelivered()
	 * @generated
	 * @ordered
	 */
	protected static final boolean IS_DELIVERED_EDEFAULT = false         ;

	/**
	 * The flag representing the value of the '{@link #isIsDelivered() <em>Is Delivered</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isIsDelivered()
	 * @generated
	 * @ordered
	 */
	protected static final int IS_DELIVERED_EFLAG = 1 << 15;

	/**
	 * This is true if the Is Delivered attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int IS_DELIVERED_ESETFLAG = 1 << 16;

	/**
	 * The default value of the '{@link #isIsResponseReceived() <em>Is Response Received</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isIsResponseReceived()
	 * @generated
	 * @ordered
	 */
	protected static final boolean IS_RESPONSE_RECEIVED_EDEFAULT = false         ;

	/**
	 * The flag representing the value of the '{@link #isIsResponseReceived() <em>Is Response Received</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isIsResponseReceived()
	 * @generated
	 * @ordered
	 */
	protected static final int IS_RESPONSE_RECEIVED_EFLAG = 1 << 17;

	/**
	 * This is true if the Is Response Received attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int IS_RESPONSE_RECEIVED_ESETFLAG = 1 << 18;

	/**
	 * The default value of the '{@link #isIsProcessedOk() <em>Is Processed Ok</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isIsProcessedOk()
	 * @generated
	 * @ordered
	 */
	protected static final boolean IS_PROCESSED_OK_EDEFAULT = false         ;

	/**
	 * The flag representing the value of the '{@link #isIsProcessedOk() <em>Is Processed Ok</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isIsProcessedOk()
	 * @generated
	 * @ordered
	 */
	protected static final int IS_PROCESSED_OK_EFLAG = 1 << 19;

	/**
	 * This is true if the Is Processed Ok attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int IS_PROCESSED_OK_ESETFLAG = 1 << 20;

	/**
	 * The default value of the '{@link #isHandlingRequired() <em>Handling Required</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isHandlingRequired()
	 * @generated
	 * @ordered
	 */
	protected static final boolean HANDLING_REQUIRED_EDEFAULT = false         ;

	/**
	 * The flag representing the value of the '{@link #isHandlingRequired() <em>Handling Required</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isHandlingRequired()
	 * @generated
	 * @ordered
	 */
	protected static final int HANDLING_REQUIRED_EFLAG = 1 << 21;

	/**
	 * This is true if the Handling Required attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int HANDLING_REQUIRED_ESETFLAG = 1 << 22;

	/**
	 * The default value of the '{@link #getMessageID() <em>Message ID</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMessageID()
	 * @generated
	 * @ordered
	 */
	protected static final long MESSAGE_ID_EDEFAULT = 0L                  ;

	/**
	 * The cached value of the '{@link #getMessageID() <em>Message ID</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMessageID()
	 * @generated
	 * @ordered
	 */
	protected                      long messageID             = MESSAGE_ID_EDEFAULT;

	/**
	 * This is true if the Message ID attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int MESSAGE_ID_ESETFLAG = 1 << 23;

	/**
	 * The default value of the '{@link #getTimeDeliveryTimesOut() <em>Time Delivery Times Out</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTimeDeliveryTimesOut()
	 * @generated
	 * @ordered
	 */
	protected static final long TIME_DELIVERY_TIMES_OUT_EDEFAULT = 0L                  ;

	/**
	 * The cached value of the '{@link #getTimeDeliveryTimesOut() <em>Time Delivery Times Out</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTimeDeliveryTimesOut()
	 * @generated
	 * @ordered
	 */
	protected                      long timeDeliveryTimesOut             = TIME_DELIVERY_TIMES_OUT_EDEFAULT;

	/**
	 * This is true if the Time Delivery Times Out attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int TIME_DELIVERY_TIMES_OUT_ESETFLAG = 1 << 24;

	/**
	 * The default value of the '{@link #getTimeResponseTimesOut() <em>Time Response Times Out</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTimeResponseTimesOut()
	 * @generated
	 * @ordered
	 */
	protected static final long TIME_RESPONSE_TIMES_OUT_EDEFAULT = 0L                  ;

	/**
	 * The cached value of the '{@link #getTimeResponseTimesOut() <em>Time Response Times Out</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTimeResponseTimesOut()
	 * @generated
	 * @ordered
	 */
	protected                      long timeResponseTimesOut             = TIME_RESPONSE_TIMES_OUT_EDEFAULT;

	/**
	 * This is true if the Time Response Times Out attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int TIME_RESPONSE_TIMES_OUT_ESETFLAG = 1 << 25;

    private static final int EOFFSET_CORRECTION = SupaPackage.Literals.SUPA_DELIVERY_ENVELOPE.getFeatureID(SupaPackage.Literals.SUPA_DELIVERY_ENVELOPE__MESSAGE) - 18;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected SUPADeliveryEnvelopeImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return SupaPackage.Literals.SUPA_DELIVERY_ENVELOPE;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public SUPAMessage getMessage() {
		return message;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetMessage(SUPAMessage newMessage, NotificationChain msgs) {
		SUPAMessage oldMessage = message;
		message = newMessage;
		boolean oldMessageESet = (ALL_FLAGS & MESSAGE_ESETFLAG) != 0;
		ALL_FLAGS |= MESSAGE_ESETFLAG;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 18 + EOFFSET_CORRECTION, oldMessage, newMessage, !oldMessageESet);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setMessage(SUPAMessage newMessage) {
		if (newMessage != message) {
			NotificationChain msgs = null;
			if (message != null)
				msgs = ((InternalEObject)message).eInverseRemove(this, -19 - EOFFSET_CORRECTION, null, msgs);
			if (newMessage != null)
				msgs = ((InternalEObject)newMessage).eInverseAdd(this, -19 - EOFFSET_CORRECTION, null, msgs);
			msgs = basicSetMessage(newMessage, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else {
			boolean oldMessageESet = (ALL_FLAGS & MESSAGE_ESETFLAG) != 0;
			ALL_FLAGS |= MESSAGE_ESETFLAG;
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.SET, 18 + EOFFSET_CORRECTION, newMessage, newMessage, !oldMessageESet));
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicUnsetMessage(NotificationChain msgs) {
		SUPAMessage oldMessage = message;
		message = null;
		boolean oldMessageESet = (ALL_FLAGS & MESSAGE_ESETFLAG) != 0;
		ALL_FLAGS &= ~MESSAGE_ESETFLAG;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.UNSET, 18 + EOFFSET_CORRECTION, oldMessage, null, oldMessageESet);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetMessage() {
		if (message != null) {
			NotificationChain msgs = null;
			msgs = ((InternalEObject)message).eInverseRemove(this, -19 - EOFFSET_CORRECTION, null, msgs);
			msgs = basicUnsetMessage(msgs);
			if (msgs != null) msgs.dispatch();
		}
		else {
			boolean oldMessageESet = (ALL_FLAGS & MESSAGE_ESETFLAG) != 0;
			ALL_FLAGS &= ~MESSAGE_ESETFLAG;
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.UNSET, 18 + EOFFSET_CORRECTION, null, null, oldMessageESet));
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetMessage() {
		if ((ALL_FLAGS & MESSAGE_ESETFLAG) != 0) return true;
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public UUID getOriginator() {
		return originator;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setOriginator(UUID newOriginator) {
		UUID oldOriginator = originator;
		originator = newOriginator;
		boolean oldOriginatorESet = (ALL_FLAGS & ORIGINATOR_ESETFLAG) != 0;
		ALL_FLAGS |= ORIGINATOR_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 19 + EOFFSET_CORRECTION, oldOriginator, originator, !oldOriginatorESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetOriginator() {
		UUID oldOriginator = originator;
		boolean oldOriginatorESet = (ALL_FLAGS & ORIGINATOR_ESETFLAG) != 0;
		originator = ORIGINATOR_EDEFAULT;
		ALL_FLAGS &= ~ORIGINATOR_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 19 + EOFFSET_CORRECTION, oldOriginator, ORIGINATOR_EDEFAULT, oldOriginatorESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetOriginator() {
		if ((ALL_FLAGS & ORIGINATOR_ESETFLAG) != 0) return true;
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public UUID getDestination() {
		return destination;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setDestination(UUID newDestination) {
		UUID oldDestination = destination;
		destination = newDestination;
		boolean oldDestinationESet = (ALL_FLAGS & DESTINATION_ESETFLAG) != 0;
		ALL_FLAGS |= DESTINATION_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 20 + EOFFSET_CORRECTION, oldDestination, destination, !oldDestinationESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetDestination() {
		UUID oldDestination = destination;
		boolean oldDestinationESet = (ALL_FLAGS & DESTINATION_ESETFLAG) != 0;
		destination = DESTINATION_EDEFAULT;
		ALL_FLAGS &= ~DESTINATION_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 20 + EOFFSET_CORRECTION, oldDestination, DESTINATION_EDEFAULT, oldDestinationESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetDestination() {
		if ((ALL_FLAGS & DESTINATION_ESETFLAG) != 0) return true;
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public long getResponseTimeout() {
		return responseTimeout;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setResponseTimeout(long newResponseTimeout) {
		long oldResponseTimeout = responseTimeout;
		responseTimeout = newResponseTimeout;
		boolean oldResponseTimeoutESet = (ALL_FLAGS & RESPONSE_TIMEOUT_ESETFLAG) != 0;
		ALL_FLAGS |= RESPONSE_TIMEOUT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 21 + EOFFSET_CORRECTION, oldResponseTimeout, responseTimeout, !oldResponseTimeoutESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetResponseTimeout() {
		long oldResponseTimeout = responseTimeout;
		boolean oldResponseTimeoutESet = (ALL_FLAGS & RESPONSE_TIMEOUT_ESETFLAG) != 0;
		responseTimeout = RESPONSE_TIMEOUT_EDEFAULT;
		ALL_FLAGS &= ~RESPONSE_TIMEOUT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 21 + EOFFSET_CORRECTION, oldResponseTimeout, RESPONSE_TIMEOUT_EDEFAULT, oldResponseTimeoutESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetResponseTimeout() {
		if ((ALL_FLAGS & RESPONSE_TIMEOUT_ESETFLAG) != 0) return true;
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isIsDelivered() {
		if ((ALL_FLAGS & IS_DELIVERED_EFLAG) != 0) return true;
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setIsDelivered(boolean newIsDelivered) {
		boolean oldIsDelivered = (ALL_FLAGS & IS_DELIVERED_EFLAG) != 0;
		if(newIsDelivered) ALL_FLAGS |= IS_DELIVERED_EFLAG; else ALL_FLAGS &= ~IS_DELIVERED_EFLAG;
		boolean oldIsDeliveredESet = (ALL_FLAGS & IS_DELIVERED_ESETFLAG) != 0;
		ALL_FLAGS |= IS_DELIVERED_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 22 + EOFFSET_CORRECTION, oldIsDelivered, newIsDelivered, !oldIsDeliveredESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetIsDelivered() {
		boolean oldIsDelivered = (ALL_FLAGS & IS_DELIVERED_EFLAG) != 0;
		boolean oldIsDeliveredESet = (ALL_FLAGS & IS_DELIVERED_ESETFLAG) != 0;
		ALL_FLAGS &= ~IS_DELIVERED_EFLAG;
		ALL_FLAGS &= ~IS_DELIVERED_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 22 + EOFFSET_CORRECTION, oldIsDelivered, IS_DELIVERED_EDEFAULT, oldIsDeliveredESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetIsDelivered() {
		if ((ALL_FLAGS & IS_DELIVERED_ESETFLAG) != 0) return true;
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isIsResponseReceived() {
		if ((ALL_FLAGS & IS_RESPONSE_RECEIVED_EFLAG) != 0) return true;
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setIsResponseReceived(boolean newIsResponseReceived) {
		boolean oldIsResponseReceived = (ALL_FLAGS & IS_RESPONSE_RECEIVED_EFLAG) != 0;
		if(newIsResponseReceived) ALL_FLAGS |= IS_RESPONSE_RECEIVED_EFLAG; else ALL_FLAGS &= ~IS_RESPONSE_RECEIVED_EFLAG;
		boolean oldIsResponseReceivedESet = (ALL_FLAGS & IS_RESPONSE_RECEIVED_ESETFLAG) != 0;
		ALL_FLAGS |= IS_RESPONSE_RECEIVED_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 23 + EOFFSET_CORRECTION, oldIsResponseReceived, newIsResponseReceived, !oldIsResponseReceivedESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetIsResponseReceived() {
		boolean oldIsResponseReceived = (ALL_FLAGS & IS_RESPONSE_RECEIVED_EFLAG) != 0;
		boolean oldIsResponseReceivedESet = (ALL_FLAGS & IS_RESPONSE_RECEIVED_ESETFLAG) != 0;
		ALL_FLAGS &= ~IS_RESPONSE_RECEIVED_EFLAG;
		ALL_FLAGS &= ~IS_RESPONSE_RECEIVED_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 23 + EOFFSET_CORRECTION, oldIsResponseReceived, IS_RESPONSE_RECEIVED_EDEFAULT, oldIsResponseReceivedESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetIsResponseReceived() {
		if ((ALL_FLAGS & IS_RESPONSE_RECEIVED_ESETFLAG) != 0) return true;
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isIsProcessedOk() {
		if ((ALL_FLAGS & IS_PROCESSED_OK_EFLAG) != 0) return true;
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setIsProcessedOk(boolean newIsProcessedOk) {
		boolean oldIsProcessedOk = (ALL_FLAGS & IS_PROCESSED_OK_EFLAG) != 0;
		if(newIsProcessedOk) ALL_FLAGS |= IS_PROCESSED_OK_EFLAG; else ALL_FLAGS &= ~IS_PROCESSED_OK_EFLAG;
		boolean oldIsProcessedOkESet = (ALL_FLAGS & IS_PROCESSED_OK_ESETFLAG) != 0;
		ALL_FLAGS |= IS_PROCESSED_OK_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 24 + EOFFSET_CORRECTION, oldIsProcessedOk, newIsProcessedOk, !oldIsProcessedOkESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetIsProcessedOk() {
		boolean oldIsProcessedOk = (ALL_FLAGS & IS_PROCESSED_OK_EFLAG) != 0;
		boolean oldIsProcessedOkESet = (ALL_FLAGS & IS_PROCESSED_OK_ESETFLAG) != 0;
		ALL_FLAGS &= ~IS_PROCESSED_OK_EFLAG;
		ALL_FLAGS &= ~IS_PROCESSED_OK_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 24 + EOFFSET_CORRECTION, oldIsProcessedOk, IS_PROCESSED_OK_EDEFAULT, oldIsProcessedOkESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetIsProcessedOk() {
		if ((ALL_FLAGS & IS_PROCESSED_OK_ESETFLAG) != 0) return true;
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isHandlingRequired() {
		if ((ALL_FLAGS & HANDLING_REQUIRED_EFLAG) != 0) return true;
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setHandlingRequired(boolean newHandlingRequired) {
		boolean oldHandlingRequired = (ALL_FLAGS & HANDLING_REQUIRED_EFLAG) != 0;
		if(newHandlingRequired) ALL_FLAGS |= HANDLING_REQUIRED_EFLAG; else ALL_FLAGS &= ~HANDLING_REQUIRED_EFLAG;
		boolean oldHandlingRequiredESet = (ALL_FLAGS & HANDLING_REQUIRED_ESETFLAG) != 0;
		ALL_FLAGS |= HANDLING_REQUIRED_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 25 + EOFFSET_CORRECTION, oldHandlingRequired, newHandlingRequired, !oldHandlingRequiredESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetHandlingRequired() {
		boolean oldHandlingRequired = (ALL_FLAGS & HANDLING_REQUIRED_EFLAG) != 0;
		boolean oldHandlingRequiredESet = (ALL_FLAGS & HANDLING_REQUIRED_ESETFLAG) != 0;
		ALL_FLAGS &= ~HANDLING_REQUIRED_EFLAG;
		ALL_FLAGS &= ~HANDLING_REQUIRED_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 25 + EOFFSET_CORRECTION, oldHandlingRequired, HANDLING_REQUIRED_EDEFAULT, oldHandlingRequiredESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetHandlingRequired() {
		if ((ALL_FLAGS & HANDLING_REQUIRED_ESETFLAG) != 0) return true;
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public long getMessageID() {
		return messageID;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setMessageID(long newMessageID) {
		long oldMessageID = messageID;
		messageID = newMessageID;
		boolean oldMessageIDESet = (ALL_FLAGS & MESSAGE_ID_ESETFLAG) != 0;
		ALL_FLAGS |= MESSAGE_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 26 + EOFFSET_CORRECTION, oldMessageID, messageID, !oldMessageIDESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetMessageID() {
		long oldMessageID = messageID;
		boolean oldMessageIDESet = (ALL_FLAGS & MESSAGE_ID_ESETFLAG) != 0;
		messageID = MESSAGE_ID_EDEFAULT;
		ALL_FLAGS &= ~MESSAGE_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 26 + EOFFSET_CORRECTION, oldMessageID, MESSAGE_ID_EDEFAULT, oldMessageIDESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetMessageID() {
		if ((ALL_FLAGS & MESSAGE_ID_ESETFLAG) != 0) return true;
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public long getTimeDeliveryTimesOut() {
		return timeDeliveryTimesOut;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setTimeDeliveryTimesOut(long newTimeDeliveryTimesOut) {
		long oldTimeDeliveryTimesOut = timeDeliveryTimesOut;
		timeDeliveryTimesOut = newTimeDeliveryTimesOut;
		boolean oldTimeDeliveryTimesOutESet = (ALL_FLAGS & TIME_DELIVERY_TIMES_OUT_ESETFLAG) != 0;
		ALL_FLAGS |= TIME_DELIVERY_TIMES_OUT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 27 + EOFFSET_CORRECTION, oldTimeDeliveryTimesOut, timeDeliveryTimesOut, !oldTimeDeliveryTimesOutESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetTimeDeliveryTimesOut() {
		long oldTimeDeliveryTimesOut = timeDeliveryTimesOut;
		boolean oldTimeDeliveryTimesOutESet = (ALL_FLAGS & TIME_DELIVERY_TIMES_OUT_ESETFLAG) != 0;
		timeDeliveryTimesOut = TIME_DELIVERY_TIMES_OUT_EDEFAULT;
		ALL_FLAGS &= ~TIME_DELIVERY_TIMES_OUT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 27 + EOFFSET_CORRECTION, oldTimeDeliveryTimesOut, TIME_DELIVERY_TIMES_OUT_EDEFAULT, oldTimeDeliveryTimesOutESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetTimeDeliveryTimesOut() {
		if ((ALL_FLAGS & TIME_DELIVERY_TIMES_OUT_ESETFLAG) != 0) return true;
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public long getTimeResponseTimesOut() {
		return timeResponseTimesOut;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setTimeResponseTimesOut(long newTimeResponseTimesOut) {
		long oldTimeResponseTimesOut = timeResponseTimesOut;
		timeResponseTimesOut = newTimeResponseTimesOut;
		boolean oldTimeResponseTimesOutESet = (ALL_FLAGS & TIME_RESPONSE_TIMES_OUT_ESETFLAG) != 0;
		ALL_FLAGS |= TIME_RESPONSE_TIMES_OUT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 28 + EOFFSET_CORRECTION, oldTimeResponseTimesOut, timeResponseTimesOut, !oldTimeResponseTimesOutESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetTimeResponseTimesOut() {
		long oldTimeResponseTimesOut = timeResponseTimesOut;
		boolean oldTimeResponseTimesOutESet = (ALL_FLAGS & TIME_RESPONSE_TIMES_OUT_ESETFLAG) != 0;
		timeResponseTimesOut = TIME_RESPONSE_TIMES_OUT_EDEFAULT;
		ALL_FLAGS &= ~TIME_RESPONSE_TIMES_OUT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 28 + EOFFSET_CORRECTION, oldTimeResponseTimesOut, TIME_RESPONSE_TIMES_OUT_EDEFAULT, oldTimeResponseTimesOutESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetTimeResponseTimesOut() {
		if ((ALL_FLAGS & TIME_RESPONSE_TIMES_OUT_ESETFLAG) != 0) return true;
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 18:
				return basicUnsetMessage(msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 18:
				return getMessage();
			case 19:
				return getOriginator();
			case 20:
				return getDestination();
			case 21:
				return new Long(getResponseTimeout());
			case 22:
				return (isIsDelivered()) ? Boolean.TRUE : Boolean.FALSE;
			case 23:
				return (isIsResponseReceived()) ? Boolean.TRUE : Boolean.FALSE;
			case 24:
				return (isIsProcessedOk()) ? Boolean.TRUE : Boolean.FALSE;
			case 25:
				return (isHandlingRequired()) ? Boolean.TRUE : Boolean.FALSE;
			case 26:
				return new Long(getMessageID());
			case 27:
				return new Long(getTimeDeliveryTimesOut());
			case 28:
				return new Long(getTimeResponseTimesOut());
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 18:
				setMessage((SUPAMessage)newValue);
				return;
			case 19:
				setOriginator((UUID)newValue);
				return;
			case 20:
				setDestination((UUID)newValue);
				return;
			case 21:
				setResponseTimeout(((Long)newValue).longValue());
				return;
			case 22:
				setIsDelivered(((Boolean)newValue).booleanValue());
				return;
			case 23:
				setIsResponseReceived(((Boolean)newValue).booleanValue());
				return;
			case 24:
				setIsProcessedOk(((Boolean)newValue).booleanValue());
				return;
			case 25:
				setHandlingRequired(((Boolean)newValue).booleanValue());
				return;
			case 26:
				setMessageID(((Long)newValue).longValue());
				return;
			case 27:
				setTimeDeliveryTimesOut(((Long)newValue).longValue());
				return;
			case 28:
				setTimeResponseTimesOut(((Long)newValue).longValue());
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 18:
				unsetMessage();
				return;
			case 19:
				unsetOriginator();
				return;
			case 20:
				unsetDestination();
				return;
			case 21:
				unsetResponseTimeout();
				return;
			case 22:
				unsetIsDelivered();
				return;
			case 23:
				unsetIsResponseReceived();
				return;
			case 24:
				unsetIsProcessedOk();
				return;
			case 25:
				unsetHandlingRequired();
				return;
			case 26:
				unsetMessageID();
				return;
			case 27:
				unsetTimeDeliveryTimesOut();
				return;
			case 28:
				unsetTimeResponseTimesOut();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 18:
				return isSetMessage();
			case 19:
				return isSetOriginator();
			case 20:
				return isSetDestination();
			case 21:
				return isSetResponseTimeout();
			case 22:
				return isSetIsDelivered();
			case 23:
				return isSetIsResponseReceived();
			case 24:
				return isSetIsProcessedOk();
			case 25:
				return isSetHandlingRequired();
			case 26:
				return isSetMessageID();
			case 27:
				return isSetTimeDeliveryTimesOut();
			case 28:
				return isSetTimeResponseTimesOut();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == SUPADeliveryEnvelopeHandle.class) {
			return -1;
		}
		if (baseClass == SUPADeliveryEnvelope.class) {
			switch (baseFeatureID - EOFFSET_CORRECTION) {
				case 18:
					return 18 + EOFFSET_CORRECTION;
				case 19:
					return 19 + EOFFSET_CORRECTION;
				case 20:
					return 20 + EOFFSET_CORRECTION;
				case 21:
					return 21 + EOFFSET_CORRECTION;
				case 22:
					return 22 + EOFFSET_CORRECTION;
				case 23:
					return 23 + EOFFSET_CORRECTION;
				case 24:
					return 24 + EOFFSET_CORRECTION;
				case 25:
					return 25 + EOFFSET_CORRECTION;
				case 26:
					return 26 + EOFFSET_CORRECTION;
				case 27:
					return 27 + EOFFSET_CORRECTION;
				case 28:
					return 28 + EOFFSET_CORRECTION;
				default:
					return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (originator: ");
		if ((ALL_FLAGS & ORIGINATOR_ESETFLAG) != 0) result.append(originator); else result.append("<unset>");
		result.append(", destination: ");
		if ((ALL_FLAGS & DESTINATION_ESETFLAG) != 0) result.append(destination); else result.append("<unset>");
		result.append(", responseTimeout: ");
		if ((ALL_FLAGS & RESPONSE_TIMEOUT_ESETFLAG) != 0) result.append(responseTimeout); else result.append("<unset>");
		result.append(", isDelivered: ");
		if ((ALL_FLAGS & IS_DELIVERED_ESETFLAG) != 0) result.append((ALL_FLAGS & IS_DELIVERED_EFLAG) != 0); else result.append("<unset>");
		result.append(", isResponseReceived: ");
		if ((ALL_FLAGS & IS_RESPONSE_RECEIVED_ESETFLAG) != 0) result.append((ALL_FLAGS & IS_RESPONSE_RECEIVED_EFLAG) != 0); else result.append("<unset>");
		result.append(", isProcessedOk: ");
		if ((ALL_FLAGS & IS_PROCESSED_OK_ESETFLAG) != 0) result.append((ALL_FLAGS & IS_PROCESSED_OK_EFLAG) != 0); else result.append("<unset>");
		result.append(", handlingRequired: ");
		if ((ALL_FLAGS & HANDLING_REQUIRED_ESETFLAG) != 0) result.append((ALL_FLAGS & HANDLING_REQUIRED_EFLAG) != 0); else result.append("<unset>");
		result.append(", messageID: ");
		if ((ALL_FLAGS & MESSAGE_ID_ESETFLAG) != 0) result.append(messageID); else result.append("<unset>");
		result.append(", timeDeliveryTimesOut: ");
		if ((ALL_FLAGS & TIME_DELIVERY_TIMES_OUT_ESETFLAG) != 0) result.append(timeDeliveryTimesOut); else result.append("<unset>");
		result.append(", timeResponseTimesOut: ");
		if ((ALL_FLAGS & TIME_RESPONSE_TIMES_OUT_ESETFLAG) != 0) result.append(timeResponseTimesOut); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //SUPADeliveryEnvelopeImpl
