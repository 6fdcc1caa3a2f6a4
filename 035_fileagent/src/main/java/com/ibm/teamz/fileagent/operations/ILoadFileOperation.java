package com.ibm.teamz.fileagent.operations;

/**
 * A file can be targeted either by a path relative to the HLQ or by a full data set name. Only the
 * relative form takes an isBinaryFile flag, passed as a String.
 */
public interface ILoadFileOperation extends ILoadOperation {
	/**
	 * Request the File Agent to load an item to the data set specified.
	 * @param localFilePath  this is relative to the locally mapped
	 * path that has been provided
	 * @param dataSetRelativePath  this is relative to the HLQ
	 * @param itemProperty  property of the item, if any
	 */
    public void requestToLoadFile(String localFilePath, String dataSetRelativePath, String itemProperty, String isBinaryFile);
    
	/**
	 * Request the File Agent to load an item to the data set specified.
	 * @param localFilePath  this is relative to the locally mapped
	 * path that has been provided
	 * @param dataSetName the full data set name to load to
	 * @param itemProperty  property of the item, if any
	 */
	public void requestToLoadFileInDataSetName(String localFilePath, String dataSetName, String itemProperty);

}
