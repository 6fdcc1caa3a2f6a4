/*
 * Empty marker extending SimpleItemHandle; SUPAStatusReport extends it alongside SimpleItem.
 */
package com.ibm.teamz.supa.server.internal.common.model;

import com.ibm.team.repository.common.model.SimpleItemHandle;

public interface SUPAStatusReportHandle extends SimpleItemHandle {
}
