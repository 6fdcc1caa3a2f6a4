// Stand-in for the team platform: a path relative to a sandbox root (its segments).
package com.ibm.team.filesystem.client;

public interface IRelativeLocation {

	String[] segments();

	int segmentCount();

	boolean isEmpty();

	/** The last segment, or "" for the empty location. */
	String getName();

	/** The location without its last segment. */
	IRelativeLocation getParent();

	IRelativeLocation append(String segment);

	IRelativeLocation append(IRelativeLocation location);

	/** The location without its first count segments. */
	IRelativeLocation removeFirstSegments(int count);

	/** True if this location is the other one or above it. */
	boolean isPrefixOf(IRelativeLocation other);

	/** The segment at the index. */
	default String segment(int index) {
		return segments()[index];
	}

	/** The location without its last count segments. */
	default IRelativeLocation removeLastSegments(int count) {
		IRelativeLocation result = this;
		for (int i = 0; i < count && !result.isEmpty(); i++) {
			result = result.getParent();
		}
		return result;
	}

	/** The location as an absolute path ("/" then the segments separated by "/"). */
	default org.eclipse.core.runtime.IPath toPath() {
		return new org.eclipse.core.runtime.Path("/" + String.join("/", segments())); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
