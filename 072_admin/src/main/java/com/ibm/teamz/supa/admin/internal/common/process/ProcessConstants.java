/*
 * Holds string identifiers for search-related process operations, with one-element action arrays
 * naming the actions that go with each operation.
 */
package com.ibm.teamz.supa.admin.internal.common.process;

/**
 * Defines relevant process IDs.
 */
public interface ProcessConstants {
    
    /**
     * The search operation has no action constants, unlike the three server operations below.
     */
    public static final String SEARCH_OPERATION_ID = "com.ibm.teamz.supa.search"; //$NON-NLS-1$
    public static final String SAVE_SEARCH_CONFIGURATION_OPERATION_ID = "com.ibm.teamz.supa.server.saveSearchConfiguration"; //$NON-NLS-1$
    /**
     * Each action constant is a one-element array, and the create and modify values are the same
     * for search configurations and search engines but kept as separate constants per operation.
     */
    public static final String[] SAVE_SEARCH_CONFIGURATION_OPERATION_CREATE_ACTION = {"create"}; //$NON-NLS-1$
    public static final String[] SAVE_SEARCH_CONFIGURATION_OPERATION_MODIFY_ACTION = {"modify"}; //$NON-NLS-1$
    public static final String DELETE_SEARCH_ENGINE_OPERATION_ID = "com.ibm.teamz.supa.server.deleteSearchEngine"; //$NON-NLS-1$
    public static final String[] DELETE_SEARCH_ENGINE_OPERATION_DELETE_ACTION = {"delete"}; //$NON-NLS-1$
    public static final String SAVE_SEARCH_ENGINE_OPERATION_ID = "com.ibm.teamz.supa.server.saveSearchEngine"; //$NON-NLS-1$
    public static final String[] SAVE_SEARCH_ENGINE_OPERATION_CREATE_ACTION = {"create"}; //$NON-NLS-1$
    public static final String[] SAVE_SEARCH_ENGINE_OPERATION_MODIFY_ACTION = {"modify"}; //$NON-NLS-1$

    
}
