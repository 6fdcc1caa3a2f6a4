package com.ibm.teamz.dsdef.client;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.dsdef.common.DataSetDefinitionDuplicateItemException;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinitionHandle;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The <code>IDataSetDefinitionClient</code> interface is the main client-side API to the DataSetDefinition objects
 * in the TeamZ repository.
 * <p>
 * The following code sample returns an array of IDataSetDefinition in a given project area.
 * The <code>repo</code> variable is an instance of <code>ITeamRepository</code>:
 * </p>
 * <pre>
 * IDataSetDefinitionClient handlerClient = ClientFactory.getDataSetDefinitionClient(repo);
 * IDataSetDefinition[] dsDefinitions = handlerClient.getDataSetDefinitions(projectAreaHandle, monitor);
 * </pre>
 * <p>
 * The following code returns an IDataSetDefinition item by its id.
 * In this example, <code>repo</code> and <code>datasetDefinitionID</code> are previously defined variables.
 * The <code>repo</code> is an instance of <code>ITeamRepository</code>.
 * The <code>datasetDefinitionID</code> is the <code>UUID</code> of the dataset definition item.
 * </p>
 * <pre>
 * IDataSetDefinitionClient handlerClient = ClientFactory.getDataSetDefinitionClient(repo);
 * IDataSetDefinition dsDefinition = handlerClient.getDataSetDefinition(datasetDefinitionID, monitor);
 * </pre>
 * <p>
 * This interface is not intended to be implemented by clients.
 * </p>
 */
public interface IDataSetDefinitionClient {

	/**
	 * Saves the given dataset definition to the DataSetDefinition repository. If the DataSetDefinition doesn't yet
	 * exist in the repository, then it will be created.
	 *
	 * @param dsDefinition    the dataset definition to be saved
	 * @param progressMonitor progress monitor
	 * @return the saved dataset definition
	 *
	 * @throws TeamRepositoryException If an error occurs talking with the teamserver, or if an error
	 *                                 happens on the server side.
	 * @throws DataSetDefinitionDuplicateItemException
	 *                                 If a dataset definition already exists with the same name, this exception
	 *                                 will be thrown.
	 * @throws IllegalArgumentException
	 *                                 If an argument is invalid.
	 */
    public IDataSetDefinition save(IDataSetDefinition dsDefinition, IProgressMonitor progressMonitor) throws TeamRepositoryException, DataSetDefinitionDuplicateItemException, IllegalArgumentException;

	/**
	 * Deletes a dataset definition item from the DataSetDefinition repository.
	 *
	 * @param dsDefinitionHandle an IDataSetDefinitionHandle that holds the reference to the item to delete.
	 * @param progressMonitor    progress monitor
	 *
	 * @throws TeamRepositoryException If an error occurs talking with the teamserver, or if an error
	 *                                 happens on the server side.
	 * @throws IllegalArgumentException
	 *                                 If an argument is invalid.
	 */
    public void delete(IDataSetDefinitionHandle dsDefinitionHandle, IProgressMonitor progressMonitor) throws TeamRepositoryException, IllegalArgumentException;
	/**
	 * Returns the dataset Definition from a given dataset definition id.
	 *
	 * @param dsDefinitionId       the id of a dataset definition
	 * @param progressMonitor progress monitor
	 * @return the dataset definition which matches the given id
	 *
	 * @throws IllegalArgumentException
	 *                                If an argument is invalid.
	 * @throws TeamRepositoryException   If an error occurs talking with the teamserver, or if an error
	 *                                happens on the server side.
	 */
    public IDataSetDefinition getDataSetDefinition(UUID dsDefinitionId, IProgressMonitor progressMonitor) throws TeamRepositoryException,
    		IllegalArgumentException;

	/**
	 * Returns a dataset definition from its definition id and its state.
	 *
	 * @param dsDefinitionId       The id of the dataset definition, you might get this by calling
	 *                          {@link com.ibm.team.repository.common.IItem#getItemId()}.
	 * @param stateId           The id of the state for the dataset definition, this can be <code>null</code>.
	 *                          To retrieve the dataset definition in the current state. You might get this by
	 *                          calling {@link com.ibm.team.repository.common.IItemHandle#getStateId()}.
	 * @param progressMonitor   the progress monitor to use for reporting progress to the user.
	 * @return the dataset definition in the given state.
	 *
	 * @throws IllegalArgumentException
	 *                                If an argument is invalid.
	 * @throws TeamRepositoryException   If an error occurs talking with the teamserver, or if an error
	 *                                happens on the server side.
	 */
    public IDataSetDefinition getDataSetDefinition(UUID dsDefinitionId, UUID stateId, IProgressMonitor progressMonitor)
    		throws TeamRepositoryException, IllegalArgumentException;

	/**
	 * Returns an array of dataset definitions within a given project area.
	 *
	 * @param projectAreaHandle the Project Area Handle. This value cannot be <code>null</code>.
	 * @param progressMonitor   the progress monitor to use for reporting progress to the user.
	 * @return the IDataSetDefinition from the given project area
	 *
	 * @throws IllegalArgumentException
	 *                                    if the project area handle is <code>null</code>
	 * @throws TeamRepositoryException
	 *                                    If an error occurs talking with the teamserver, or if an error
	 *                                    happens on the server side.
	 */
    public IDataSetDefinition[] getDataSetDefinitions(IProjectAreaHandle projectAreaHandle, IProgressMonitor
			progressMonitor)
			throws TeamRepositoryException, IllegalArgumentException;
	 
	/**
	 * Returns an array of the names of all dataset definitions in the specified project area
	 *
	 * @param projectAreaHandle handle of the project area to retrieve dataset definitions
	 * @param progressMonitor   the progress monitor to use for reporting progress to the user.
	 * @return  Array of dataset definition names
	 * @throws IllegalArgumentException  if the given project area is <code>null</code>.
	 * @throws TeamRepositoryException
	 *                                    If an error occurs talking with the teamserver, or if an error
	 *                                    happens on the server side.
	 */
	public String[] getAllDataSetDefinitionIDs(IProjectAreaHandle projectAreaHandle, IProgressMonitor progressMonitor) 
		throws TeamRepositoryException, IllegalArgumentException;
}
