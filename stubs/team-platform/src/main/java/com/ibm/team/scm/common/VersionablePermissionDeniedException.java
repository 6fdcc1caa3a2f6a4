// Stand-in for the team platform: the caller may not read a versionable.
package com.ibm.team.scm.common;

import com.ibm.team.repository.common.PermissionDeniedException;

public class VersionablePermissionDeniedException extends PermissionDeniedException {

	private static final long serialVersionUID = 1L;

	public VersionablePermissionDeniedException(String message) {
		super(message);
	}
}
