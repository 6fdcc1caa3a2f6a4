package com.ibm.teamz.supa.server.internal.common.model;

import java.util.List;

/**
 * Index task request data holding a list of component task pairs.
 */
public interface SUPAIndexTaskInfo extends SUPAIndexTaskRequestData {

    /**
     * This raw List has no setter; callers cast each entry they read.
     */
    List getComponentTaskPairs();

    void unsetComponentTaskPairs();

    boolean isSetComponentTaskPairs();

}
