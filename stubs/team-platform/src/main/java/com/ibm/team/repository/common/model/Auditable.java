// Stand-in for the team platform: the EMF form of an auditable item.
package com.ibm.team.repository.common.model;

import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.UUID;

public interface Auditable extends ManagedItem, AuditableHandle, IAuditable {

	UUID getPredecessorStateId();

	void setPredecessorStateId(UUID value);
}
