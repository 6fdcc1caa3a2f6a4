/*
 * Carries the workspace, change set, optional file item and optional destination for a load
 * request. It offers three ways to build one: with a client key handed to the base class, without
 * a key, or empty.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsLoadzUuid extends BaseParms {

	public String destination; /*Optional */
    public String fileItemId; /*Optional*/
    public String changesetID;
    public String workspaceUUID ;


    public ParmsLoadzUuid(String clientKey, String workspaceUUID, String destination, String changesetID,
    		String fileItemId)
    {
        super(clientKey);
        this.workspaceUUID = workspaceUUID;
        this.destination = destination;
        this.changesetID = changesetID;
        this.fileItemId = fileItemId;
    }

    /**
     * No explicit super call, so the no-argument BaseParms constructor runs and the client key
     * keeps whatever that constructor leaves.
     */
    public ParmsLoadzUuid(String workspaceUUID, String destination, String changesetID,
    		String fileItemId)
    {
        this.workspaceUUID = workspaceUUID;
        this.destination = destination;
        this.changesetID = changesetID;
        this.fileItemId = fileItemId;
    }


    public ParmsLoadzUuid(){
        super();
    }

    /**
     * Does no checks, so the optional fields may stay null.
     */
    public void validate(String requestName, Object... path) {
    }
}
