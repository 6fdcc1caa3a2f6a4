package com.ibm.teamz.internal.dsdef.common.model.query.impl;

import com.ibm.team.process.internal.common.query.impl.ProjectAreaQueryModelImpl;
import com.ibm.team.repository.common.internal.querypath.AbstractQueryPathModel;
import com.ibm.team.repository.common.internal.querypath.IQueryPath;
import com.ibm.team.repository.common.internal.querypath.StringField;
import com.ibm.team.repository.common.model.query.impl.AuditableQueryModelImpl;
import com.ibm.teamz.internal.dsdef.common.model.query.BaseDataSetDefinitionQueryModel;

import java.util.List;
import java.util.Map;

/**
 * @see com.ibm.team.repository.common.model.query.BaseAuditableQueryModel
 * @see com.ibm.teamz.internal.dsdef.common.model.query.BaseDataSetDefinitionQueryModel
 */
public class DataSetDefinitionQueryModelImpl
	extends AuditableQueryModelImpl
	implements BaseDataSetDefinitionQueryModel.ManyDataSetDefinitionQueryModel, BaseDataSetDefinitionQueryModel.DataSetDefinitionQueryModel {

    /**
     * Creates a new DataSetDefinition query model.
     * 
     * @param anExtent the resource path for this model.
     * @param aField the field name from which this query model was obtained from.
     */
	public DataSetDefinitionQueryModelImpl(IQueryPath anExtent, String aField) {
		super( anExtent, aField);
		// Binds this model to the DataSetDefinition item type in the com.ibm.teamz.dsdef
		// namespace.
		_implementation.setItemType("DataSetDefinition", "com.ibm.teamz.dsdef"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private ProjectAreaQueryModelImpl projectArea;

	/**
	 * Created on first use and cached.
	 */
	public ProjectAreaQueryModelImpl projectArea() {
		synchronized(this) {
			if (this.projectArea == null) {
				this.projectArea = new ProjectAreaQueryModelImpl(_implementation, "projectArea"); //$NON-NLS-1$
			}
			return this.projectArea;
		}
	}

	private StringField name;

	public StringField name() {
		return name;
	}

	/**
     * Initializes the query model's properties. 
     */
	protected void initProperties(List allFieldNames, List allReferenceNames, Map allFields) {
		super.initProperties(allFieldNames, allReferenceNames, allFields);
		allReferenceNames.add("projectArea"); //$NON-NLS-1$
		this.name = new StringField(_implementation, "name"); //$NON-NLS-1$
		allFieldNames.add("name"); //$NON-NLS-1$
		allFields.put("name", this.name); //$NON-NLS-1$
	}

	/**
     * An internal method used for instantiating query model objects of reference type
     */
    protected AbstractQueryPathModel getReference(String name) {
    	if ("projectArea".equals(name)) { //$NON-NLS-1$
    		return this.projectArea();
    	}
    	return super.getReference(name);
    }
}
