/*
 * Owns the HashSet that BuildMap.getInputs exposes; getInputs returns that live set, so callers
 * fill it directly, and Input objects count as distinct by identity.
 */
package com.ibm.teamz.buildmap.common.impl;

import com.ibm.teamz.buildmap.common.IInput;
import com.ibm.teamz.buildmap.common.IInputs;

import java.util.HashSet;
import java.util.Set;

public class Inputs implements IInputs {

	private static final int DEFAULT_SIZE = 5;

	private HashSet<IInput> fInputs;

	/**
	 * Constructor.
	 */
	public Inputs() {
		fInputs = new HashSet<IInput>(DEFAULT_SIZE);
	}

	/** {@inheritDoc} */
	public final Set<IInput> getInputs() {
		return fInputs;
	}

}
