/*
 * Implements the Translator query model as one class serving both the single and the many
 * interface. The constructor tags the path with the Translator item type and namespace.
 * initProperties creates the name and commandMember string fields and records them, with the
 * projectArea and specialTypes reference names, in the caller's lists and map. Reference models
 * are created on first access under the instance lock, and getReference maps those two names to
 * the accessors.
 */
package com.ibm.teamz.internal.langdef.common.model.query.impl;

import com.ibm.team.process.internal.common.query.impl.ProjectAreaQueryModelImpl;
import com.ibm.team.repository.common.internal.querypath.AbstractQueryPathModel;
import com.ibm.team.repository.common.internal.querypath.IQueryPath;
import com.ibm.team.repository.common.internal.querypath.StringField;
import com.ibm.team.repository.common.model.query.impl.AuditableQueryModelImpl;
import com.ibm.team.repository.common.model.query.impl.HelperQueryModelImpl;
import com.ibm.teamz.internal.langdef.common.model.query.BaseTranslatorQueryModel;

import java.util.List;
import java.util.Map;

/**
 * @see com.ibm.team.repository.common.model.query.BaseAuditableQueryModel
 * @see com.ibm.teamz.internal.langdef.common.model.query.BaseTranslatorQueryModel
 * @see com.ibm.team.repository.common.model.query.impl.AuditableQueryModelImpl 
 */
public class TranslatorQueryModelImpl
	extends AuditableQueryModelImpl
	implements BaseTranslatorQueryModel.ManyTranslatorQueryModel, BaseTranslatorQueryModel.TranslatorQueryModel {

	/**
     * Creates a new Translator query model.
     * 
     * @param anExtent the resource path for this model.
     * @param aField the field name from which this query model was obtained from. See
     * {@link com.ibm.team.repository.common.internal.querypath.AbstractQueryPathModel#getReference(String) AbstractQueryPathModel.getReference()}
     * @see com.ibm.teamz.internal.langdef.common.model.query.BaseTranslatorQueryModel
     */
	public TranslatorQueryModelImpl(IQueryPath anExtent, String aField) {
		super( anExtent, aField);
		// Scopes queries built from this model to Translator items, in the same namespace that
		// language definitions use.
		_implementation.setItemType("Translator", "com.ibm.teamz.langdef");
	}
	
	private StringField name;
	
	public StringField name() {
		return name;
	}
	
	private ProjectAreaQueryModelImpl projectArea;
	
	public ProjectAreaQueryModelImpl projectArea() {
		// Synchronized lazy creation gives every caller, including users of the shared ROOT, one
		// and the same project area model.
		synchronized(this) {
			if (this.projectArea == null) {
				this.projectArea = new ProjectAreaQueryModelImpl(_implementation, "projectArea");
			}
			return this.projectArea;
		}
	}
	
	private HelperQueryModelImpl specialTypes;
	
	public HelperQueryModelImpl specialTypes() {
		synchronized(this) {
			if (this.specialTypes == null) {
				this.specialTypes = new HelperQueryModelImpl(_implementation, "specialTypes");
				// specialTypes is many-valued, so the helper model is flagged as not a
				// single-value reference before it is returned.
				this.getImplementation(this.specialTypes).setSingleValueRef(false);
			}
			return this.specialTypes;
		}
	}
	
	private StringField commandMember;
	
	public StringField commandMember() {
		// Null until initProperties has assigned the field.
		return commandMember;
	}
	
	/**
     * Initializes the query model's properties. 
     */
	protected void initProperties(List allFieldNames, List allReferenceNames, Map allFields) {
		super.initProperties(allFieldNames, allReferenceNames, allFields);
		this.name = new StringField(_implementation, "name");
		allFieldNames.add("name");
		allFields.put("name", this.name);
		// Reference names are listed without building their models, which the accessors create on
		// demand.
		allReferenceNames.add("projectArea");
		allReferenceNames.add("specialTypes");
		this.commandMember = new StringField(_implementation, "commandMember");
		allFieldNames.add("commandMember");
		allFields.put("commandMember", this.commandMember);
	}
	
	/**
     * An internal method used for instantiating query model objects of reference type
     */ 
	protected AbstractQueryPathModel getReference(String name) {
		// Names here must equal those registered in initProperties; any other name is resolved by
		// the superclass.
		if ("projectArea".equals(name)) {
			return this.projectArea();
		}
		if ("specialTypes".equals(name)) {
			return this.specialTypes();
		}
		return super.getReference(name);
	}
	

	

}
