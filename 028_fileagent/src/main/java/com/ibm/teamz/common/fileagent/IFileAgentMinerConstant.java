/*
 * Shared string constants for the File Agent miner: a root node label, property keys, success and
 * failure status values, object type names and a byte stream handler id.
 */
package com.ibm.teamz.common.fileagent;

/**
 * File Agent miner constants.
 * 
 * 
 */
public interface IFileAgentMinerConstant
{	
    public static final String FA_ROOT_NODE = "File Agent"; //$NON-NLS-1$
    
	public static final String FA_UPLOAD_LOG = "fa.uploadLog"; //$NON-NLS-1$
	public static final String FA_FILE_ENCODING = "fileencoding"; //$NON-NLS-1$
    
    public static final String SUCCESS = "success"; //$NON-NLS-1$
    public static final String FAILED = "failed"; //$NON-NLS-1$
    
    public static final String FA_OBJECT_WORKSPACE = "Workspace"; //$NON-NLS-1$
    public static final String FA_OBJECT_TEAMCONNECTION = "TeamConnection"; //$NON-NLS-1$
    
    /**
     * Written in the form of a fully qualified class name within this package.
     */
    public static final String BYTE_STREAM_HANDLER_ID = "com.ibm.teamz.common.fileagent.FileAgentByteStreamHandler"; //$NON-NLS-1$
}
