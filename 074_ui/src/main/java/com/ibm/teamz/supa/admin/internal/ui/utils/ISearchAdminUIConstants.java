/*
 * Holds the identifier strings of the search engine editor and the search configuration editor for
 * use across the UI code.
 */
package com.ibm.teamz.supa.admin.internal.ui.utils;

public interface ISearchAdminUIConstants {
    public static final String ID_SEARCH_ENGINE_EDITOR = "com.ibm.teamz.supa.admin.ui.editors.searchengine.searchengineeditor"; //$NON-NLS-1$
    public static final String ID_SEARCH_CONFIGURATION_EDITOR = "com.ibm.teamz.supa.admin.ui.editors.configuration.searchconfigurationeditor"; //$NON-NLS-1$
}
