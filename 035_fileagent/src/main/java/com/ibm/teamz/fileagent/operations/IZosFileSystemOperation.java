package com.ibm.teamz.fileagent.operations;

import com.ibm.teamz.fileagent.IConnection;
import com.ibm.teamz.fileagent.macrooperations.IOperation;

/**
 * Every file system operation carries the data set prefix and RTC connection it was created with.
 */
public interface IZosFileSystemOperation extends IOperation {
	
	/** 
	 * Retrieve the prefix to append to data set names
	 * @return a String prefix
	 */
	public String getDatasetPrefix();

	/** 
	 * Retrieve a reference to the RTC connection that this operation is associated with
	 * @return a reference to an IConnection instance
	 */
	public IConnection getConnection();
}
