/*
 * Callback that receives each search result passing filtering, together with the repository it
 * came from.
 */
package com.ibm.teamz.supa.client.contextualsearch.core.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchResult;

public interface IResultCollector {

    void accept(ISearchResult searchResult, ITeamRepository repository);


}
