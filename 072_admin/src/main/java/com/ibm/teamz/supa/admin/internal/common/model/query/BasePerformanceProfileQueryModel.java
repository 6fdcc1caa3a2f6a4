package com.ibm.teamz.supa.admin.internal.common.model.query;

import com.ibm.team.repository.common.model.query.BaseHelperQueryModel;
import com.ibm.team.repository.common.query.ast.IManyQueryModel;
import com.ibm.team.repository.common.query.ast.ISingleQueryModel;
import com.ibm.team.repository.common.query.ast.IStringField;

/**
 * PerformanceProfile
 */
public interface BasePerformanceProfileQueryModel extends BaseHelperQueryModel {

    /**
     * A query variable for SJXId
     */
    public IStringField sJXId();


    /**
     * A query variable for a single PerformanceProfile
     */
    public interface PerformanceProfileQueryModel extends BasePerformanceProfileQueryModel, ISingleQueryModel {
    }
    
    
    /**
     * A query variable for many PerformanceProfiles
     */
    public interface ManyPerformanceProfileQueryModel extends BasePerformanceProfileQueryModel, IManyQueryModel {
    }
    
    
}
