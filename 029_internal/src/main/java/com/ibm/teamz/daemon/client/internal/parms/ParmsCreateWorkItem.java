/*
 * Holds the fields of a work item request as public strings, filled either one by one after the
 * no-argument constructor or all at once by the full constructor.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsCreateWorkItem extends BaseParms {
	public String typeId;
	public String categoryUUID;
	public String severityId;
	public String plannedForUUID;
	public String foundInUUID;
	public String summary;
	public String description;
	public String tags;

	public ParmsCreateWorkItem(String clientKey, String typeId, String categoryUUID, String severityId,
			String plannedForUUID, String foundInUUID, String summary, String description, String tags) {
		super();
		// The key goes into the inherited field directly instead of through a base constructor.
		this.clientKey = clientKey;
		this.typeId = typeId;
		this.categoryUUID = categoryUUID;
		this.severityId = severityId;
		this.plannedForUUID = plannedForUUID;
		this.foundInUUID = foundInUUID;
		this.summary = summary;
		this.description = description;
		this.tags = tags;
	}

	public ParmsCreateWorkItem() {
		super();
	}

	@Override
	public void validate(String requestName, Object... path) {
	}
}
