package com.ibm.teamz.daemon.client.internal.parms;

/**
 * Define the parameters required to rename a member in the daemon.
 *
 */
public class ParmsRename extends BaseParms {
    
    /**
     * The name of the data set containing the member to rename
     */
    public String dataSet;
    
    /**
     * The existing member name
     */
    public String oldName;
    
    /**
     * The new member name
     */
    public String newName;
    
    /**
     * Constructor for error handling
     */
    public ParmsRename() {}
    
    /**
     * Normal constructor
     * @param clientKey
     * @param dataSet
     * @param oldName
     * @param newName
     */
    public ParmsRename(String clientKey, String dataSet, String oldName, String newName) {
        // Sets the inherited clientKey directly rather than through super(clientKey).
        this.clientKey = clientKey;
        this.dataSet = dataSet;
        this.oldName = oldName;
        this.newName = newName;
    }
    /* (non-Javadoc)
     * @see com.ibm.teamz.daemon.client.internal.parms.BaseParms#validate(java.lang.String, java.lang.Object[])
     */
    @Override
    public void validate(String requestName, Object... path) {
    }

}
