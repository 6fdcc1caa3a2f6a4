/*
 * Callbacks reporting a saved search configuration or search engine together with its diff, and a
 * deleted engine by its id.
 */
package com.ibm.teamz.supa.admin.internal.service.events;

import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.common.model.diff.SearchConfigurationDiff;
import com.ibm.teamz.supa.admin.common.model.diff.SearchEngineDiff;

public interface ISearchAdminEventsListener  {
    void configurationSave(ISearchConfiguration searchConfiguration, SearchConfigurationDiff diff);
    void engineSave(ISearchEngine searchEngine, SearchEngineDiff engineDiff);
    void engineDelete(String id);
}
