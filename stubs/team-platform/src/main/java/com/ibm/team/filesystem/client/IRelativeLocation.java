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
}
