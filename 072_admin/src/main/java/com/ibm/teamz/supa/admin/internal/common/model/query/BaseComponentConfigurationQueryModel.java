package com.ibm.teamz.supa.admin.internal.common.model.query;

import com.ibm.team.repository.common.model.query.BaseHelperQueryModel;
import com.ibm.team.repository.common.query.ast.IManyQueryModel;
import com.ibm.team.repository.common.query.ast.ISingleQueryModel;
import com.ibm.team.repository.common.query.ast.IStringField;

/**
 * ComponentConfiguration
 */
public interface BaseComponentConfigurationQueryModel extends BaseHelperQueryModel {

    /**
     * A query variable for synonymSource
     */
    public IStringField synonymSource();


    /**
     * A query variable for a single ComponentConfiguration
     */
    public interface ComponentConfigurationQueryModel extends BaseComponentConfigurationQueryModel, ISingleQueryModel {
    }
    
    
    /**
     * A query variable for many ComponentConfigurations
     */
    public interface ManyComponentConfigurationQueryModel extends BaseComponentConfigurationQueryModel, IManyQueryModel {
    }
    
    
}
