/*
 * Implements the LanguageDefinition query model as one class serving both the single and the many
 * interface. The constructor tags the underlying path with the item type and its namespace.
 * initProperties builds the name, languageCode and defaultExtension string fields and records
 * them, together with the two reference names, in the caller's lists and map. The projectArea and
 * subsystems reference models are built lazily on first use, and getReference resolves either name
 * to those accessors before deferring to the superclass.
 */
package com.ibm.teamz.internal.langdef.common.model.query.impl;

import com.ibm.team.process.internal.common.query.impl.ProjectAreaQueryModelImpl;
import com.ibm.team.repository.common.internal.querypath.AbstractQueryPathModel;
import com.ibm.team.repository.common.internal.querypath.IQueryPath;
import com.ibm.team.repository.common.internal.querypath.StringField;
import com.ibm.team.repository.common.model.query.impl.AuditableQueryModelImpl;
import com.ibm.team.repository.common.model.query.impl.HelperQueryModelImpl;
import com.ibm.teamz.internal.langdef.common.model.query.BaseLanguageDefinitionQueryModel;

import java.util.List;
import java.util.Map;

/**
 * @see com.ibm.team.repository.common.model.query.BaseAuditableQueryModel
 * @see com.ibm.team.repository.common.model.query.BaseHelperQueryModel
 * @see com.ibm.teamz.internal.langdef.common.model.query.BaseLanguageDefinitionQueryModel
 */
public class LanguageDefinitionQueryModelImpl
	extends AuditableQueryModelImpl
	implements BaseLanguageDefinitionQueryModel.ManyLanguageDefinitionQueryModel, BaseLanguageDefinitionQueryModel.LanguageDefinitionQueryModel {

    /**
     * Creates a new LanguageDefinition query model.
     * 
     * @param anExtent the resource path for this model.
     * @param aField the field name from which this query model was obtained from. See
     * {@link com.ibm.team.repository.common.internal.querypath.AbstractQueryPathModel#getReference(String) AbstractQueryPathModel.getReference()}
     * @see com.ibm.teamz.internal.langdef.common.model.query.BaseLanguageDefinitionQueryModel
     */
	public LanguageDefinitionQueryModelImpl(IQueryPath anExtent, String aField) {
		super( anExtent, aField);
		// Records the item type and namespace on the path, so queries built from this model are
		// scoped to LanguageDefinition items.
		_implementation.setItemType("LanguageDefinition", "com.ibm.teamz.langdef");
	}
	
	private ProjectAreaQueryModelImpl projectArea;

	public ProjectAreaQueryModelImpl projectArea() {
		// Locking on this means concurrent first calls, such as calls on the shared ROOT instance,
		// create one project area model and return that same instance afterwards.
		synchronized(this) {
			if (this.projectArea == null) {
				this.projectArea = new ProjectAreaQueryModelImpl(_implementation, "projectArea");
			}
			return this.projectArea;
		}
	}
	
	private StringField name;
	
	public StringField name() {
		// Null until initProperties has assigned the field.
		return name;
	}
	
	private StringField languageCode;
	
	public StringField languageCode() {
		return languageCode;
	}
	
	private StringField defaultExtension;
	
	public StringField defaultExtension() {
		return defaultExtension;
	}
	
	private HelperQueryModelImpl subsystems;
	
	public HelperQueryModelImpl subsystems() {
		synchronized(this) {
			if (this.subsystems == null) {
				this.subsystems = new HelperQueryModelImpl(_implementation, "subsystems");
				// Flags the reference as many-valued, matching the ManyHelperQueryModel type that
				// the interface declares for subsystems.
				this.getImplementation(this.subsystems).setSingleValueRef(false);
			}
			return this.subsystems;
		}
	}
	
	/**
     * Initializes the query model's properties. 
     */
	protected void initProperties(List allFieldNames, List allReferenceNames, Map allFields) {
		super.initProperties(allFieldNames, allReferenceNames, allFields);
		// Only the reference names are registered here; their models come later from the lazy
		// accessors through getReference.
		allReferenceNames.add("projectArea");
		this.name = new StringField(_implementation, "name");
		allFieldNames.add("name");
		allFields.put("name", this.name);
		this.languageCode = new StringField(_implementation, "languageCode");
		allFieldNames.add("languageCode");
		allFields.put("languageCode", this.languageCode);
		this.defaultExtension = new StringField(_implementation, "defaultExtension");
		allFieldNames.add("defaultExtension");
		allFields.put("defaultExtension", this.defaultExtension);
		allReferenceNames.add("subsystems");
	}
	
	/**
     * An internal method used for instantiating query model objects of reference type
     */
    protected AbstractQueryPathModel getReference(String name) {
    	// These names must match the strings registered in initProperties and passed to the
    	// reference constructors, or lookups fall through to the superclass.
    	if ("projectArea".equals(name)) {
    		return this.projectArea();
    	}
    	if ("subsystems".equals(name)) {
    		return this.subsystems();
    	}
    	return super.getReference(name);
    }
    

}
