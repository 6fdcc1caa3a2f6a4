package com.ibm.teamz.fileagent.internal.extensions.impl;

import com.ibm.team.filesystem.client.FileSystemException;

/**
 * Custom exception when a load operation has to fail.
 */
public class AbortLoadOperationException extends FileSystemException {
    
    /**
     * Checks whether an AbortLoadOperationException occurs in the cause chain,
     * looking at no more than 50 levels.
     * 
     * @param  cause  the throwable to inspect
     * @return true if the custom exception is a cause of an exception chain
     */
    public static boolean isRootCause(Throwable cause) {
        boolean rc =false;
        int degubCount = 0;
        // A null cause gives false. The walk stops after 50 causes, so a chain that loops back on
        // itself still ends, and a match deeper than that is reported as false.
        while (cause != null && degubCount++ < 50) {
            if (cause instanceof AbortLoadOperationException) {      
                rc = true;
                break;
            }
            cause = cause.getCause();
        }
        return rc;
    }
    
    public AbortLoadOperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
