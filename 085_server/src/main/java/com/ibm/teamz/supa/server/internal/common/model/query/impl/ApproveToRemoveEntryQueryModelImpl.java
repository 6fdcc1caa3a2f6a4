/*
 * Exposes the queryable properties of ApproveToRemoveEntry items as typed query-path fields, with
 * one class serving both the single-item and many-item query interfaces. The constructor attaches
 * the path to its parent and role and tags it with the item type. initProperties then builds the
 * componentID string field and registers it by name, and the getter hands back that same field
 * object.
 */
package com.ibm.teamz.supa.server.internal.common.model.query.impl;

import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link com.ibm.teamz.supa.server.internal.common.model.query.BaseApproveToRemoveEntryQueryModel.ManyApproveToRemoveEntryQueryModel ManyApproveToRemoveEntryQueryModel} and 
 * {@link com.ibm.teamz.supa.server.internal.common.model.query.BaseApproveToRemoveEntryQueryModel.ApproveToRemoveEntryQueryModel ApproveToRemoveEntryQueryModel}
 */
public class ApproveToRemoveEntryQueryModelImpl extends com.ibm.team.repository.common.model.query.impl.SimpleItemQueryModelImpl implements com.ibm.teamz.supa.server.internal.common.model.query.BaseApproveToRemoveEntryQueryModel.ManyApproveToRemoveEntryQueryModel, com.ibm.teamz.supa.server.internal.common.model.query.BaseApproveToRemoveEntryQueryModel.ApproveToRemoveEntryQueryModel {

    /**
     * Stays null until initProperties assigns it, and the getter has no fallback or lazy creation.
     */
    private com.ibm.team.repository.common.internal.querypath.StringField componentID;

	/** 
	 * Creates a new ApproveToRemoveEntryQueryModelImpl instance
	 * 
	 * @param parent the parent query path element
	 * @param role the role name  
	 */
	public ApproveToRemoveEntryQueryModelImpl(com.ibm.team.repository.common.internal.querypath.IQueryPath parent, String role) {
		super(parent, role);
        // Records the type name "ApproveToRemoveEntry" and the "com.ibm.teamz.supa.search" string
        // on the inherited path implementation, which the componentID field is later built on.
        _implementation.setItemType("ApproveToRemoveEntry", "com.ibm.teamz.supa.search");
	}
	
	@Override
    public com.ibm.team.repository.common.internal.querypath.StringField componentID() {
		return componentID;
	}

	@Override
    protected void initProperties(List allFieldNames, List allReferenceNames, Map allFields) {
		// Inherited fields are registered first, so componentID lands after them in allFieldNames.
		// allReferenceNames is left untouched because componentID is a plain value, not a
		// reference.
		super.initProperties(allFieldNames, allReferenceNames, allFields);
        componentID = new com.ibm.team.repository.common.internal.querypath.StringField(_implementation, "componentID");
        allFieldNames.add("componentID");
        allFields.put("componentID", componentID);
	}
}
