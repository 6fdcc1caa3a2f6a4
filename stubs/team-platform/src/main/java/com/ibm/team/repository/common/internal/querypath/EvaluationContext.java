// Stand-in for the team platform: what a query needs while it is evaluated over stored items.
package com.ibm.team.repository.common.internal.querypath;

import com.ibm.team.repository.common.IItemHandle;

import org.eclipse.emf.ecore.EObject;

public interface EvaluationContext {

	/** The value given for the parameter at the given position. */
	Object parameter(int index);

	/** The current state of the item a handle refers to, or null if there is none. */
	EObject resolve(IItemHandle handle);
}
