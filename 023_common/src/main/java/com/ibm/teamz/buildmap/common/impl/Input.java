/*
 * Holds one build artifact as a build input; the constructor and setter store whatever reference
 * they get, null included, without checks.
 */
package com.ibm.teamz.buildmap.common.impl;

import com.ibm.teamz.buildmap.common.IBuildArtifact;
import com.ibm.teamz.buildmap.common.IInput;

public class Input implements IInput {

	private IBuildArtifact fArtifact;

	public Input(IBuildArtifact artifact) {
		this.fArtifact = artifact;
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
