/*
 * Localized strings for the search-administration UI actions. The static initializer has Eclipse
 * NLS fill each public static String field from the actions messages bundle, matching keys to
 * field names, once when the class first loads.
 */
package com.ibm.teamz.supa.admin.internal.ui.actions;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.ibm.teamz.supa.admin.internal.ui.actions.messages"; //$NON-NLS-1$
    
    public static String AbstractRepositoryActionDelegate_QUERY_MSG_CONFIRM_ACTION;
    
    public static String OpenSearchConfigurationAction_LABEL_OPEN_SEARCH_CONFIGURATION;
    public static String OpenSearchConfigurationAction_FETCHING_SEARCH_CONFIGURATION_JOB_NAME;
    public static String EditSearchConfigurationAction_OPENING_SEARCH_CONFIGURATION_JOB_NAME;
    
    public static String DeleteSearchEngineActionDelegate_DELETE_SEARCH_ENGINES;
    public static String DeleteSearchEngineActionDelegate_QUESTION_MSG_PROCEED_WITH_ENGINE_REMOVAL;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Private constructor blocks instantiation, because only the static fields are used.
     */
    private Messages() {
    }
}
