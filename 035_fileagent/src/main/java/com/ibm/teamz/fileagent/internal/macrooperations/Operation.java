package com.ibm.teamz.fileagent.internal.macrooperations;

import com.ibm.teamz.fileagent.FileAgentException;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;
import com.ibm.teamz.fileagent.macrooperations.IOperation;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Base for operations that run as a template: validate, then execute.
 */
public abstract class Operation implements IOperation {

    /**
     * Perform the specified operation using the specified progress monitor. This is a template method.
     * 
     * @param monitor
     *            the progress monitor to use to display progress feedback and process cancellation requests (may be null).
     */
    public void run(IProgressMonitor monitor) throws FileAgentException, FileAgentRepositoryException {

        // Runs before the monitor is defaulted. A validation failure throws before execute is
        // reached.
        validateOperationAttributes();

        // Now substitute the default progress monitor for null
        if (monitor == null) {
            // Substituted here so execute never receives a null monitor.
            monitor = getDefaultProgressMonitor();
        }

        execute(monitor);
    }

    protected abstract void validateOperationAttributes()throws FileAgentRepositoryException;

    /**
     * Execute the specified operation. This method is expected to be implemented by Operations extending the base.
     * 
     * @param monitor
     *            Progress monitor to report progress
     * @throws FileAgentException
     * @throws FileAgentRepositoryException
     */

    protected abstract void execute(final IProgressMonitor monitor) throws FileAgentException, FileAgentRepositoryException;

    /**
     * Gets the default progress monitor in case none was provided to the run method.
     * 
     * @return the default progress monitor in case none was provided to the run method.
     */
    private IProgressMonitor getDefaultProgressMonitor() {
        // A fresh monitor for each call, so nothing is shared between runs.
        return new NullProgressMonitor();
    }

}
