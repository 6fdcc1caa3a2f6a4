/*
 * Owns the HashSet that BuildMap.getOutputs exposes; getOutputs returns that live set rather than
 * a copy, so outputs are added by changing it directly.
 */
package com.ibm.teamz.buildmap.common.impl;

import com.ibm.teamz.buildmap.common.IOutput;
import com.ibm.teamz.buildmap.common.IOutputs;

import java.util.HashSet;
import java.util.Set;

public class Outputs implements IOutputs {

	private static final int DEFAULT_SIZE = 5;
	private HashSet<IOutput> fOutputs;

	/**
	 * Constructor.
	 */
	public Outputs() {
		fOutputs = new HashSet<IOutput>(DEFAULT_SIZE);
	}

	/** {@inheritDoc} */
	public final Set<IOutput> getOutputs() {
		return fOutputs;
	}

}
