// Stand-in for the team platform: the EMF form of an item handle.
package com.ibm.team.repository.common.model;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.UUID;

import org.eclipse.emf.ecore.EObject;

public interface ItemHandle extends EObject, IItemHandle {

	void setItemId(UUID value);

	void setStateId(UUID value);

	void setOrigin(Object origin);
}
