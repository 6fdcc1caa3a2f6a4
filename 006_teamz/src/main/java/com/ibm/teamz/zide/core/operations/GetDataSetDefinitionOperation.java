package com.ibm.teamz.zide.core.operations;

import com.ibm.team.enterprise.systemdefinition.client.ClientFactory;
import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionClient;
import com.ibm.team.enterprise.zos.systemdefinition.common.IDataSetDefinition;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.internal.zide.core.nls.Messages;
import com.ibm.teamz.zide.core.TeamzCorePlugin;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Get an existing data set definition with respect to the specified repository and data set definition uuid.
 * 
 */
public class GetDataSetDefinitionOperation extends AbstractGetOperation {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, " //$NON-NLS-1$
        + "Copyright Example Corp. 2013, 2023 All rights reserved.  " //$NON-NLS-1$
        + "US Government Users Restricted Rights - Use, " //$NON-NLS-1$
        + "duplication or disclosure restricted by GSA ADP " //$NON-NLS-1$
        + "Schedule Contract with Example Corp."; //$NON-NLS-1$

    private IDataSetDefinition definition = null;
    private UUID dsdUUID;
    private ITeamRepository repo;

    /**
     * Creates a GetDataSetDefinitionOperation operation for the given repo and data set definition uuid.
     * 
     * @pre repo non-null
     * @param repo
     *            The repository to get the data set definition from.
     * @param dataSetDefUUID
     *            The unique data set definition uuid to get the data set definition.
     */
    public GetDataSetDefinitionOperation(ITeamRepository repo, UUID dataSetDefUUID) {
        this.repo = repo;
        this.dsdUUID = dataSetDefUUID;
    }

    /**
     * Runs the get remote data set definition operation. To get the data set definition, this operation uses the
     * repository and data set definition uuid input when it was constructed. If the data set definition does not exist
     * this operation sets the run result to false and logs an error. The get operation detected an error if it catches
     * a TeamRepositoryException.
     */
    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        // Starts as true, so only a missing definition or a TeamRepositoryException turns the
        // result to false.
        setRunResult(true);
        try {
            ISystemDefinitionClient dsClient = ClientFactory.getSystemDefinitionClient(repo);
            // The resource at this uuid is expected to be a data set definition. Any other kind of
            // resource makes the cast throw ClassCastException, which this method does not catch.
            definition = (IDataSetDefinition)dsClient.getResourceDefinition(dsdUUID, monitor);
            if (definition == null) {
                TeamzCorePlugin.log(Messages.GetDataSetDefinitionOperation_Error_DataDefNotRealizable);
                setRunResult(false);
            }
        } catch (TeamRepositoryException e) {            
            setFailResultAndLogOnException(e);
        }
    }

    /**
     * Gets the data set definition that was retrieved using the repository and data set definition uuid that were
     * input to the GetDataSetDefinitionOperation.
     * 
     * @return The data set definition that was retrieved otherwise null.
     */
    public IDataSetDefinition getDataSetDefinition() {
        // Null until a run finds the definition.
        return definition;
    }
}
