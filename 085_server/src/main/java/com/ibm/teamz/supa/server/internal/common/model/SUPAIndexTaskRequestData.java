package com.ibm.teamz.supa.server.internal.common.model;

import com.ibm.team.repository.common.model.Helper;

/**
 * Base type for the data of an index request.
 */
public interface SUPAIndexTaskRequestData extends Helper {
}
