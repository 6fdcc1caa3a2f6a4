/*
 * Declares a SUPAMessage that asks for the interesting terms of a text within the listed
 * components, tagged with a long request ID and a query language code.
 */
package com.ibm.teamz.supa.server.internal.common.model;

import java.util.List;

/**
 * Message requesting interesting terms for a text.
 */
public interface SUPAInterestingTermsMessage extends SUPAMessage {

    /**
     * Raw component ID list with no setter declared.
     */
    List getComponentIDs();

    void unsetComponentIDs();

    boolean isSetComponentIDs();

    String getText();

    void setText(String value);

    void unsetText();

    boolean isSetText();

    long getRequestID();

    void setRequestID(long value);

    void unsetRequestID();

    boolean isSetRequestID();

    String getQueryLanguageCode();

    void setQueryLanguageCode(String value);

    void unsetQueryLanguageCode();

    boolean isSetQueryLanguageCode();

}
