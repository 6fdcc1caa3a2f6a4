package com.ibm.teamz.buildmap.common;

import java.util.Set;

/**
 * Holder for a build's outputs; BuildMap exposes this set through getOutputs.
 */
public interface IOutputs {

	/**
	 * Gets the set of outputs..
	 * 
	 * @return Set of IOutput objects.
	 */
	public Set<IOutput> getOutputs();

}
