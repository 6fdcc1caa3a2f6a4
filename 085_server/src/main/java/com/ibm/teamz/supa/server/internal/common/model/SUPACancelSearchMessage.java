package com.ibm.teamz.supa.server.internal.common.model;

/**
 * This class is a message, which contains an ID of a query that must be cancelled
 * 
 * See also SUPAMessage, which is the parent of this class.
 */
public interface SUPACancelSearchMessage extends SUPAMessage {

    /**
     * Returns the value of the 'Query Id' attribute.
     * The ID to be cancelled.
     * @return the value of the 'Query Id' attribute
     * @see #isSetQueryId
     * @see #unsetQueryId
     * @see #setQueryId
     */
    long getQueryId();

    /**
     * The query ID is a primitive long; isSetQueryId is the only way to tell whether one was
     * given.
     */
    void setQueryId(long value);

    void unsetQueryId();

    boolean isSetQueryId();

} // SUPACancelSearchMessage
