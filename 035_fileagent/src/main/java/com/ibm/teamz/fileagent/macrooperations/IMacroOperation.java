package com.ibm.teamz.fileagent.macrooperations;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.fileagent.IConnection;

import java.util.List;

/**
 * This interface defines the methods to have a series of operations
 * applied to a particular workspace
 */
public interface IMacroOperation extends IOperation {
	
	/**
	 * Method to retrieve the connection object
	 * @return the connection object
	 */
	public IConnection getConnection();
	public ITeamRepository getTeamRepository();	
	
	/**
	 * Method signature to request a load workspace request
	 * @param workspaceID the RTC workspace unique ID
	 * @param datasetPrefix the dataset name prefix
	 * @param destinationHFS the destination HFS folder location
	 */
	public void requestToLoadWorkspace(String workspaceID, String datasetPrefix,String destinationHFS, String resultFile);	
	/**
	 * OperationListParser calls this instead of requestToLoadWorkspace when the loadOnlyUSS
	 * attribute is Y. It takes the same parameters.
	 */
	public void requestToLoadWorkspaceForUSS(String workspaceID, String datasetPrefix,
			String destinationHFS, String resultFile);

	
	/**
	 * Method signature to request a load folders request
	 * @param workspaceID the RTC workspace unique ID
	 * @param datasetPrefix the dataset name prefix
	 * @param componentName the name of the component containing the folder
	 * @param folderPath the path of the folder to be loaded
	 * @param dataSetDefinitionID the dataset definition ID to be used. If LPAR has been previously defined make use of the definition
	 * so the ID should match the one in RTC. If LPAR is not defined in RTC, define the ID as per rules for uuids.
	 * @param dataSetDefinitionStateID the ID of the active dataset definition to be used
	 */
	public void requestToLoadFolder(String workspaceID, String datasetPrefix,String componentName, String folderPath, String dataSetDefinitionID, String dataSetDefinitionStateID);

	/**
	 * Method signature to request a load file request
	 * @param workspaceID the RTC workspace unique ID
	 * @param datasetPrefix the dataset name prefix
	 * @param componentName the name of the component containing the folder
	 * @param filePath the path of the file to be loaded
	 * @param dataSetDefinitionID the dataset definition ID to be used. If LPAR has been previously defined make use of the definition
	 * so the ID should match the one in RTC. If LPAR is not defined in RTC, define the ID as per rules for uuids.
	 * @param dataSetDefinitionStateID the ID of the active dataset definition to be used
	 */
	public void requestToLoadFile(String workspaceID, String datasetPrefix,String componentName, String filePath, String dataSetDefinitionID, String dataSetDefinitionStateID);
	/**
	 * OperationListParser calls this instead of requestToLoadFile when the file element names a
	 * non-empty data set. No data set definition IDs are passed in that case.
	 */
	public void requestToLoadFileInDataSetName(String workspaceID, String datasetPrefix,String componentName, String filePath, String dataSetName);
	
	/**
	 * Method signature to request the allocation of a dataset
	 * @param dataSetsPrefix The dataset names prefix
	 * @param dataSetDefinitionID the UUID of the dataset definition to be used
	 * @param dataSetDefinitionStateID the UUID of the state dataset definition to be used
	 */
	public void requestToAllocateDataSet(String dataSetsPrefix, String dataSetDefinitionID, String dataSetDefinitionStateID);
	/**
	 * OperationListParser fills both lists in step, so entry i of each comes from the same dataSet
	 * element. It may pass both lists empty.
	 */
	public void requestToAllocateDataSets(String dataSetsPrefix, List<String> dataSetDefinitionsIDs, List<String> dataSetDefinitionStatesIDs);
	
	public void setToDeregister(boolean deregister);
}
