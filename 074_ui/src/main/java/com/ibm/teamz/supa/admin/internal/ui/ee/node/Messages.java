/*
 * Binds each public static String field to the value stored under a key of the same name in the
 * messages property bundle. NLS.initializeMessages does this once, when the class is first loaded,
 * and the fields supply node labels and context-menu action labels.
 */
package com.ibm.teamz.supa.admin.internal.ui.ee.node;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
  private static final String BUNDLE_NAME = "com.ibm.teamz.supa.admin.internal.ui.ee.node.messages"; //$NON-NLS-1$
  public static String SearchEnginesNode_SEARCH_ENGINES_NODE_LABEL;
  public static String SearchConfigurationNode_CONFIGURATION_NODE_LABEL;
  public static String SearchAdminEEActionHelper_DELETE_SEARCH_ENGINE_CONTEXT_LABEL;
  public static String SearchAdminEEActionHelper_OPEN_SEARCH_ENGINE_CONTEXT_LABEL;
  public static String SearchAdminEEActionHelper_NEW_SEARCH_ENGINE_CONTEXT_LABEL;
  public static String SearchAdminEEActionHelper_DELETE_SEARCH_ENGINES_CONTEXT_LABEL;
  public static String SearchAdminNode_CTX_NODE_LABEL;

  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  private Messages() {
  }
}
