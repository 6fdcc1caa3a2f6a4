/*
 * Holds one build artifact as a build output; the constructor and setter store the reference they
 * are given, null included, and getArtifact returns it unchanged.
 */
package com.ibm.teamz.buildmap.common.impl;

import com.ibm.teamz.buildmap.common.IBuildArtifact;
import com.ibm.teamz.buildmap.common.IOutput;

public class Output implements IOutput {

	private IBuildArtifact fArtifact;

	/**
	 * Constructor.
	 * 
	 * @param foutArtifact
	 */
	public Output(IBuildArtifact foutArtifact) {
		this.fArtifact = foutArtifact;
	}

	/** {@inheritDoc} */
	public final IBuildArtifact getArtifact() {
		return fArtifact;
	}

	/** {@inheritDoc} */
	public final void setArtifact(IBuildArtifact artifact) {
		this.fArtifact = artifact;
	}

}
