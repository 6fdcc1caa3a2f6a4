package com.ibm.teamz.internal.dsdef.common.model.query;

import com.ibm.team.process.internal.common.query.BaseProjectAreaQueryModel;
import com.ibm.team.repository.common.model.query.BaseAuditableQueryModel;
import com.ibm.team.repository.common.query.ast.IManyItemQueryModel;
import com.ibm.team.repository.common.query.ast.ISingleItemQueryModel;
import com.ibm.team.repository.common.query.ast.IStringField;
import com.ibm.teamz.internal.dsdef.common.model.query.impl.DataSetDefinitionQueryModelImpl;

/**
 * Stateless API for querying DataSetDefinition.
 * @see com.ibm.team.repository.common.model.query.BaseAuditableQueryModel
 */
public interface BaseDataSetDefinitionQueryModel extends BaseAuditableQueryModel {

	/**
	 * The single DataSetDefinition query model type. 
	 * This query model type should be used when a single data set definition is queried.
	 * 
	 *  @see DataSetDefinitionQueryModel#ROOT
	 */
    public static interface DataSetDefinitionQueryModel extends BaseDataSetDefinitionQueryModel, ISingleItemQueryModel {
    /**
     * The root instance for the single data set definition query model. 
     */
    public static DataSetDefinitionQueryModel ROOT = new DataSetDefinitionQueryModelImpl(null, null);
	}

    /**
     * The many DataSetDefinition query model type. 
     */
    public static interface ManyDataSetDefinitionQueryModel extends BaseDataSetDefinitionQueryModel, IManyItemQueryModel {
	}

	/**
	 * Returns a stateless query model reference. 
	 * 
	 * Reference: projectArea
	 * 
	 * @return Stateless query model reference. 
	 */
	public BaseProjectAreaQueryModel.ProjectAreaQueryModel projectArea();

	/**
	 * Returns a stateless string field. 
	 * 
	 * Field: name
	 * 
	 * @return Stateless string field. 
	 */
	public IStringField name();
}
