package com.ibm.teamz.zide.core.operations;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Interface for all the Get Operations
 */
public interface IGetOperation extends IRunnableWithProgress {

    /**
     * Run this operation with the given Progress Monitor
     * @param monitor Progress Monitor
     */
    void runOperation(IProgressMonitor monitor);

    /**
     * Run this operation
     */
    void runOperation();

    /**
     * Get exceptions during run
     *
     * @return List containing the exceptions during the run
     */
    List<Exception> getExceptions();

    /**
     * Check the result of the run operation
     *
     * @return True if run successfully, else False
     */
    boolean getRunResult();
}
