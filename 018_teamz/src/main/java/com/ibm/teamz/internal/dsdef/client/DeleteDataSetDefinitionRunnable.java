/*
 * Wraps a dataset definition delete as a process runnable, so DataSetDefinitionClient can hand it
 * to IProcessClientService.execute. Its run method gets the remote service through the owning
 * client and returns the service's operation report.
 */
package com.ibm.teamz.internal.dsdef.client;

import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.process.common.advice.ProcessRunnable;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.dsdef.common.IDataSetDefinitionService;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinitionHandle;

import org.eclipse.core.runtime.IProgressMonitor;

class DeleteDataSetDefinitionRunnable extends ProcessRunnable {

    private final IDataSetDefinitionHandle datasetDefinitionHandle;
	/**
	 * Owning client, used here only to reach its getService.
	 */
	final DataSetDefinitionClient dataSetDefinitionClient;

    DeleteDataSetDefinitionRunnable(DataSetDefinitionClient client, IDataSetDefinitionHandle handle) {
        dataSetDefinitionClient = client;
        datasetDefinitionHandle = handle;
    }


    public IOperationReport run(IProgressMonitor monitor) throws TeamRepositoryException {
        IDataSetDefinitionService dsDefService = dataSetDefinitionClient.getService(IDataSetDefinitionService.class);
        IOperationReport rv = dsDefService.delete(datasetDefinitionHandle);
        return rv;
    }
}
