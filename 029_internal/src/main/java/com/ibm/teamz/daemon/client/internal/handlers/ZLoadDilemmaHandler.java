/*
 * Load dilemma handler shared through a lazily created single instance. On a collision it marks
 * every removed share for deletion and returns 0. Collisions and out-of-sync shares are left as
 * they are.
 */
package com.ibm.teamz.daemon.client.internal.handlers;

import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.operations.ICollision;
import com.ibm.team.filesystem.client.operations.IRemovedShare;
import com.ibm.team.filesystem.client.operations.IShareOutOfSync;
import com.ibm.team.filesystem.client.operations.LoadDilemmaHandler;

import java.util.Collection;

public class ZLoadDilemmaHandler extends LoadDilemmaHandler {
    private static ZLoadDilemmaHandler instance;

    private ZLoadDilemmaHandler() {
    }

    public static ZLoadDilemmaHandler getInstance() {
        if (instance == null)
            instance = new ZLoadDilemmaHandler();
        return instance;
    }
    
    @Override
    public int collision(Collection<ICollision> collisions, Collection<IRemovedShare> removedShares, Collection<IShareOutOfSync> sharesOutOfSync) {
        if(removedShares != null) {
            for(IRemovedShare removedShare : removedShares) {
                // Marks the share so the load deletes it. A null removedShares collection is
                // allowed, and the method returns 0 in both cases.
                removedShare.isToBeDeleted(true);
            }
            return 0;
        }
        return 0;
    }

    public int deletedContent(Collection<IShareable> contentDeleted) {
        return 0;
    }
}
