/*
 * Empty marker extending SimpleItemHandle; ApproveToRemoveEntry extends it alongside SimpleItem.
 */
package com.ibm.teamz.supa.server.internal.common.model;

import com.ibm.team.repository.common.model.SimpleItemHandle;

public interface ApproveToRemoveEntryHandle extends SimpleItemHandle {
}
