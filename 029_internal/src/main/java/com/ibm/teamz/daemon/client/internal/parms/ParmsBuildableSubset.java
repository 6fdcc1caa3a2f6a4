/*
 * Parameters for creating or updating a buildable subset, identified by subset name and build
 * definition UUID. The constructors grow by adding optional fields; any field a constructor does
 * not take stays null. Each constructor calls super() and sets clientKey directly, so passTicket
 * is always left null.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsBuildableSubset extends BaseParms {
	// Create Buildable Subset
	public String subsetName; // subset name
	public String buildDefnUUID; // build definition UUID
	public String description; // optional description
	public Boolean privateVisibility; // private
	public ParmsFileDesc[] fileDesc;



	// Update Buildable Subset old name
	public String oldsubsetName; // old subset name
	public String oldbuildDefnUUID; // old build definition UUID

	public ParmsBuildableSubset() {
		
	}

	/**
	 * This form leaves privateVisibility as a null Boolean, not false, so readers must handle
	 * null.
	 */
	public ParmsBuildableSubset(String clientKey, String subsetName,
			String buildDefnUUID) {
		super();
		this.clientKey = clientKey;
		this.subsetName = subsetName;
		this.buildDefnUUID = buildDefnUUID;
	}

	public ParmsBuildableSubset(String clientKey, String subsetName,
			String buildDefnUUID, Boolean privateVisibility) {
		super();
		this.clientKey = clientKey;
		this.subsetName = subsetName;
		this.buildDefnUUID = buildDefnUUID;
		this.privateVisibility = privateVisibility;
	}

	public ParmsBuildableSubset(String clientKey, String subsetName,
			String buildDefnUUID, Boolean privateVisibility, String description) {
		super();
		this.clientKey = clientKey;
		this.subsetName = subsetName;
		this.buildDefnUUID = buildDefnUUID;
		this.privateVisibility = privateVisibility;
		this.description = description;
	}
	

	/**
	 * The only constructor that fills oldsubsetName and oldbuildDefnUUID. It leaves fileDesc null.
	 */
	public ParmsBuildableSubset(String clientKey, String subsetName,
			String buildDefnUUID, Boolean privateVisibility,
			String description, String oldsubsetName, String oldbuildDefnUUID) {
		super();
		this.clientKey = clientKey;
		this.subsetName = subsetName;
		this.buildDefnUUID = buildDefnUUID;
		this.privateVisibility = privateVisibility;
		this.description = description;
		this.oldsubsetName = oldsubsetName;
		this.oldbuildDefnUUID = oldbuildDefnUUID;
	}

	/**
	 * The only constructor that sets fileDesc. Because it has six arguments and the update form
	 * has seven, a null last argument never makes the call ambiguous.
	 */
	public ParmsBuildableSubset(String clientKey, String subsetName,
			String buildDefnUUID, Boolean privateVisibility,
			String description, ParmsFileDesc[] fileDesc) {
		super();
		this.clientKey = clientKey;
		this.subsetName = subsetName;
		this.buildDefnUUID = buildDefnUUID;
		this.privateVisibility = privateVisibility;
		this.description = description;
		this.fileDesc = fileDesc;
	}

	@Override
	public void validate(String message, Object... arg1) {
		
	}
}
