package com.ibm.teamz.internal.langdef.common.model.query;

import com.ibm.team.repository.common.model.query.BaseHelperQueryModel;
import com.ibm.team.repository.common.query.ast.IManyQueryModel;
import com.ibm.team.repository.common.query.ast.ISingleQueryModel;
import com.ibm.team.repository.common.query.ast.IStringField;

/**
 * Stateless API for querying IDependencyType.
 * @see com.ibm.team.repository.common.model.query.BaseHelperQueryModel
 * @see com.ibm.teamz.internal.langdef.common.model.query.BaseDependencyTypeQueryModel
 */
public interface BaseDependencyTypeQueryModel extends BaseHelperQueryModel {
	
	
	/**
	 * The single DependencyType query model type. 
	 */
    public static interface DependencyTypeQueryModel extends BaseDependencyTypeQueryModel, ISingleQueryModel {
	}
    
    /**
     * The many DependencyType query model type. 
     */
    public static interface ManyDependencyTypeQueryModel extends BaseDependencyTypeQueryModel, IManyQueryModel {
	}
	
	/**
	 * Returns a stateless string field. 
	 * 
	 * Field: name
	 * 
	 * @return Stateless string field. 
	 */

	public IStringField name();

}
