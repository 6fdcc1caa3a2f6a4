/*
 * Declares a stored item that wraps one SUPAMessage with its originator and destination UUIDs, a
 * message ID, timeout values and delivery-state flags. Each attribute has get, set, unset and
 * isSet accessors, so an unset value can be told apart from one explicitly set to its default.
 */
package com.ibm.teamz.supa.server.internal.common.model;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.model.SimpleItem;

/**
 * A Delivery Envelope wraps a message and holds extra information about the
 * delivery and processing of the message.
 */
public interface SUPADeliveryEnvelope extends SimpleItem, SUPADeliveryEnvelopeHandle {

    /**
     * Since SUPAMessage is the base type, any of its subtypes, such as a search or keep-alive
     * message, fits in this slot.
     */
    SUPAMessage getMessage();

    void setMessage(SUPAMessage value);

    void unsetMessage();

    boolean isSetMessage();

    UUID getOriginator();

    void setOriginator(UUID value);

    void unsetOriginator();

    boolean isSetOriginator();

    UUID getDestination();

    void setDestination(UUID value);

    void unsetDestination();

    boolean isSetDestination();

    long getResponseTimeout();

    void setResponseTimeout(long value);

    void unsetResponseTimeout();

    boolean isSetResponseTimeout();

    /**
     * Boolean getters add an is prefix to attribute names such as IsDelivered, which gives the
     * isIs form used here and in the next two flags.
     */
    boolean isIsDelivered();

    void setIsDelivered(boolean value);

    void unsetIsDelivered();

    boolean isSetIsDelivered();

    boolean isIsResponseReceived();

    void setIsResponseReceived(boolean value);

    void unsetIsResponseReceived();

    boolean isSetIsResponseReceived();

    boolean isIsProcessedOk();

    void setIsProcessedOk(boolean value);

    void unsetIsProcessedOk();

    boolean isSetIsProcessedOk();

    boolean isHandlingRequired();

    void setHandlingRequired(boolean value);

    void unsetHandlingRequired();

    boolean isSetHandlingRequired();

    long getMessageID();

    void setMessageID(long value);

    void unsetMessageID();

    boolean isSetMessageID();

    long getTimeDeliveryTimesOut();

    void setTimeDeliveryTimesOut(long value);

    void unsetTimeDeliveryTimesOut();

    boolean isSetTimeDeliveryTimesOut();

    long getTimeResponseTimesOut();

    void setTimeResponseTimesOut(long value);

    void unsetTimeResponseTimesOut();

    boolean isSetTimeResponseTimesOut();

}
