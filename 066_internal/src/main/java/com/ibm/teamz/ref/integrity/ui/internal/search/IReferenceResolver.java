/*
 * Contract for a resolver that finds objects referencing given objects in a repository and points
 * those references at a new target.
 */
package com.ibm.teamz.ref.integrity.ui.internal.search;

import com.ibm.team.repository.client.ITeamRepository;

import java.util.ArrayList;
import java.util.List;

public interface IReferenceResolver {
	List<ReferenceTreeNode> referencesTo(List<Object> objects, ITeamRepository repo) throws Exception;
	
	List<String> reReference(ArrayList<ReferenceTreeNode> referencingObjects, Object newReference, Object oldReference);
	
	String getLoglabel();
}
