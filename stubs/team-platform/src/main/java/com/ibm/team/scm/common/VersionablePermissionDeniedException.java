// Stand-in for the team platform: the caller may not read a versionable.
package com.ibm.team.scm.common;

import com.ibm.team.repository.common.PermissionDeniedException;

public class VersionablePermissionDeniedException extends PermissionDeniedException {

	private static final long serialVersionUID = 1L;

	private final java.util.List<IVersionableHandle> versionables = new java.util.ArrayList<IVersionableHandle>();

	public VersionablePermissionDeniedException(String message) {
		super(message);
	}

	/** A refusal to read the versionables. */
	public VersionablePermissionDeniedException(String message, java.util.List<? extends IVersionableHandle> versionables) {
		super(message);
		this.versionables.addAll(versionables);
	}

	/** The versionables the caller may not read (live list). */
	public java.util.List<IVersionableHandle> getVersionables() {
		return versionables;
	}
}
