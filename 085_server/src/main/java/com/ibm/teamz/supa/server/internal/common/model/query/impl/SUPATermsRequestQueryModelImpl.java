/*
 * Exposes the queryable properties of SUPATermsRequest items as typed query-path fields, backing
 * both the single-item and many-item interfaces. The constructor links the path to its parent and
 * role and sets the item type. initProperties creates a numeric ID field typed as java.lang.Long
 * and registers it under "ID", and the getter returns it.
 */
package com.ibm.teamz.supa.server.internal.common.model.query.impl;

import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link com.ibm.teamz.supa.server.internal.common.model.query.BaseSUPATermsRequestQueryModel.ManySUPATermsRequestQueryModel ManySUPATermsRequestQueryModel} and 
 * {@link com.ibm.teamz.supa.server.internal.common.model.query.BaseSUPATermsRequestQueryModel.SUPATermsRequestQueryModel SUPATermsRequestQueryModel}
 */
public class SUPATermsRequestQueryModelImpl extends com.ibm.team.repository.common.model.query.impl.SimpleItemQueryModelImpl implements com.ibm.teamz.supa.server.internal.common.model.query.BaseSUPATermsRequestQueryModel.ManySUPATermsRequestQueryModel, com.ibm.teamz.supa.server.internal.common.model.query.BaseSUPATermsRequestQueryModel.SUPATermsRequestQueryModel {

    /**
     * Null until initProperties assigns it, so ID() returns null before then.
     */
    private com.ibm.team.repository.common.internal.querypath.NumericField ID;

	/** 
	 * Creates a new SUPATermsRequestQueryModelImpl instance
	 * 
	 * @param parent the parent query path element
	 * @param role the role name  
	 */
	public SUPATermsRequestQueryModelImpl(com.ibm.team.repository.common.internal.querypath.IQueryPath parent, String role) {
		super(parent, role);
        // Tags the path with the "SUPATermsRequest" type under "com.ibm.teamz.supa.search". The ID
        // field shares this _implementation.
        _implementation.setItemType("SUPATermsRequest", "com.ibm.teamz.supa.search");
	}
	
	@Override
    public com.ibm.team.repository.common.internal.querypath.NumericField ID() {
		return ID;
	}
	
	@Override
    protected void initProperties(List allFieldNames, List allReferenceNames, Map allFields) {
		// Inherited fields are registered first. ID adds no entry to allReferenceNames.
		super.initProperties(allFieldNames, allReferenceNames, allFields);
        // java.lang.Long matches the long getID() property of the terms request.
        ID = new com.ibm.team.repository.common.internal.querypath.NumericField(_implementation, "ID", java.lang.Long.class.getName());
        allFieldNames.add("ID");
        allFields.put("ID", ID);
	}
}
