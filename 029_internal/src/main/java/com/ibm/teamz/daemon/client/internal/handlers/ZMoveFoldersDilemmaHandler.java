/*
 * Move-folders dilemma handler that records the display paths of unchecked-in changes through
 * HandlerUtil and returns 1, so callers can list them afterwards.
 */
package com.ibm.teamz.daemon.client.internal.handlers;

import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade;
import com.ibm.team.filesystem.client.operations.MoveFoldersDilemmaHandler;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ZMoveFoldersDilemmaHandler extends MoveFoldersDilemmaHandler implements IChangeChangesetHistoryDilemmaHandler {

    private List<String> localChangePaths;
    
    public int uncheckedInChanges(Map<ConfigurationFacade, Collection<ILocalChange>> changeMap) {
        localChangePaths = HandlerUtil.getUncheckedInChangePaths(changeMap);
        return 1;
    }
    
    @Override
    public List<String> getLocalChangePaths() {
        // Stays null until uncheckedInChanges has run on this instance.
        return localChangePaths;
    }
    
}
