/*
 * Shared string constants for the file agent: names of data-store nodes, the upload status values
 * written to status elements, object type labels, and the ID that a byte stream handler returns.
 */
package com.ibm.teamz.fileagent.miner;

public interface IFileAgentMinerConstant {

	public final static String FA_ROOT_NODE = "File Agent";
	public final static String FA_UPLOAD_LOG = "fa.uploadLog";
	public final static String FA_FILE_ENCODING = "fileencoding";
	
	// File upload status
	public final static String SUCCESS = "success"; //$NON-NLS-1$
	public final static String FAILED = "failed"; //$NON-NLS-1$
	
	// Object Type
	public final static String FA_OBJECT_WORKSPACE = "Workspace";
	public final static String FA_OBJECT_TEAMCONNECTION = "TeamConnection";

	
	public final static String BYTE_STREAM_HANDLER_ID = "com.ibm.teamz.common.fileagent.FileAgentByteStreamHandler";
}
