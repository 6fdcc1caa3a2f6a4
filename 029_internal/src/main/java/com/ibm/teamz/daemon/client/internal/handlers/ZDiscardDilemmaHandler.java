/*
 * Discard dilemma handler that, when told about unchecked-in changes, records their display paths
 * through HandlerUtil and returns 1. Callers read the paths back through getLocalChangePaths.
 */
package com.ibm.teamz.daemon.client.internal.handlers;

import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade;
import com.ibm.team.filesystem.client.operations.DiscardDilemmaHandler;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ZDiscardDilemmaHandler extends DiscardDilemmaHandler implements
        IChangeChangesetHistoryDilemmaHandler {

    private List<String> localChangePaths;

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.teamz.daemon.client.internal.handlers.
     * IChangeChangesetHistoryDilemmaHandler#getLocalChangePaths()
     */
    @Override
    public List<String> getLocalChangePaths() {
        // Stays null until uncheckedInChanges has run on this instance.
        return localChangePaths;
    }

    public int uncheckedInChanges(Map<ConfigurationFacade, Collection<ILocalChange>> changeMap) {
        localChangePaths = HandlerUtil.getUncheckedInChangePaths(changeMap);
        return 1;
    }

    /**
     * Returns 0 without looking at the shares.
     */
    public int inaccessibleForUpdate(Collection<IShareable> shareables) {
        return 0;
    }

}
