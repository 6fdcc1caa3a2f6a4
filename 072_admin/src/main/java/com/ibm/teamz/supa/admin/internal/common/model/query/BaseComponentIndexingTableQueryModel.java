/*
 * Declares the query model for ComponentIndexingTable items, with one string field, id, to query
 * on. The single and many variants add only the item-query marker interfaces. The single variant
 * also holds ROOT, a shared instance built by ComponentIndexingTableQueryModelImpl.
 */
package com.ibm.teamz.supa.admin.internal.common.model.query;

import com.ibm.team.repository.common.model.query.BaseSimpleItemQueryModel;
import com.ibm.team.repository.common.query.ast.IManyItemQueryModel;
import com.ibm.team.repository.common.query.ast.ISingleItemQueryModel;
import com.ibm.team.repository.common.query.ast.IStringField;
import com.ibm.teamz.supa.admin.internal.common.model.query.impl.ComponentIndexingTableQueryModelImpl;

public interface BaseComponentIndexingTableQueryModel extends BaseSimpleItemQueryModel {

    /**
     * A query variable for id
     */
    public IStringField id();


    /**
     * A query variable for a single ComponentIndexingTable
     */
    public interface ComponentIndexingTableQueryModel extends BaseComponentIndexingTableQueryModel, ISingleItemQueryModel {

      /**
       * As an interface field this is implicitly public, static and final, so every caller shares
       * this one instance, built with no parent path and no field name.
       */
      ComponentIndexingTableQueryModel ROOT = new ComponentIndexingTableQueryModelImpl(null, null);

    }
    
    
    /**
     * A query variable for many ComponentIndexingTables
     */
    public interface ManyComponentIndexingTableQueryModel extends BaseComponentIndexingTableQueryModel, IManyItemQueryModel {
    }
    
    
}
