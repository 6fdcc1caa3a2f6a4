/*
 * Declares the query-model contract for Translator items, with a single variant and a many variant
 * that share the name, commandMember, projectArea and specialTypes accessors. The single variant
 * holds a shared ROOT instance, built by TranslatorQueryModelImpl with a null extent and field
 * name.
 */
package com.ibm.teamz.internal.langdef.common.model.query;

import com.ibm.team.process.internal.common.query.BaseProjectAreaQueryModel;
import com.ibm.team.repository.common.model.query.BaseAuditableQueryModel;
import com.ibm.team.repository.common.model.query.BaseHelperQueryModel;
import com.ibm.team.repository.common.query.ast.IManyItemQueryModel;
import com.ibm.team.repository.common.query.ast.ISingleItemQueryModel;
import com.ibm.team.repository.common.query.ast.IStringField;
import com.ibm.teamz.internal.langdef.common.model.query.impl.TranslatorQueryModelImpl;

public interface BaseTranslatorQueryModel extends BaseAuditableQueryModel {
	
	
    public static interface TranslatorQueryModel extends BaseTranslatorQueryModel, ISingleItemQueryModel {
    /**
     * The root instance for the single translator query model. 
     */
    public static TranslatorQueryModel ROOT = new TranslatorQueryModelImpl(null, null);
	}
    
    public static interface ManyTranslatorQueryModel extends BaseTranslatorQueryModel, IManyItemQueryModel {
	}
	
	
	public IStringField name();
	
	public BaseProjectAreaQueryModel.ProjectAreaQueryModel projectArea();
	
	/**
	 * Typed as the many-valued helper model, so specialTypes is queried as a collection of helper
	 * values rather than as one value.
	 */
	public BaseHelperQueryModel.ManyHelperQueryModel specialTypes();
	
	public IStringField commandMember();

}
