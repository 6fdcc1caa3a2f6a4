/*
 * Load dilemma handler shared through a lazily created single instance. It settles every collision
 * by taking the first location offered and returns 0 for both collisions and deleted content.
 * Removed and out-of-sync shares are ignored.
 */
package com.ibm.teamz.daemon.client.internal.handlers;

import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.operations.ICollision;
import com.ibm.team.filesystem.client.operations.ILoadLocation;
import com.ibm.team.filesystem.client.operations.IRemovedShare;
import com.ibm.team.filesystem.client.operations.IShareOutOfSync;
import com.ibm.team.filesystem.client.operations.LoadDilemmaHandler;

import java.util.Collection;

public class UssLoadDilemmahandler extends LoadDilemmaHandler {
    private static UssLoadDilemmahandler instance;

    private UssLoadDilemmahandler() {
    }

    public static UssLoadDilemmahandler getInstance() {
        if (instance == null)
            instance = new UssLoadDilemmahandler();
        return instance;
    }

    @Override
    public int collision(Collection<ICollision> collisions, Collection<IRemovedShare> removedShares, Collection<IShareOutOfSync> sharesOutOfSync) {
        for (ICollision collision : collisions) {
            // Each collision must offer at least one location, since next() on an empty iterator
            // throws NoSuchElementException. The choice depends on the iteration order of
            // getLocations.
            collision.setLoadLocation((ILoadLocation) collision.getLocations().iterator().next());
        }
        return 0;
    }

    public int deletedContent(Collection<IShareable> contentDeleted) {
        return 0;
    }
}
