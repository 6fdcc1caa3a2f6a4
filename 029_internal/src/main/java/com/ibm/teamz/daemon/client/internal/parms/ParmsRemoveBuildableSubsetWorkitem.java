/*
 * Carries a subset name, a build definition UUID and an optional list of work item ids for a
 * buildable-subset request. Its constructors fill in fewer fields as their argument lists get
 * shorter.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsRemoveBuildableSubsetWorkitem extends BaseParms {
	public String subsetName;
	
	public String buildDefnUUID;
	
	public String[] workitems;
	
	public ParmsRemoveBuildableSubsetWorkitem() {}
	
	 /**
	  * includeImpacted and includeChildren are accepted but not stored, so this gives the same
	  * object as the four-argument constructor.
	  */
	 public ParmsRemoveBuildableSubsetWorkitem(String key, String subsetName, String buildDefnUUID, String[] workitems,
			 boolean includeImpacted, boolean includeChildren){
		 // Sets the inherited clientKey field directly instead of calling a BaseParms constructor.
		 this.clientKey = key;
		 this.subsetName = subsetName;
		 this.buildDefnUUID = buildDefnUUID;
		 this.workitems = workitems;
	 }
	 
	 public ParmsRemoveBuildableSubsetWorkitem(String key, String subsetName, String buildDefnUUID, String[] workitems){
		 this.clientKey = key;
		 this.subsetName = subsetName;
		 this.buildDefnUUID = buildDefnUUID;
		 this.workitems = workitems;
	 }
	 
	 /**
	  * Leaves workitems null.
	  */
	 public ParmsRemoveBuildableSubsetWorkitem(String key, String subsetName, String buildDefnUUID){
		 this.clientKey = key;
		 this.subsetName = subsetName;
		 this.buildDefnUUID = buildDefnUUID;
	 }

	@Override
	public void validate(String requestName, Object... path) {}

}
