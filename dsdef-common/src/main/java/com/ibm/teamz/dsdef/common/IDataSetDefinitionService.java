package com.ibm.teamz.dsdef.common;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.advice.IItemsResponse;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinitionHandle;

/**
 * Server service for data set definitions. The client library reaches it through the repository,
 * and the server implementation runs saves and deletes under process advice.
 */
public interface IDataSetDefinitionService {

    /**
     * Returns an items response whose first client item is the saved definition. A definition
     * whose name is already used by another one is refused with
     * {@link DataSetDefinitionDuplicateItemException}.
     */
    IItemsResponse save(IDataSetDefinition datasetDefinition) throws
            TeamRepositoryException, IllegalArgumentException;

    IOperationReport delete(IDataSetDefinitionHandle datasetDefinitionHandle) throws
            TeamRepositoryException, IllegalArgumentException;

    void validate(IDataSetDefinitionHandle datasetDefinitionHandle) throws
            TeamRepositoryException, IllegalArgumentException;

    /**
     * Returns the current state of the definition, or null when no definition has this id.
     */
    IDataSetDefinition getDataSetDefinition(UUID datasetDefinitionId) throws
            TeamRepositoryException, IllegalArgumentException;

    /**
     * Returns the given stored state of the definition; a null state id gives the current state.
     */
    IDataSetDefinition getDataSetDefinitionWithState(UUID datasetDefinitionId, UUID stateId) throws
            TeamRepositoryException, IllegalArgumentException;

    IDataSetDefinition[] getDataSetDefinitions(IProjectAreaHandle projectArea) throws
            TeamRepositoryException;
}
