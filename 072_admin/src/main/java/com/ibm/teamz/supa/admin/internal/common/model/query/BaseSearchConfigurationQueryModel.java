/*
 * Declares the query model for SearchConfiguration items: a string field id and a single-valued
 * projectArea reference that leads into the process component's project area model. The single and
 * many variants carry the item-query marker interfaces, and the single one holds the shared ROOT
 * built by SearchConfigurationQueryModelImpl.
 */
package com.ibm.teamz.supa.admin.internal.common.model.query;

import com.ibm.team.process.internal.common.query.BaseProjectAreaQueryModel;
import com.ibm.team.repository.common.model.query.BaseSimpleItemQueryModel;
import com.ibm.team.repository.common.query.ast.IManyItemQueryModel;
import com.ibm.team.repository.common.query.ast.ISingleItemQueryModel;
import com.ibm.team.repository.common.query.ast.IStringField;
import com.ibm.teamz.supa.admin.internal.common.model.query.impl.SearchConfigurationQueryModelImpl;

public interface BaseSearchConfigurationQueryModel extends BaseSimpleItemQueryModel {

    /**
     * A query variable for id
     */
    public IStringField id();


    /**
     * A query variable for projectArea [ProjectArea]
     */
    public BaseProjectAreaQueryModel.ProjectAreaQueryModel projectArea();


    /**
     * A query variable for a single SearchConfiguration
     */
    public interface SearchConfigurationQueryModel extends BaseSearchConfigurationQueryModel, ISingleItemQueryModel {

      /**
       * A shared constant built with no parent path and no field name, from which queries over
       * this item type can start.
       */
      SearchConfigurationQueryModel ROOT = new SearchConfigurationQueryModelImpl(null, null);

    }
    
    
    /**
     * A query variable for many SearchConfigurations
     */
    public interface ManySearchConfigurationQueryModel extends BaseSearchConfigurationQueryModel, IManyItemQueryModel {
    }
    
    
}
