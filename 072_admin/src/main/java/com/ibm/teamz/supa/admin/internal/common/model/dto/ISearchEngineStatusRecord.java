package com.ibm.teamz.supa.admin.internal.common.model.dto;

import com.ibm.teamz.supa.admin.common.model.ISearchEngine;

import java.sql.Timestamp;

/**
 * Internal implementation interface used for things like codegen and other internal bits.
 * 
 * 
 */
public interface ISearchEngineStatusRecord {

    public ISearchEngine getSearchEngine();

    /**
     * Redeclared by SearchEngineStatusRecord as its modeled, unsettable lastContactTime attribute.
     */
    public Timestamp getLastContactTime();
        
}
