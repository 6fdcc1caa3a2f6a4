/*
 * Collects requested workspace, folder and file loads and data set allocations, each built by
 * OperationFactory on the one shared connection, and runs them as one batch. Each request method
 * gets a sub-operation, records it and passes the request to it, so no work happens until run.
 * File and folder requests reuse a recorded operation that isLoadOperationEqualTo matches, so
 * several requests can pile up in one operation. Operation.run calls execute, which runs the four
 * groups in a fixed order and then resets all state so the instance can take a new batch.
 */
package com.ibm.teamz.fileagent.internal.macrooperations;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.fileagent.FileAgentException;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;
import com.ibm.teamz.fileagent.IConnection;
import com.ibm.teamz.fileagent.internal.logging.LogUtility;
import com.ibm.teamz.fileagent.internal.messages.Messages;
import com.ibm.teamz.fileagent.macrooperations.IMacroOperation;
import com.ibm.teamz.fileagent.operations.IAllocateDataSetOperation;
import com.ibm.teamz.fileagent.operations.ILoadFileOperation;
import com.ibm.teamz.fileagent.operations.ILoadFolderOperation;
import com.ibm.teamz.fileagent.operations.ILoadWorkspaceOperation;
import com.ibm.teamz.fileagent.operations.OperationFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * This operation implements operations for which macro operations defined.
 * 
 */
public class MacroOperation extends Operation implements IMacroOperation {

    private static final Log LOG = LogFactory.getLog(MacroOperation.class);

    private ITeamRepository repository;
    private IConnection fConnection;
    /**
     * Given to every load sub-operation when execute runs, so it must be set before run;
     * initialize puts it back to false after each completed batch.
     */
    private boolean bDeregister;

    /**
     * Lists keep one entry per workspace or allocation request, with no merging; the folder and
     * file sets hold operations that are reused, and HashSet gives them no set run order.
     */
    private List<ILoadWorkspaceOperation> fLoadWorkspaceOpList;
    private Set<ILoadFolderOperation> fLoadFolderOpSet;
    private Set<ILoadFileOperation> fLoadFileOpSet;
    private List<IAllocateDataSetOperation> fAllocateDataSetOpList;
    

    /**
     * Rejects a null connection with IllegalArgumentException, because every factory call below
     * passes fConnection on to the sub-operations.
     */
    public MacroOperation(IConnection connection) {
        if (connection == null) {
            throw new IllegalArgumentException(NLS.bind(Messages.ILLEGAL_ARG, "null", "ConnectionInfo"));
        }
        fConnection = connection;
        // Creates the empty collections; without this call the first request would fail on a null
        // collection.
        initialize();
    }

    public IConnection getConnection() 
    {
        return fConnection;
    }
    
    /**
     * Called from the constructor and at the end of execute; it replaces the collections rather
     * than clearing them, so the next batch starts empty with deregistration off.
     */
    private void initialize() {

        fLoadWorkspaceOpList = new ArrayList<ILoadWorkspaceOperation>();
        fLoadFolderOpSet = new HashSet<ILoadFolderOperation>();
        fLoadFileOpSet = new HashSet<ILoadFileOperation>();
        fAllocateDataSetOpList = new ArrayList<IAllocateDataSetOperation>();
        
        bDeregister = false;
    }

    public void requestToLoadWorkspace(String workspaceID, String datasetPrefix, String destinationHFS, 
        String resultFile) {

        // Each call makes a new operation, so two calls for the same workspace give two loads that
        // run one after another.
        ILoadWorkspaceOperation operation = OperationFactory.getLoadWorkspaceOperation(fConnection, workspaceID, datasetPrefix);
        fLoadWorkspaceOpList.add(operation);
        // Only records the destination and result file in the sub-operation; the load itself
        // happens in execute.
        operation.requestToLoadWorkspace(destinationHFS, resultFile);
    }
    
    public void requestToLoadWorkspaceForUSS(String workspaceID, String datasetPrefix, String destinationHFS, 
            String resultFile) {

        ILoadWorkspaceOperation operation = OperationFactory.getLoadWorkspaceOperation(fConnection, workspaceID, datasetPrefix);
        fLoadWorkspaceOpList.add(operation);
        operation.requestToLoadWorkspaceForUSS(destinationHFS, resultFile);
    }

    public void requestToLoadFolder(String workspaceID, String datasetPrefix, String componentName, String folderPath,
        String dataSetDefinitionID) {
        // Same as the six-argument form with a null state ID.
        requestToLoadFolder(workspaceID, datasetPrefix, componentName, folderPath, dataSetDefinitionID, null);
    }

    public void requestToLoadFile(String workspaceID, String datasetPrefix, String componentName, String filePath,
        String dataSetDefinitionID) {
        requestToLoadFile(workspaceID, datasetPrefix, componentName, filePath, dataSetDefinitionID, null);
    }

    @Override
    public void requestToLoadFileInDataSetName(String workspaceID, String datasetPrefix, String componentName,
        String filePath, String dataSetName) {

        // The factory builds a candidate operation, and the loop then swaps in any recorded one
        // that matches it. For example, two calls with the same workspace and prefix put both
        // files on one operation, and that operation runs once.
        ILoadFileOperation currentOp = OperationFactory.getLoadFileOperation(fConnection, workspaceID, datasetPrefix);
        for (ILoadFileOperation op : fLoadFileOpSet) {
            if (op.isLoadOperationEqualTo(currentOp)) {
                currentOp = op;
                break;
            }
        }
        // When a recorded operation was reused this add does nothing, because that same object is
        // already in the set.
        fLoadFileOpSet.add(currentOp);
        currentOp.requestToLoadFileInDataSetName(componentName, filePath, dataSetName);
    }

    public void requestToAllocateDataSet(String datasetPrefix, String dataSetDefinitionID, String dataSetDefinitionStateID) {

        // Each allocation request gets its own operation even when the prefix repeats.
        IAllocateDataSetOperation operation = OperationFactory.getAllocateDataSetOperation(fConnection, datasetPrefix);
        fAllocateDataSetOpList.add(operation);
        operation.requestToAllocateDataSet(dataSetDefinitionID, dataSetDefinitionStateID);

    }
    
    public void requestToAllocateDataSets(String datasetPrefix, List<String> dataSetDefinitionIDs,
            List<String> dataSetDefinitionStateIDs)
    {
        IAllocateDataSetOperation operation = OperationFactory.getAllocateDataSetOperation(fConnection, datasetPrefix);
        fAllocateDataSetOpList.add(operation);
        operation.requestToAllocateDataSets(dataSetDefinitionIDs, dataSetDefinitionStateIDs);
    }

    @Override
    protected void execute(IProgressMonitor monitor) throws FileAgentException, FileAgentRepositoryException {

        // Order is fixed: workspace loads, then folder loads, then file loads, then allocations,
        // so anything a later group needs from an earlier load is already done.
        for (ILoadWorkspaceOperation op : fLoadWorkspaceOpList) {
            op.setToDeregister(bDeregister);
            // The monitor given to execute is not passed on; each sub-operation gets its own no-op
            // monitor, so progress and cancellation are not reported up.
            op.run(new NullProgressMonitor());
        }
        for (ILoadFolderOperation op : fLoadFolderOpSet) {
            op.setToDeregister(bDeregister);
            op.run(new NullProgressMonitor());
        }
        for (ILoadFileOperation op : fLoadFileOpSet) {
            LogUtility.logDebug(LOG, null, "in MacroOperation loadFile execute");
            op.setToDeregister(bDeregister);
            op.run(new NullProgressMonitor());
        }
        // Allocations do not receive the deregister flag.
        for(IAllocateDataSetOperation op : fAllocateDataSetOpList) {
            op.run(new NullProgressMonitor());
        }

        // Reached only if every sub-operation returned normally; an exception leaves all requests
        // queued, so a second run would repeat the ones that already finished.
        initialize();
    }

    public ITeamRepository getTeamRepository() {
        return repository;
    }

    /**
     * Nothing is checked, so run goes straight to execute; each sub-operation still does its own
     * checks in its own run.
     */
    @Override
    protected void validateOperationAttributes() throws FileAgentRepositoryException {
        // Nothing specific to validate
    }

    public void requestToLoadFile(String workspaceID, String datasetPrefix, String componentName, String filePath,
        String dataSetDefinitionID, String dataSetDefinitionStateID) {
        ILoadFileOperation currentOp = OperationFactory.getLoadFileOperation(fConnection, workspaceID, datasetPrefix);
        for (ILoadFileOperation op : fLoadFileOpSet) {
            if (op.isLoadOperationEqualTo(currentOp)) {
                currentOp = op;
                break;
            }
        }
        fLoadFileOpSet.add(currentOp);
        currentOp.requestToLoadFile(componentName, filePath, dataSetDefinitionID, dataSetDefinitionStateID);
    }

    public void requestToLoadFolder(String workspaceID, String datasetPrefix, String componentName, String folderPath,
        String dataSetDefinitionID, String dataSetDefinitionStateID) {

        ILoadFolderOperation currentOp = OperationFactory.getLoadFolderOperation(fConnection, workspaceID, datasetPrefix);
        for (ILoadFolderOperation op : fLoadFolderOpSet) {
            if (op.isLoadOperationEqualTo(currentOp)) {
                currentOp = op;
                break;
            }
        }
        fLoadFolderOpSet.add(currentOp);
        currentOp.requestToLoadFolder(componentName, folderPath, dataSetDefinitionID, dataSetDefinitionStateID);
    }
    /**
     * Applies only to the next execute, which then resets it to false.
     */
    public void setToDeregister(boolean bDeregister) 
    {
        this.bDeregister = bDeregister;
    }
}
