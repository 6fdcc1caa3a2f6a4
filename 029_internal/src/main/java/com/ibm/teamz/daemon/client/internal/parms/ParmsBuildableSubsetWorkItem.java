/*
 * Identifies a buildable subset by name and build definition UUID and optionally links a work item
 * and a dynamic work item. Each longer constructor adds one field; the rest stay null, and
 * passTicket is never set.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsBuildableSubsetWorkItem extends BaseParms {
	public String subsetName; // subset name
	public String buildDefnUUID; // build definition UUID
	/**
	 * Filled by the four- and five-argument constructors; otherwise null.
	 */
	public String workitem;
	public String dynamicWorkitem;
	
	public ParmsBuildableSubsetWorkItem() {
		
	}

	public ParmsBuildableSubsetWorkItem(String clientKey, String subsetName,
			String buildDefnUUID) {
		super();
		this.clientKey = clientKey;
		this.subsetName = subsetName;
		this.buildDefnUUID = buildDefnUUID;
	}

	public ParmsBuildableSubsetWorkItem(String clientKey, String subsetName,
			String buildDefnUUID, String workitem) {
		super();
		this.clientKey = clientKey;
		this.subsetName = subsetName;
		this.buildDefnUUID = buildDefnUUID;
		this.workitem = workitem;
	}

	public ParmsBuildableSubsetWorkItem(String clientKey, String subsetName,
			String buildDefnUUID, String workitem,
			String dynamicWorkitem) {
		super();
		this.clientKey = clientKey;
		this.subsetName = subsetName;
		this.buildDefnUUID = buildDefnUUID;
		this.workitem = workitem;
		this.dynamicWorkitem = dynamicWorkitem;
	}

	@Override
	public void validate(String message, Object... context) {
		
	}
}
