// Stand-in for the team platform: a segment of a versionable's path (its name below its parent folder).
package com.ibm.team.filesystem.common.changemodel;

import com.ibm.team.scm.common.IVersionable;

public final class VersionablePathSegment {

	private final String name;

	private VersionablePathSegment(String name) {
		this.name = name;
	}

	/** The segment of the versionable's own name. */
	public static VersionablePathSegment pathFor(IVersionable versionable) {
		return new VersionablePathSegment(versionable.getName());
	}

	@Override
	public String toString() {
		return name;
	}
}
