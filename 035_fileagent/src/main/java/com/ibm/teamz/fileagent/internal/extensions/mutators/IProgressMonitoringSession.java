package com.ibm.teamz.fileagent.internal.extensions.mutators;

/**
 * Interface implementers can leverage to enable
 * cancellation support on the session.
 */
public interface IProgressMonitoringSession {
    
    /**
     * Returns true if the underlying operation is canceled
     *
     * @return true if the underlying operation is canceled, otherwise false 
     */
    public boolean isCanceled();

}
