package com.ibm.teamz.daemon.client.internal.parms;

/**
 * Parameters for sharing to the daemon.  Sharing is done is blocks of changes.  All files are shared in a changeset and
 * the input set must include the appropriate files which make up the changeset as well as full path/member names of
 * the files.
 * 
 *
 */
public class ParmsShare extends BaseParms {

    /**
     * The project name
     */
    public String projectName;
    /**
     * The component UUID where content will be shared
     */
    public String componentUUID;
    /**
     * The workspace UUID to associate with the component UUID
     */
    public String workspaceUUID;
    
    /**
     * Optional flag to create the project.  Default to false if not set
     */
    public Boolean createProject;
    
    /**
     * Flag to indicate if the content is binary or not. Default to false if not set.
     */
    public Boolean binary;
    
    
    /**
     * A list of files/descriptors to share
     */
    public ParmsZFolderShare[] zFolders;
    
    /**
     * A flag if we are sharing hfs files or not
     */
    public Boolean hfs;
    
    /**
     * The sandbox we are allowed to get hfs files from
     */
    public String hfsSandbox;
    
    /**
     * The change set that is being deployed
     */
    public String changesetID;

    /**
     * The change set comment
     */
    public String comment;

    /**
     * The change set workitem
     */
    public String workItem;
    
    /**
     * Required constructor
     */
    public ParmsShare() {}
    
    /**
     * 
     * @param clientKey
     * @param projectName
     * @param componentUUID
     * @param workspaceUUID
     * @param createProject
     * @param binary
     * @param zFolders
     * @param hfs
     * @param hfsSandbox
     * @param changesetID
     * @param comment
     * @param workItem
     */
    public ParmsShare(String clientKey, String projectName, String componentUUID, String workspaceUUID, 
    		Boolean createProject, Boolean binary, ParmsZFolderShare[] zFolders, Boolean hfs, String hfsSandbox, 
    		String changesetID, String comment, String workItem) {

    	// The Boolean arguments may be null. validate later turns createProject and binary into
    	// FALSE.
    	super(clientKey);

    	this.projectName = projectName;
        this.componentUUID = componentUUID;
        this.workspaceUUID = workspaceUUID;
    	this.createProject = createProject;
    	this.binary = binary;
    	// The folder array is stored as given, not copied.
    	this.zFolders = zFolders;
    	this.hfs = hfs;
    	this.hfsSandbox = hfsSandbox;
        this.changesetID = changesetID;
        this.comment = comment;
        this.workItem = workItem;
    	
    }
    

    /**
     * Parameter clean up and validation
     */
    public void validate(String requestName, Object... path) {
    	
    	// Fills the documented default so code reading this field after validate never sees null.
    	if(this.createProject == null) {
    		this.createProject = Boolean.FALSE;
    	}
    	
    	// Same default as createProject. hfs is not defaulted and can stay null.
    	if(this.binary == null) {
    		this.binary = Boolean.FALSE;
    	}
    	
    }

}
