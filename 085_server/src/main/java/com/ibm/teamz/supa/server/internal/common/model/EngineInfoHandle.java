/*
 * Empty marker extending SimpleItemHandle; EngineInfo extends it alongside SimpleItem.
 */
package com.ibm.teamz.supa.server.internal.common.model;

import com.ibm.team.repository.common.model.SimpleItemHandle;

public interface EngineInfoHandle extends SimpleItemHandle {
}
