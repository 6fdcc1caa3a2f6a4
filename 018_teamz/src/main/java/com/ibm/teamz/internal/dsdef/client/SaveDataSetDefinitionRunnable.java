/*
 * Wraps a dataset definition save as a process runnable that DataSetDefinitionClient executes
 * through the process service. Its run method calls the remote save, keeps the response's first
 * client item for the caller, and returns the response's operation report.
 */
package com.ibm.teamz.internal.dsdef.client;

import com.ibm.team.process.common.advice.IItemsResponse;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.process.common.advice.ProcessRunnable;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.dsdef.common.IDataSetDefinitionService;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;

import org.eclipse.core.runtime.IProgressMonitor;

class SaveDataSetDefinitionRunnable extends ProcessRunnable {

    private final IDataSetDefinition dsDef;
	final DataSetDefinitionClient dataSetDefinitionClient;
    /**
     * Public and set only by run; it stays null until the runnable has executed, so the client
     * reads it only after execute returns.
     */
    public IItem fSavedItem;

    SaveDataSetDefinitionRunnable(DataSetDefinitionClient client, IDataSetDefinition definition) {
        dataSetDefinitionClient = client;
    	dsDef = definition;
    }


    public IOperationReport run(IProgressMonitor monitor) throws TeamRepositoryException {
        IDataSetDefinitionService dsDefService = dataSetDefinitionClient.getService(IDataSetDefinitionService.class);
        IItemsResponse response = dsDefService.save(dsDef);
        fSavedItem = response.getFirstClientItem();
        IOperationReport rv = response.getOperationReport();
        return rv;
    }
}
