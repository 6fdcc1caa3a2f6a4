/*
 * Parameters naming a buildable subset by name and build definition UUID, together with file
 * descriptors for it.
 */
package com.ibm.teamz.daemon.client.internal.parms;

import java.util.Arrays;

public class ParmsAddContentBuildableSubset extends BaseParms {
	
	public String subsetName;
	public String buildDefnUUID;
	public ParmsFileDesc[] fileDesc;
	
	/**
	 * Overrides the reflective toString and prints each fileDesc element through Arrays.toString.
	 * It leaves out clientKey.
	 */
	@Override
	public String toString() {
		return "ParmsAddContentBuildableSubset [subsetName=" + subsetName
				+ ", buildDefnUUID=" + buildDefnUUID + ", fileDesc="
				+ Arrays.toString(fileDesc) + "]";
	}

	public ParmsAddContentBuildableSubset() {
		super();
	}

	public ParmsAddContentBuildableSubset(String clientKey, String subsetName, String buildDefnUUID,
			ParmsFileDesc[] fileDesc) {
		super(clientKey);
		this.subsetName = subsetName;
		this.buildDefnUUID = buildDefnUUID;
		this.fileDesc = fileDesc;
	}
	@Override
	public void validate(String message, Object... context) {
		
	}
}
