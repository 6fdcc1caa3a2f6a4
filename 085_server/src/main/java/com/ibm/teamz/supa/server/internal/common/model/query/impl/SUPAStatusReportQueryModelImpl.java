/*
 * Exposes the queryable properties of SUPAStatusReport items as typed query-path fields for both
 * the single-item and many-item interfaces. The constructor links the path to its parent and role
 * and sets the item type. initProperties builds a numeric reportID field typed as java.lang.Long
 * and registers it under its name, and the getter returns that same object.
 */
package com.ibm.teamz.supa.server.internal.common.model.query.impl;

import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link com.ibm.teamz.supa.server.internal.common.model.query.BaseSUPAStatusReportQueryModel.ManySUPAStatusReportQueryModel ManySUPAStatusReportQueryModel} and 
 * {@link com.ibm.teamz.supa.server.internal.common.model.query.BaseSUPAStatusReportQueryModel.SUPAStatusReportQueryModel SUPAStatusReportQueryModel}
 */
public class SUPAStatusReportQueryModelImpl extends com.ibm.team.repository.common.model.query.impl.SimpleItemQueryModelImpl implements com.ibm.teamz.supa.server.internal.common.model.query.BaseSUPAStatusReportQueryModel.ManySUPAStatusReportQueryModel, com.ibm.teamz.supa.server.internal.common.model.query.BaseSUPAStatusReportQueryModel.SUPAStatusReportQueryModel {

    /**
     * Null until initProperties assigns it, so reportID() returns null before that call.
     */
    private com.ibm.team.repository.common.internal.querypath.NumericField reportID;

	/** 
	 * Creates a new SUPAStatusReportQueryModelImpl instance
	 * 
	 * @param parent the parent query path element
	 * @param role the role name  
	 */
	public SUPAStatusReportQueryModelImpl(com.ibm.team.repository.common.internal.querypath.IQueryPath parent, String role) {
		super(parent, role);
        // Tags the path with the "SUPAStatusReport" type under "com.ibm.teamz.supa.search". The
        // reportID field is built on this path.
        _implementation.setItemType("SUPAStatusReport", "com.ibm.teamz.supa.search");
	}
	
	@Override
    public com.ibm.team.repository.common.internal.querypath.NumericField reportID() {
		return reportID;
	}
	
	@Override
    protected void initProperties(List allFieldNames, List allReferenceNames, Map allFields) {
		// Inherited names come first in allFieldNames, and allReferenceNames is left as it is.
		super.initProperties(allFieldNames, allReferenceNames, allFields);
        // java.lang.Long matches the long getReportID() property.
        reportID = new com.ibm.team.repository.common.internal.querypath.NumericField(_implementation, "reportID", java.lang.Long.class.getName());
        allFieldNames.add("reportID");
        allFields.put("reportID", reportID);
	}
}
