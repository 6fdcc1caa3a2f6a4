package com.ibm.teamz.internal.langdef.common.model.query;

import com.ibm.team.process.internal.common.query.BaseProjectAreaQueryModel;
import com.ibm.team.repository.common.model.query.BaseAuditableQueryModel;
import com.ibm.team.repository.common.model.query.BaseHelperQueryModel;
import com.ibm.team.repository.common.query.ast.IManyItemQueryModel;
import com.ibm.team.repository.common.query.ast.ISingleItemQueryModel;
import com.ibm.team.repository.common.query.ast.IStringField;
import com.ibm.teamz.internal.langdef.common.model.query.impl.LanguageDefinitionQueryModelImpl;

/**
 * Stateless API for querying LanguageDefinition.
 * @see com.ibm.team.repository.common.model.query.BaseAuditableQueryModel
 * @see com.ibm.team.repository.common.model.query.BaseHelperQueryModel
 * @see com.ibm.teamz.internal.langdef.common.model.query.BaseLanguageDefinitionQueryModel
 */
public interface BaseLanguageDefinitionQueryModel extends BaseAuditableQueryModel {
	
	
	/**
	 * The single LanguageDefinition query model type. 
	 * This query model type should be used when a single language definition is queried.
	 * 
	 *  @see LanguageDefinitionQueryModel#ROOT
	 */
    public static interface LanguageDefinitionQueryModel extends BaseLanguageDefinitionQueryModel, ISingleItemQueryModel {
    /**
     * The root instance for the single language definition query model. 
     */
    public static LanguageDefinitionQueryModel ROOT = new LanguageDefinitionQueryModelImpl(null, null);	
	}
    
    /**
     * The many LanguageDefinition query model type. 
     */
    public static interface ManyLanguageDefinitionQueryModel extends BaseLanguageDefinitionQueryModel, IManyItemQueryModel {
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
	
	/**
	 * Returns a stateless string field. 
	 * 
	 * Field: languageCode
	 * 
	 * @return Stateless string field. 
	 */

	public IStringField languageCode();
	
	/**
	 * Returns a stateless string field. 
	 * 
	 * Field: defaultExtension
	 * 
	 * @return Stateless string field. 
	 */

	public IStringField defaultExtension();
	
	/**
	 * Returns a stateless query model reference. 
	 * 
	 * Reference: subsystems
	 * 
	 * @return Stateless query model reference. 
	 */

	public BaseHelperQueryModel.ManyHelperQueryModel subsystems();
	

}
