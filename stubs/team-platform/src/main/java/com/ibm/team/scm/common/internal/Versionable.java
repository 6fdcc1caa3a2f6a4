// Stand-in for the team platform: the EMF form of a versionable state.
package com.ibm.team.scm.common.internal;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.model.Auditable;
import com.ibm.team.scm.common.IVersionable;

public interface Versionable extends Auditable, IVersionable {

	/** The item id of the parent folder, or null. */
	UUID getParentId();
}
