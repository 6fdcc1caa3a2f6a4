package com.ibm.teamz.internal.langdef.common.model.query.impl;

import com.ibm.team.repository.common.internal.querypath.IQueryPath;
import com.ibm.team.repository.common.internal.querypath.StringField;
import com.ibm.team.repository.common.model.query.impl.HelperQueryModelImpl;
import com.ibm.teamz.internal.langdef.common.model.query.BaseDependencyTypeQueryModel;

import java.util.List;
import java.util.Map;

/**
 * @see com.ibm.team.repository.common.model.query.BaseHelperQueryModel
 * @see com.ibm.teamz.internal.langdef.common.model.query.BaseDependencyTypeQueryModel
 * @see com.ibm.team.repository.common.model.query.impl.HelperQueryModelImpl
 */
public class DependencyTypeQueryModelImpl
	extends HelperQueryModelImpl
	implements BaseDependencyTypeQueryModel.ManyDependencyTypeQueryModel, BaseDependencyTypeQueryModel.DependencyTypeQueryModel {

    /**
     * Creates a new DependencyType query model.
     * 
     * @param anExtent the resource path for this model.
     * @param aField the field name from which this query model was obtained from. See
     * {@link com.ibm.team.repository.common.internal.querypath.AbstractQueryPathModel#getReference(String) AbstractQueryPathModel.getReference()}
     * @see com.ibm.teamz.internal.langdef.common.model.query.BaseDependencyTypeQueryModel
     */
	public DependencyTypeQueryModelImpl(IQueryPath anExtent, String aField) {
		super( anExtent, aField);
	}
	
	/**
	 * Has no initializer, so a value assigned while the superclass is being constructed is not
	 * reset afterwards.
	 */
	private StringField name;
	
	public StringField name() {
		return name;
	}
	
	/**
     * Initializes the query model's properties. 
     */
	protected void initProperties(List allFieldNames, List allReferenceNames, Map allFields) {
		// Inherited fields are registered first, so this type's entries come after them.
		super.initProperties(allFieldNames, allReferenceNames, allFields);
		// The string "name" is used for the field, the field-name list and the map key, so all
		// three must stay identical.
		this.name = new StringField(_implementation, "name");
		allFieldNames.add("name");
		allFields.put("name", this.name);
	}


		
	

}
