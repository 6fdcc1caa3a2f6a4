package com.ibm.teamz.supa.admin.internal.common.model.query;

import com.ibm.team.repository.common.model.query.BaseHelperQueryModel;
import com.ibm.team.repository.common.query.ast.IManyQueryModel;
import com.ibm.team.repository.common.query.ast.ISingleQueryModel;
import com.ibm.team.repository.common.query.ast.IStringField;

/**
 * SJXDistributionConfiguration
 */
public interface BaseSJXDistributionConfigurationQueryModel extends BaseHelperQueryModel {

    /**
     * A query variable for id
     */
    public IStringField id();


    /**
     * A query variable for a single SJXDistributionConfiguration
     */
    public interface SJXDistributionConfigurationQueryModel extends BaseSJXDistributionConfigurationQueryModel, ISingleQueryModel {
    }
    
    
    /**
     * A query variable for many SJXDistributionConfigurations
     */
    public interface ManySJXDistributionConfigurationQueryModel extends BaseSJXDistributionConfigurationQueryModel, IManyQueryModel {
    }
    
    
}
