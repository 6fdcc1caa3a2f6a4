/*
 * Enforces a fixed upper limit on the number of search engines in a repository. The count comes
 * from paging through an item query over all search engines, fetching each page as partial items
 * and dropping null results. reachedMaximumAmountOfEngines compares that count with the limit and
 * can show an information dialog when the limit is reached.
 */
package com.ibm.teamz.supa.admin.internal.ui.common;

import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.service.IQueryService;
import com.ibm.teamz.supa.admin.client.ClientFactory;
import com.ibm.teamz.supa.admin.client.ISearchAdminClient;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.common.model.ISearchEngineHandle;
import com.ibm.teamz.supa.admin.common.model.query.IBaseSearchEngineQueryModel;
import com.ibm.teamz.supa.admin.internal.client.iterator.ItemQueryIterator;
import com.ibm.teamz.supa.admin.internal.ui.utils.SearchAdminUIUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.widgets.Shell;

public class MaximumSupportedEngines {
    /**
     * The limit is inclusive. With 63 engines the check returns false, so one more can be created,
     * and with 64 it returns true.
     */
    private static final int maximumEngineSupport = 64;

    /**
     * Returns true when the limit is reached and shows the dialog on the given shell only if asked
     * to. The caller decides whether to stop, and query failures propagate as
     * TeamRepositoryException.
     */
    public static boolean reachedMaximumAmountOfEngines(ITeamRepository teamRepository, Shell parrent,
            boolean showMessageIfMaximumReached) throws TeamRepositoryException {
        if (getAmountOfSearchEngines(teamRepository) >= MaximumSupportedEngines.maximumEngineSupport) {
            if (showMessageIfMaximumReached)
                SearchAdminUIUtils.showInfoDialog(parrent, Messages.MaximumSupportedEngines_CANT_CREATE_NEW_ENGINE,
                        Messages.MaximumSupportedEngines_REACHED_MAXIMUM_SUPPORTED_ENGINES);
            return true;
        }
        return false;
    }

    private static int getAmountOfSearchEngines(ITeamRepository teamRepository) throws TeamRepositoryException {

        IItemManager itemManager = teamRepository.itemManager();
        IItemQuery itemQuery = IItemQuery.FACTORY.newInstance(IBaseSearchEngineQueryModel.ISearchEngineQueryModel.ROOT);
        ItemQueryIterator<ISearchEngineHandle> iter = new ItemQueryIterator<ISearchEngineHandle>(
                getSearchAdminClient(teamRepository), itemQuery, IQueryService.EMPTY_PARAMETERS);
        List<ISearchEngine> searchEngines = new LinkedList<ISearchEngine>();

        // Pages through the handles 512 at a time with null monitors. Each page is fetched with
        // only the id property, so full items are never loaded just to count them.
        while (iter.hasNext(null)) {
            List<ISearchEngineHandle> engineHandles = iter.next(512, null);
            searchEngines.addAll(itemManager.fetchPartialItems(engineHandles, 1, Collections
                    .singletonList(ISearchEngine.PROPERTY_ID), null));
        }

        // Remove all null objects. null objects are not counted.
        for (Iterator<ISearchEngine> enginesIter = searchEngines.iterator(); enginesIter.hasNext();) {
            // The list size after this pass is the count that gets compared; for example, 70
            // handles with 6 null fetch results count as 64.
            Object next = enginesIter.next();
            if (next == null)
                enginesIter.remove();
        }
        return searchEngines.size();
    }

    private static ISearchAdminClient getSearchAdminClient(ITeamRepository teamRepository) {
        return ClientFactory.getSearchAdminClient(teamRepository);
    }
}
