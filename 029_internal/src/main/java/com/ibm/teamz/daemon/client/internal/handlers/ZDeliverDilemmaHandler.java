/*
 * Deliver dilemma handler shared through a lazily created single instance. Each callback answers
 * with a fixed code and never looks at its arguments.
 */
package com.ibm.teamz.daemon.client.internal.handlers;

import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade;
import com.ibm.team.filesystem.client.operations.DeliverDilemmaHandler;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.dto.IStreamLockReport;

import java.util.Collection;
import java.util.Map;

public class ZDeliverDilemmaHandler extends DeliverDilemmaHandler {
    private static ZDeliverDilemmaHandler instance;

    private ZDeliverDilemmaHandler() {}

    public static ZDeliverDilemmaHandler getInstance() {
        if (instance == null)
            instance = new ZDeliverDilemmaHandler();
        return instance;
    }

    public int uncheckedInChanges(Map<ConfigurationFacade, Collection<ILocalChange>> changes) {
        return 3;
    }

    /**
     * Always returns 2, whatever the lock report or number of requests left.
     */
    public int lockBeingHeld(IStreamLockReport lock, IWorkspaceConnection workspaceConnection, int requestsLeft) {
        return 2;
    }
}
