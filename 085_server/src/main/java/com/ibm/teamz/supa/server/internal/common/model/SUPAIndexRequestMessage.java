package com.ibm.teamz.supa.server.internal.common.model;

/**
 * This class is a message carrying the data of an index request.
 * 
 * Subclass of {@link SUPAMessage}. 
 */
public interface SUPAIndexRequestMessage extends SUPAMessage {

    /**
     * This returns the base type; callers check and cast to a subtype such as SUPAIndexTaskInfo or
     * SUPAApproveForRemovalTaskInfo.
     */
    SUPAIndexTaskRequestData getIndexTaskRequestData();

    void setIndexTaskRequestData(SUPAIndexTaskRequestData value);

    void unsetIndexTaskRequestData();

    boolean isSetIndexTaskRequestData();

}
