package com.ibm.teamz.supa.admin.internal.common.model.dto;

import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;

/**
 * Internal implementation interface used for things like codegen and other internal bits.
 * 
 * 
 */
public interface ISearchConfigurationStatusRecord {

    /**
     * Not a modeled feature: the facade class registers zero structural features.
     */
    public ISearchConfiguration getSearchConfiguration();
    
}
