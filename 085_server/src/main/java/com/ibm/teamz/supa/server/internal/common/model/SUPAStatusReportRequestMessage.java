package com.ibm.teamz.supa.server.internal.common.model;

import java.util.List;

/**
 * Message requesting a status report for a list of component configurations.
 */
public interface SUPAStatusReportRequestMessage extends SUPAMessage {

    List getComponentConfigurationIDs();

    void unsetComponentConfigurationIDs();

    boolean isSetComponentConfigurationIDs();

    /**
     * The debug flag has its own isSet method, so unset can be told from false.
     */
    boolean isForDebugAndTests();

    void setForDebugAndTests(boolean value);

    void unsetForDebugAndTests();

    boolean isSetForDebugAndTests();

}
