/*
 * Exposes the queryable properties of EngineInfo items as typed query-path fields for both the
 * single-item and many-item query interfaces. The constructor links the path to its parent and
 * role and sets the item type. initProperties creates two string fields, engineID and
 * httpSessionID, on the shared path implementation and registers each under its name. The getters
 * simply return those stored objects.
 */
package com.ibm.teamz.supa.server.internal.common.model.query.impl;

import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link com.ibm.teamz.supa.server.internal.common.model.query.BaseEngineInfoQueryModel.ManyEngineInfoQueryModel ManyEngineInfoQueryModel} and 
 * {@link com.ibm.teamz.supa.server.internal.common.model.query.BaseEngineInfoQueryModel.EngineInfoQueryModel EngineInfoQueryModel}
 */
public class EngineInfoQueryModelImpl extends com.ibm.team.repository.common.model.query.impl.SimpleItemQueryModelImpl implements com.ibm.teamz.supa.server.internal.common.model.query.BaseEngineInfoQueryModel.ManyEngineInfoQueryModel, com.ibm.teamz.supa.server.internal.common.model.query.BaseEngineInfoQueryModel.EngineInfoQueryModel {

    /**
     * Both fields are null until initProperties runs, so a getter called earlier returns null.
     */
    private com.ibm.team.repository.common.internal.querypath.StringField engineID;
    private com.ibm.team.repository.common.internal.querypath.StringField httpSessionID;

	/** 
	 * Creates a new EngineInfoQueryModelImpl instance
	 * 
	 * @param parent the parent query path element
	 * @param role the role name  
	 */
	public EngineInfoQueryModelImpl(com.ibm.team.repository.common.internal.querypath.IQueryPath parent, String role) {
		super(parent, role);
        // Tags the path with the "EngineInfo" type under "com.ibm.teamz.supa.search". Both string
        // fields are built on this same _implementation.
        _implementation.setItemType("EngineInfo", "com.ibm.teamz.supa.search");
	}
	
	@Override
    public com.ibm.team.repository.common.internal.querypath.StringField engineID() {
		return engineID;
	}
	
	@Override
    public com.ibm.team.repository.common.internal.querypath.StringField httpSessionID() {
		return httpSessionID;
	}
	
	@Override
    protected void initProperties(List allFieldNames, List allReferenceNames, Map allFields) {
		// The superclass call comes first so that inherited names precede engineID and
		// httpSessionID in allFieldNames.
		super.initProperties(allFieldNames, allReferenceNames, allFields);
        engineID = new com.ibm.team.repository.common.internal.querypath.StringField(_implementation, "engineID");
        allFieldNames.add("engineID");
        allFields.put("engineID", engineID);
        // The name passed to the constructor, the list entry and the map key are the same string.
        // A mismatch would register the field under a name that differs from the one it was built
        // with.
        httpSessionID = new com.ibm.team.repository.common.internal.querypath.StringField(_implementation, "httpSessionID");
        allFieldNames.add("httpSessionID");
        allFields.put("httpSessionID", httpSessionID);
	}
}
