/*
 * Declares a SUPAMessage carrying one search: a query ID, the component IDs to search, the query
 * text, executor and language code, a launch time, a result cap and two behaviour flags. Each
 * scalar attribute has get, set, unset and isSet accessors.
 */
package com.ibm.teamz.supa.server.internal.common.model;

import java.util.List;

/**
 * Message carrying a search query.
 */
public interface SUPASearchMessage extends SUPAMessage {

    /**
     * The query ID is a long, the same type SUPACancelSearchMessage uses to name the query to
     * cancel.
     */
    long getQueryID();

    void setQueryID(long value);

    void unsetQueryID();

    boolean isSetQueryID();

    /**
     * Raw list with no setter declared; only get, unset and isSet are offered.
     */
    List getComponentIDs();

    void unsetComponentIDs();

    boolean isSetComponentIDs();

    long getLaunchTime();

    void setLaunchTime(long value);

    void unsetLaunchTime();

    boolean isSetLaunchTime();

    String getQueryText();

    void setQueryText(String value);

    void unsetQueryText();

    boolean isSetQueryText();

    String getQueryExecutor();

    void setQueryExecutor(String value);

    void unsetQueryExecutor();

    boolean isSetQueryExecutor();

    String getQueryLanguageCode();

    void setQueryLanguageCode(String value);

    void unsetQueryLanguageCode();

    boolean isSetQueryLanguageCode();

    int getMaxAmountOfResults();

    void setMaxAmountOfResults(int value);

    void unsetMaxAmountOfResults();

    boolean isSetMaxAmountOfResults();

    boolean isIncludeSummaryReport();

    void setIncludeSummaryReport(boolean value);

    void unsetIncludeSummaryReport();

    boolean isSetIncludeSummaryReport();

    boolean isPerformSeparateSearchForEachCollection();

    void setPerformSeparateSearchForEachCollection(boolean value);

    void unsetPerformSeparateSearchForEachCollection();

    boolean isSetPerformSeparateSearchForEachCollection();

} // SUPASearchMessage
