package com.ibm.teamz.daemon.client.internal.handlers;

import java.util.List;

/**
 * Handlers that record unchecked-in change paths for callers to read afterwards.
 */
public interface IChangeChangesetHistoryDilemmaHandler {
    /**
     * @return the recorded local change paths, null if none were recorded
     */
    public List<String> getLocalChangePaths();
}
