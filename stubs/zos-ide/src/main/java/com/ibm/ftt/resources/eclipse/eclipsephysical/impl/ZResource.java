// Stand-in for the z/OS IDE platform: a physical resource of the local workspace (wraps an Eclipse resource).
package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.PlatformObject;

public abstract class ZResource extends PlatformObject {

	private final IResource referent;

	protected ZResource(IResource referent) {
		this.referent = referent;
	}

	/** The Eclipse resource. */
	public IResource getReferent() {
		return referent;
	}

	public String getName() {
		return referent.getName();
	}
}
