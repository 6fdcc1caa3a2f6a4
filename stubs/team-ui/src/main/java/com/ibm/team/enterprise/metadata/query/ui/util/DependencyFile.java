// Stand-in for the team platform's enterprise UI: one file of a dependency set (its kind, e.g. SELF or COPY, and its file item).
package com.ibm.team.enterprise.metadata.query.ui.util;

public class DependencyFile {

	private final String fType;
	private final String fFileItemId;

	public DependencyFile(String type, String fileItemId) {
		fType = type;
		fFileItemId = fileItemId;
	}

	public String getType() {
		return fType;
	}

	public String getFileItemId() {
		return fFileItemId;
	}

	/** Equal when of the same kind and file item. */
	@Override
	public boolean equals(Object other) {
		return other instanceof DependencyFile && String.valueOf(fType).equals(String.valueOf(((DependencyFile) other).fType))
				&& String.valueOf(fFileItemId).equals(String.valueOf(((DependencyFile) other).fFileItemId));
	}

	@Override
	public int hashCode() {
		return String.valueOf(fType).hashCode() ^ String.valueOf(fFileItemId).hashCode();
	}
}
