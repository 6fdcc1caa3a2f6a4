// Stand-in for the team platform: the EMF form of a helper (a value held inside an item).
package com.ibm.team.repository.common.model;

import com.ibm.team.repository.common.IHelper;
import com.ibm.team.repository.common.UUID;

import org.eclipse.emf.ecore.EObject;

public interface Helper extends EObject, IHelper {

	void setInternalId(UUID value);
}
