// Stand-in for the team platform: the EMF form of a component.
package com.ibm.team.scm.common.internal;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.model.Auditable;
import com.ibm.team.scm.common.IComponent;

public interface Component extends Auditable, IComponent {

	/** Sets the root folder item and its (only) state. */
	void setRootFolder(UUID itemId, UUID stateId);

	UUID getRootFolderState();
}
