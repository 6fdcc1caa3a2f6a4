/*
 * Declares a stored terms request item with the same members as SUPASearchRequest, implementing
 * ISUPASearchRequest and its own SUPATermsRequestHandle. The annotated members override supertype
 * declarations, so code typed as ISUPASearchRequest can reach them for both request kinds.
 */
package com.ibm.teamz.supa.server.internal.common.model;

import com.ibm.team.repository.common.model.SimpleItem;
import com.ibm.teamz.supa.server.internal.common.ISUPASearchRequest;

import java.util.List;

public interface SUPATermsRequest extends SimpleItem, SUPATermsRequestHandle, ISUPASearchRequest {

    @Override
    long getID();

    @Override
    void setID(long value);

    void unsetID();

    boolean isSetID();

    @Override
    List getResultList();

    void unsetResultList();

    boolean isSetResultList();

    @Override
    List getErrorMessages();

    void unsetErrorMessages();

    boolean isSetErrorMessages();

    @Override
    List getOutstandingEngines();

    void unsetOutstandingEngines();

    boolean isSetOutstandingEngines();

    @Override
    List getEnginesThatDidNotRespondYet();

    void unsetEnginesThatDidNotRespondYet();

    boolean isSetEnginesThatDidNotRespondYet();

    /**
     * The fetch counter is an int with a setter, while the list attributes offer only get, unset
     * and isSet.
     */
    @Override
    int getAmountOfClientSuccessfulFetches();

    @Override
    void setAmountOfClientSuccessfulFetches(int value);

    void unsetAmountOfClientSuccessfulFetches();

    boolean isSetAmountOfClientSuccessfulFetches();

}
