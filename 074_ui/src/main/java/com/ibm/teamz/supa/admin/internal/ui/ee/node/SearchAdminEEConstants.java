/*
 * Prefixes that SearchEngineItemChangeListener joins with an engine id to build node ids and path
 * ids.
 */
package com.ibm.teamz.supa.admin.internal.ui.ee.node;

public class SearchAdminEEConstants {

  public static String enginesPreId = "com.ibm.teamz.supa.admin.internal.ui.ee.node.searchenginesnode."; //$NON-NLS-1$
  public static String enginesPrePathId = "SearchAdmin/SearchEngines/"; //$NON-NLS-1$


}
