/*
 * Exposes the queryable properties of SUPADeliveryEnvelope items as typed query-path fields,
 * backing both the single-item and many-item interfaces. The constructor links the path to its
 * parent and role and sets the item type. initProperties creates five fields on the shared path
 * implementation: a UUID field for destination, a boolean field for isDelivered, and three numeric
 * fields typed as java.lang.Long for messageID and the two time-out values. Each field is appended
 * to allFieldNames and put into allFields under its own name. The getters return those stored
 * objects and do no work of their own.
 */
package com.ibm.teamz.supa.server.internal.common.model.query.impl;

import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link com.ibm.teamz.supa.server.internal.common.model.query.BaseSUPADeliveryEnvelopeQueryModel.ManySUPADeliveryEnvelopeQueryModel ManySUPADeliveryEnvelopeQueryModel} and 
 * {@link com.ibm.teamz.supa.server.internal.common.model.query.BaseSUPADeliveryEnvelopeQueryModel.SUPADeliveryEnvelopeQueryModel SUPADeliveryEnvelopeQueryModel}
 */
public class SUPADeliveryEnvelopeQueryModelImpl extends com.ibm.team.repository.common.model.query.impl.SimpleItemQueryModelImpl implements com.ibm.teamz.supa.server.internal.common.model.query.BaseSUPADeliveryEnvelopeQueryModel.ManySUPADeliveryEnvelopeQueryModel, com.ibm.teamz.supa.server.internal.common.model.query.BaseSUPADeliveryEnvelopeQueryModel.SUPADeliveryEnvelopeQueryModel {

    /**
     * All five fields stay null until initProperties assigns them, and the getters return them as
     * they are.
     */
    private com.ibm.team.repository.common.internal.querypath.UUIDField destination;
    private com.ibm.team.repository.common.internal.querypath.BooleanField isDelivered;
    private com.ibm.team.repository.common.internal.querypath.NumericField messageID;
    private com.ibm.team.repository.common.internal.querypath.NumericField timeDeliveryTimesOut;
    private com.ibm.team.repository.common.internal.querypath.NumericField timeResponseTimesOut;

	/** 
	 * Creates a new SUPADeliveryEnvelopeQueryModelImpl instance
	 * 
	 * @param parent the parent query path element
	 * @param role the role name  
	 */
	public SUPADeliveryEnvelopeQueryModelImpl(com.ibm.team.repository.common.internal.querypath.IQueryPath parent, String role) {
		super(parent, role);
        // Tags the path with the "SUPADeliveryEnvelope" type under "com.ibm.teamz.supa.search".
        // Every field built below shares this _implementation.
        _implementation.setItemType("SUPADeliveryEnvelope", "com.ibm.teamz.supa.search");
	}
	
	@Override
    public com.ibm.team.repository.common.internal.querypath.UUIDField destination() {
		return destination;
	}
	
	@Override
    public com.ibm.team.repository.common.internal.querypath.BooleanField isDelivered() {
		return isDelivered;
	}
	
	@Override
    public com.ibm.team.repository.common.internal.querypath.NumericField messageID() {
		return messageID;
	}
	
	@Override
    public com.ibm.team.repository.common.internal.querypath.NumericField timeDeliveryTimesOut() {
		return timeDeliveryTimesOut;
	}
	
	@Override
    public com.ibm.team.repository.common.internal.querypath.NumericField timeResponseTimesOut() {
		return timeResponseTimesOut;
	}
	
	@Override
    protected void initProperties(List allFieldNames, List allReferenceNames, Map allFields) {
		// Runs the superclass registration first, so the five names below are appended after any
		// inherited ones. None of them is a reference, so allReferenceNames is not touched.
		super.initProperties(allFieldNames, allReferenceNames, allFields);
        // destination is declared in the interface as an IUUID property, so it gets a UUIDField
        // rather than a string field.
        destination = new com.ibm.team.repository.common.internal.querypath.UUIDField(_implementation, "destination");
        allFieldNames.add("destination");
        allFields.put("destination", destination);
        // The BooleanField matches the boolean isDelivered() property on the envelope.
        isDelivered = new com.ibm.team.repository.common.internal.querypath.BooleanField(_implementation, "isDelivered");
        allFieldNames.add("isDelivered");
        allFields.put("isDelivered", isDelivered);
        // The third argument names java.lang.Long as the value type, which matches the long
        // messageID property. The two time-out fields below pass the same type name.
        messageID = new com.ibm.team.repository.common.internal.querypath.NumericField(_implementation, "messageID", java.lang.Long.class.getName());
        allFieldNames.add("messageID");
        allFields.put("messageID", messageID);
        timeDeliveryTimesOut = new com.ibm.team.repository.common.internal.querypath.NumericField(_implementation, "timeDeliveryTimesOut", java.lang.Long.class.getName());
        allFieldNames.add("timeDeliveryTimesOut");
        allFields.put("timeDeliveryTimesOut", timeDeliveryTimesOut);
        // timeResponseTimesOut is registered last, so it ends up at the end of this type's run of
        // names in allFieldNames.
        timeResponseTimesOut = new com.ibm.team.repository.common.internal.querypath.NumericField(_implementation, "timeResponseTimesOut", java.lang.Long.class.getName());
        allFieldNames.add("timeResponseTimesOut");
        allFields.put("timeResponseTimesOut", timeResponseTimesOut);
	}
}
