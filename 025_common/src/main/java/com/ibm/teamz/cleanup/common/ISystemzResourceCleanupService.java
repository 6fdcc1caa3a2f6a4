package com.ibm.teamz.cleanup.common;

/**
 * Service to clean up mainframe resources.
 */
public interface ISystemzResourceCleanupService {

    /**
     * Clean up mainframe resources that have become obsolete.
     */
    public void cleanupObsoleteResources();
}
