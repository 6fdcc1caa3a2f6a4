/*
 * Declares the query model for SearchStatistics items with one string field to query on, id. The
 * single-item variant holds a shared ROOT instance from SearchStatisticsQueryModelImpl.
 */
package com.ibm.teamz.supa.admin.internal.common.model.query;

import com.ibm.team.repository.common.model.query.BaseSimpleItemQueryModel;
import com.ibm.team.repository.common.query.ast.IManyItemQueryModel;
import com.ibm.team.repository.common.query.ast.ISingleItemQueryModel;
import com.ibm.team.repository.common.query.ast.IStringField;
import com.ibm.teamz.supa.admin.internal.common.model.query.impl.SearchStatisticsQueryModelImpl;

public interface BaseSearchStatisticsQueryModel extends BaseSimpleItemQueryModel {

    /**
     * A query variable for id
     */
    public IStringField id();


    /**
     * A query variable for a single SearchStatistics
     */
    public interface SearchStatisticsQueryModel extends BaseSearchStatisticsQueryModel, ISingleItemQueryModel {

      /**
       * Built once with no parent path and no field name. As an interface field it is implicitly
       * static and final, so all callers share it.
       */
      SearchStatisticsQueryModel ROOT = new SearchStatisticsQueryModelImpl(null, null);

    }
    
    
    /**
     * A query variable for many SearchStatisticses
     */
    public interface ManySearchStatisticsQueryModel extends BaseSearchStatisticsQueryModel, IManyItemQueryModel {
    }
    
    
}
