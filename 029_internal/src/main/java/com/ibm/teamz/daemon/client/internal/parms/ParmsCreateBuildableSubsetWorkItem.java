/*
 * Extends the work-item subset parameters with an owner, visibility, description and two inclusion
 * flags. The constructors take primitive booleans and autobox them, so every flag a constructor
 * takes is non-null afterwards. Fields a constructor does not take stay null, and passTicket is
 * never set by any of them.
 */
package com.ibm.teamz.daemon.client.internal.parms;

/**
 * ParmsCreateBuildableSubsetWorkItem extends this class, and none of its constructors set
 * dynamicWorkitem.
 */
public class ParmsCreateBuildableSubsetWorkItem extends ParmsBuildableSubsetWorkItem {
	public String ownerID;
	public Boolean privateVisibility;
	public String description;
	
	public Boolean includeWorkItemChildren;
	public Boolean includeImpacts;
	
	/**
	 * Only with this constructor do privateVisibility, includeWorkItemChildren and includeImpacts
	 * stay null.
	 */
	public ParmsCreateBuildableSubsetWorkItem() {
		super();
	}
	
	public ParmsCreateBuildableSubsetWorkItem(String clientKey, String subsetName,
			String buildDefnUUID, String workitem, String ownerID,
			boolean privateVisibility, boolean includeWorkItemChildren,
			boolean includeImpacts) {
		super();
		this.clientKey = clientKey;
		this.subsetName = subsetName;
		this.buildDefnUUID = buildDefnUUID;
		this.workitem = workitem;
		this.privateVisibility = privateVisibility;
		this.includeWorkItemChildren = includeWorkItemChildren;
		this.includeImpacts = includeImpacts;
		this.ownerID = ownerID;
	}

	/**
	 * Same as the eight-argument form but also sets description. The extra String argument keeps
	 * the two overloads distinct by arity.
	 */
	public ParmsCreateBuildableSubsetWorkItem(String clientKey, String subsetName,
			String buildDefnUUID, String workitem, String ownerID, String description,
			boolean privateVisibility, boolean includeWorkItemChildren,
			boolean includeImpacts) {
		super();
		this.clientKey = clientKey;
		this.subsetName = subsetName;
		this.buildDefnUUID = buildDefnUUID;
		this.workitem = workitem;
		this.privateVisibility = privateVisibility;
		this.includeWorkItemChildren = includeWorkItemChildren;
		this.includeImpacts = includeImpacts;
		this.ownerID = ownerID;
		this.description = description;
	}

	/**
	 * Leaves ownerID, privateVisibility and description null. Only the two inclusion flags are
	 * set, e.g. true and false become Boolean.TRUE and Boolean.FALSE.
	 */
	public ParmsCreateBuildableSubsetWorkItem(String clientKey, String subsetName,
			String buildDefnUUID, String workitem,
			boolean includeWorkItemChildren, boolean includeImpacts) {
		super();
		this.clientKey = clientKey;
		this.subsetName = subsetName;
		this.buildDefnUUID = buildDefnUUID;
		this.workitem = workitem;
		this.includeWorkItemChildren = includeWorkItemChildren;
		this.includeImpacts = includeImpacts;
	}

	public void validate(String message, Object... context) {
		
	}
}
