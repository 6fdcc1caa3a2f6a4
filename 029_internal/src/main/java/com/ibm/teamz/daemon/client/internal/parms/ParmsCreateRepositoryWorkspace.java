/*
 * Parameters for creating a repository workspace with a name, description, flow target, visibility
 * and initial components.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsCreateRepositoryWorkspace extends BaseParms {
	
	/**
	 * These constants list the read-scope strings the visibility field can take. Nothing in this
	 * class checks visibility against them.
	 */
	public static final String READSCOPE_PUBLIC = "public";
	public static final String READSCOPE_PRIVATE = "private";
	public static final String READSCOPE_CONTRIBUTOR_DEFERRING = "project";
	public static final String READSCOPE_PROCESS_AREA = "process_area_scope";
	public static final String READSCOPE_TEAM_AREA =  "team_area_private_scope";
	public static final String READSCOPE_ACCESS_GROUP = "access_group_scope";
	public static final String READSCOPE_UNKNOWN = "unknown_scope";
	
	
	public String name;
	public String description;
	public String flowTargetUUID;
	public String visibility;
	public String[] components;
	
	public ParmsCreateRepositoryWorkspace() {
		super();
	}

	public ParmsCreateRepositoryWorkspace(String clientKey, String name,
			String description, String flowTargetUUID, String visibility,
			String[] components) {
		super();
		this.clientKey = clientKey;
		this.name = name;
		this.description = description;
		this.flowTargetUUID = flowTargetUUID;
		this.visibility = visibility;
		this.components = components;
	}

	/**
	 * Replaces a null description with an empty string so that later code gets a non-null value.
	 * Other null fields are left as they are.
	 */
	public void validate(String message, Object... context) {
		if (this.description == null) {
			this.description = "";
		}
		
	}
}
