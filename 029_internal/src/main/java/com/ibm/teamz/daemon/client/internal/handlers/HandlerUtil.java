/*
 * Flattens a map of local changes, grouped by configuration, into one list of display paths. Null
 * collections in the map are skipped, and the result is never null; it is empty when there are no
 * changes.
 */
package com.ibm.teamz.daemon.client.internal.handlers;

import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Contains helper methods for some methods such as
 * {@link ZDiscardDilemmaHandler#uncheckedInChanges(Map)}.
 */
public class HandlerUtil {

    static List<String> getUncheckedInChangePaths(Map<ConfigurationFacade, Collection<ILocalChange>> changeMap) {
        List<String> localChangePaths = new ArrayList<String>();
        Collection<Collection<ILocalChange>> allChanges = changeMap.values();
        if (allChanges != null) {
            for (Collection<ILocalChange> configChanges : allChanges) {
                if (configChanges != null) {
                    for (ILocalChange thisChange : configChanges) {
                        String sandbox = thisChange.getSandboxRoot().toOSString();
                        IRelativeLocation path = thisChange.getPath();
                        // A sandbox root starting with "/" is treated as a UNIX sandbox, and the
                        // change's full relative path is added in OS form.
                        if (sandbox.startsWith("/")) //$NON-NLS-1$
                            localChangePaths.add(path.toPath().toOSString());
                        else {
                            // Other sandboxes give a data set member only when the path has
                            // exactly two segments. For example, "PROG.COBOL" and "HELLO" become
                            // "PROG.COBOL(HELLO)". Paths with any other segment count are left
                            // out.
                            if (path.segmentCount() == 2) {
                                localChangePaths.add(path.segment(0) + '(' + path.segment(1) + ')');
                            }
                        }
                    }
                }
            }
            return localChangePaths;
        }
        return localChangePaths;
    }
}
