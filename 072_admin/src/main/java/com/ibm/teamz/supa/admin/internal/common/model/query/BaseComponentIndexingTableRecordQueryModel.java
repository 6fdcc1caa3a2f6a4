package com.ibm.teamz.supa.admin.internal.common.model.query;

import com.ibm.team.repository.common.model.query.BaseHelperQueryModel;
import com.ibm.team.repository.common.query.ast.IManyQueryModel;
import com.ibm.team.repository.common.query.ast.ISingleQueryModel;
import com.ibm.team.repository.common.query.ast.IStringField;

/**
 * ComponentIndexingTableRecord
 */
public interface BaseComponentIndexingTableRecordQueryModel extends BaseHelperQueryModel {

    /**
     * A query variable for type
     */
    public IStringField type();


    /**
     * A query variable for a single ComponentIndexingTableRecord
     */
    public interface ComponentIndexingTableRecordQueryModel extends BaseComponentIndexingTableRecordQueryModel, ISingleQueryModel {
    }
    
    
    /**
     * A query variable for many ComponentIndexingTableRecords
     */
    public interface ManyComponentIndexingTableRecordQueryModel extends BaseComponentIndexingTableRecordQueryModel, IManyQueryModel {
    }
    
    
}
