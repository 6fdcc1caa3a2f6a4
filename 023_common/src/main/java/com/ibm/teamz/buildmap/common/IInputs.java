package com.ibm.teamz.buildmap.common;

import java.util.Set;

/**
 * Holder for a build's inputs; BuildMap exposes this set through getInputs.
 */
public interface IInputs {

	/**
	 * Gets the set of inputs.
	 * 
	 * @return Set of IInput objects.
	 */
	public Set<IInput> getInputs();

}
