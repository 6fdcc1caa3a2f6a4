/*
 * Empty marker joining SimpleItemHandle and ISUPASearchRequestHandle; SUPASearchRequest extends
 * it.
 */
package com.ibm.teamz.supa.server.internal.common.model;

import com.ibm.team.repository.common.model.SimpleItemHandle;
import com.ibm.teamz.supa.server.internal.common.ISUPASearchRequestHandle;

public interface SUPASearchRequestHandle extends SimpleItemHandle, ISUPASearchRequestHandle {
}
