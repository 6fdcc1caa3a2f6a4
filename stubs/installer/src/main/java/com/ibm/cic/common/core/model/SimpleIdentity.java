// Stand-in for the installer: an identity given by its id.
package com.ibm.cic.common.core.model;

public class SimpleIdentity implements IIdentity {

	private final String id;

	public SimpleIdentity(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public boolean equals(Object other) {
		return other instanceof IIdentity && id.equals(((IIdentity) other).getId());
	}

	public int hashCode() {
		return id.hashCode();
	}

	public String toString() {
		return id;
	}
}
