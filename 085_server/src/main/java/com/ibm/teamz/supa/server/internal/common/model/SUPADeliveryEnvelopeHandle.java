/*
 * Empty marker extending SimpleItemHandle; SUPADeliveryEnvelope extends it alongside SimpleItem.
 */
package com.ibm.teamz.supa.server.internal.common.model;

import com.ibm.team.repository.common.model.SimpleItemHandle;

public interface SUPADeliveryEnvelopeHandle extends SimpleItemHandle {
}
