/*
 * Holds the fields for loading a member's content as of a given change set, with an optional
 * destination and state item id; validate accepts every value unchanged.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsLoadzFromCheckinHistory extends BaseParms {

	public String destination; /*Optional */
    public String fullMemberName;
    public String changesetID;
    public String stateId; /* the state item id Optional*/
    /**
     * Neither constructor sets this or workspaceUUID, so both stay null unless a caller assigns
     * them directly.
     */
    public String sandbox;
    public String workspaceUUID ;

    public ParmsLoadzFromCheckinHistory(String clientKey, String destination, String fullMemberName,
            String changesetID, String stateId)
    {
        super(clientKey);
        this.destination = destination;
        this.fullMemberName = fullMemberName;
        this.changesetID = changesetID;
        this.stateId = stateId;
    }

    public ParmsLoadzFromCheckinHistory(){
        super();
    }

    public void validate(String requestName, Object... path) {
    }
}
