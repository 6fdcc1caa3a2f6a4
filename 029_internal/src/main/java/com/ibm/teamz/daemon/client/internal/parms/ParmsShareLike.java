package com.ibm.teamz.daemon.client.internal.parms;

/**
 * Provides parameters required for an existing data set in the USS file system (HFS) to be
 * shipped to the server.
 */
public class ParmsShareLike extends BaseParms {
    
    /**
     * Model name (component path) associated with the input files
     */
    public String modelName;
    
    /**
     * The data set (USS path) that contains the member file to be shared
     */
    public String dsName;
    
    /**
     * The list of file names to be shared
     */
    public String[] memberNames;
    
    /**
     * The change set associated with this sharing
     */
    public String changesetID;
    
    /**
     * The comment for the change set
     */
    public String comment;

    /**
     * The workitem for the change set
     */
    public String workItem;
    
    /**
     * Required constructor
     */
    public ParmsShareLike() {}
    
    /**
     * 
     * @param clientKey - key generated from login
     * @param modelName - model name to associate these files to
     * @param dsName - the data set folder name
     * @param memberNames - list of file names
     * @param changesetID - the change set to use
     * @param workItem - workitem for change set
     * @param comment - comment for change set
     */
    public ParmsShareLike(String clientKey, String modelName, String dsName, String[] memberNames, String changesetID, String workItem, String comment) {
        
        // The parameter order is workItem then comment, the reverse of the field order. Swapped
        // arguments would swap the two values silently.
        super(clientKey);
        
        this.modelName = modelName;
        this.dsName = dsName;
        this.memberNames = memberNames;
        this.changesetID = changesetID;
        this.comment = comment;
        this.workItem = workItem;
    }

    /**
     * Performs no checks, so a null memberNames goes through.
     */
    @Override
    public void validate(String requestName, Object... path) {
    }
}
