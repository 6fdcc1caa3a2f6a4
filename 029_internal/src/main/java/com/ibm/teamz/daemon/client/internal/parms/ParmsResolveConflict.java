/*
 * Holds the fields for resolving a conflict. Callers set them directly, because only the implicit
 * constructor exists.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsResolveConflict extends BaseParms {

	public String rwsUUID; /*Required */
	public String compUUID; /*Optional*/
    public String versionableUUID; /*Optional*/
    /**
     * Boxed, so it is null when unset, and validate does not default it.
     */
    public Boolean resolveWithMine;
	
	@Override
	public void validate(String requestName, Object... path) {}

}
