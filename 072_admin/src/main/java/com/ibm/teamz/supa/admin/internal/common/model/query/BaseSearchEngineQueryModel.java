package com.ibm.teamz.supa.admin.internal.common.model.query;

import com.ibm.team.process.internal.common.query.BaseProjectAreaQueryModel;
import com.ibm.team.repository.common.model.query.BaseSimpleItemQueryModel;
import com.ibm.team.repository.common.query.ast.IManyItemQueryModel;
import com.ibm.team.repository.common.query.ast.ISingleItemQueryModel;
import com.ibm.team.repository.common.query.ast.IStringField;
import com.ibm.teamz.supa.admin.internal.common.model.query.impl.SearchEngineQueryModelImpl;

/**
 * Item-backed query model. supportedSearchConfigurations is typed as the many-valued model, so
 * conditions on it range over a collection. projectArea is single-valued.
 */
public interface BaseSearchEngineQueryModel extends BaseSimpleItemQueryModel {

    /**
     * A query variable for id
     */
    public IStringField id();


    /**
     * A query variable for availability
     */
    public IStringField availability();


    /**
     * A query variable for projectArea [ProjectArea]
     */
    public BaseProjectAreaQueryModel.ProjectAreaQueryModel projectArea();


    /**
     * A query variable for supportedSearchConfigurations [SearchConfiguration]
     */
    public BaseSearchConfigurationQueryModel.ManySearchConfigurationQueryModel supportedSearchConfigurations();


    /**
     * A query variable for a single SearchEngine
     */
    public interface SearchEngineQueryModel extends BaseSearchEngineQueryModel, ISingleItemQueryModel {

      /**
       * Shared root for SearchEngine queries, built with no parent extent and no field name.
       */
      SearchEngineQueryModel ROOT = new SearchEngineQueryModelImpl(null, null);

    }
    
    
    /**
     * A query variable for many SearchEngines
     */
    public interface ManySearchEngineQueryModel extends BaseSearchEngineQueryModel, IManyItemQueryModel {
    }
    
    
}
