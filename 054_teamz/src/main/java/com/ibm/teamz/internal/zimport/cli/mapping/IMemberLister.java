package com.ibm.teamz.internal.zimport.cli.mapping;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.teamz.fileagent.importz.PDSManagerException;
import com.ibm.teamz.internal.zimport.cli.subcommand.IZImportWriter;
import com.ibm.teamz.internal.zimport.cli.subcommand.ZImportMessageStatus;

import java.util.List;

/**
 * This interface specifies the methods needed to get 
 * a listing of the members to be imported in the specified
 * data set.
 *
 */
public interface IMemberLister {
	
	/**
	 * Implementations return the members of dataSetName to be imported. The writer and exitStatus
	 * are passed for reporting output and status.
	 */
	public List<ILocation> listMembers(String dataSetName, IZImportWriter writer, ZImportMessageStatus exitStatus) throws FileSystemException, PDSManagerException;

}
