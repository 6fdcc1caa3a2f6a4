/*
 * Marks a reference to a SearchEngine item, joining SimpleItemHandle with the public handle
 * interface.
 */
package com.ibm.teamz.supa.admin.internal.common.model;

import com.ibm.team.repository.common.model.SimpleItemHandle;
import com.ibm.teamz.supa.admin.common.model.ISearchEngineHandle;

public interface SearchEngineHandle extends SimpleItemHandle, ISearchEngineHandle {

}
