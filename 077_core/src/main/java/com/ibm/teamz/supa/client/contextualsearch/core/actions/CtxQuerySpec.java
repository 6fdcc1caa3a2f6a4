/*
 * Bundles the inputs of one contextual search (label, query text, collection names, executor ID
 * and the repository to search) into final fields that the constructor sets once and the getters
 * read back.
 */
package com.ibm.teamz.supa.client.contextualsearch.core.actions;

import com.ibm.team.repository.client.ITeamRepository;

import java.util.List;

public class CtxQuerySpec {

    private final String query;
    private final List<String> collections;
    private final String executor;
    private final String queryLabel;
    private final ITeamRepository selectedRepositoryForSearch;

    /**
     * The label comes first, ahead of the query text, so callers passing the strings positionally
     * must keep that order; the collections list is stored as the given reference.
     */
    public CtxQuerySpec(String queryLabel,
            String query,
            List<String> collections,
            String executor,
            ITeamRepository selectedRepositoryForSearch) {
        super();
        this.queryLabel = queryLabel;
        this.query = query;
        this.collections = collections;
        this.executor = executor;
        this.selectedRepositoryForSearch = selectedRepositoryForSearch;
    }

    public String getQuery() {
        return query;
    }

    public List<String> getCollections() {
        return collections;
    }

    public String getExecutor() {
        return executor;
    }

    public ITeamRepository getSelectedRepositoryForSearch() {
        return selectedRepositoryForSearch;
    }

    public String getQueryLabel() {
        return queryLabel;
    }
}
