/*
 * Holds the connection and data set prefix that z/OS file system operations share, and exposes
 * them through the interface getters. Subclasses such as LoadWorkspaceOperation read the protected
 * fields directly.
 */
package com.ibm.teamz.fileagent.internal.operations;

import com.ibm.teamz.fileagent.IConnection;
import com.ibm.teamz.fileagent.internal.macrooperations.Operation;
import com.ibm.teamz.fileagent.operations.IZosFileSystemOperation;

/**
 * Abstract class that aggregates common parameters for zOS File System
 * Operations
 */
public abstract class ZosFileSystemOperation extends Operation implements IZosFileSystemOperation {

	protected IConnection fConnection;
	protected java.lang.String fDatasetPrefix;

	/**
	 * Neither argument is checked, so a null connection only fails when a subclass uses it.
	 */
	public ZosFileSystemOperation(IConnection conn, String datasetPrefix) {
		this.fConnection = conn;
		this.fDatasetPrefix = datasetPrefix;
	}

	@Override
	public IConnection getConnection() {
		return fConnection;
	}

	@Override
	public String getDatasetPrefix() {
		return fDatasetPrefix;
	}
}
