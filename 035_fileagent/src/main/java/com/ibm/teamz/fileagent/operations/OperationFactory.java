/*
 * Static factory that builds each kind of z/OS file-system operation and binds it to the given
 * connection and data set prefix, and also to a workspace ID for the three load operations. Each
 * call returns a new instance, so callers never share operation state.
 */
package com.ibm.teamz.fileagent.operations;

import com.ibm.teamz.fileagent.IConnection;
import com.ibm.teamz.fileagent.internal.operations.AllocateDataSetOperation;
import com.ibm.teamz.fileagent.internal.operations.LoadFileOperation;
import com.ibm.teamz.fileagent.internal.operations.LoadFolderOperation;
import com.ibm.teamz.fileagent.internal.operations.LoadWorkspaceOperation;

/**
 * Factory for acquiring operations
 * 
 */
public class OperationFactory {

	static {
		// Creates and discards one instance when the class is initialised, and no reference to it
		// is kept.
		new OperationFactory();
	}
	
	private OperationFactory() {
		
	}

	/**
	 * Used to get an allocate data set operation.
	 * @param rtcConnection
	 * @param dataSetPrefix
	 * @return the new allocate data set operation
	 */
	public static IAllocateDataSetOperation getAllocateDataSetOperation(IConnection rtcConnection, String dataSetPrefix) {
		
		// Unlike the load operations, this operation takes no workspace ID.
		return new AllocateDataSetOperation(rtcConnection, dataSetPrefix);
	}
	
	public static ILoadWorkspaceOperation getLoadWorkspaceOperation(IConnection rtcConnection, String workspaceID, String dataSetPrefix) {
		
		return new LoadWorkspaceOperation(rtcConnection, workspaceID, dataSetPrefix);
	}
	
	public static ILoadFolderOperation getLoadFolderOperation(IConnection rtcConnection, String workspaceID, String dataSetPrefix) {

		return new LoadFolderOperation(rtcConnection, workspaceID, dataSetPrefix);
	}
	
	public static ILoadFileOperation getLoadFileOperation(IConnection rtcConnection, String workspaceID, String dataSetPrefix) {

		return new LoadFileOperation(rtcConnection, workspaceID, dataSetPrefix);
	}

}
