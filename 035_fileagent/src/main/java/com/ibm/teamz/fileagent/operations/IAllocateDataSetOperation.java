package com.ibm.teamz.fileagent.operations;

import java.util.List;
import java.util.Set;

/**
 * Requests accumulate until resetAllRequestsToAllocateDataSet clears them. Because
 * getSetOfAllRequests returns a Set, a data set name requested twice appears only once.
 */
public interface IAllocateDataSetOperation extends IZosFileSystemOperation {
	/**
	 * Request the File Agent to allocate a data set with the given name and type. The data set
	 * name will not be prefixed (so is assumed to already be prefixed)
	 * 
	 * @param dataSetName name of dataset to allocate
	 * @param dataSetDSNType type of the dataset
	 */
	public void requestToAllocateDataSet(String dataSetName, String dataSetDSNType);
	
	/**
	 * Request file agent to allocate a number of data sets with their associated types.
	 * Data set name will not be prefixed (so is assumed to already be prefixed)
	 * 
	 * @param dataSetNames List of dataset names to allocate
	 * @param dataSetDSNTypes List of dataset types
	 */
	public void requestToAllocateDataSets(List<String> dataSetNames, List<String> dataSetDSNTypes);
	
	/**
	 * Reset all requests to allocate datasets
	 */
	public void resetAllRequestsToAllocateDataSet();

	/**
	 * @return Return a Set of String representing all the requested data set names
	 *  (eg ["HLQ.WORKING.COBOL", "HLQ.WORKING.JCLLIB"])
	 * 
	 */
	public Set<String> getSetOfAllRequests();
}
