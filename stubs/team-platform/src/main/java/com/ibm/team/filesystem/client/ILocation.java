// Stand-in for the team platform: a location in some storage (a local path, a data set, ...).
package com.ibm.team.filesystem.client;

public interface ILocation {

	/** The id of the storage this location belongs to (it picks the storage manager). */
	String getStorageId();

	boolean isEmpty();

	String toOSString();

	/** True for locations with nested folders (false: e.g. data sets, whose members are one level). */
	default boolean isHierarchical() {
		return true;
	}

	Object getAdapter(Class adaptTo);

	ILocation getParent();

	String getName();

	ILocation append(String name);

	ILocation append(IRelativeLocation location);

	ILocation getCanonicalForm();

	ILocation getCanonicalForm(boolean isCaseSensitive, boolean convertCase);

	boolean isPrefixOf(ILocation other);

	boolean isPrefixOf(ILocation other, boolean isCaseSensitive);

	boolean isCaseSensitive();

	boolean sameLocation(ILocation other, boolean isCaseSensitive);

	/** The path from the base down to this location, or null when this location is not at or below the base. */
	default IRelativeLocation getLocationRelativeTo(ILocation base) {
		if (!base.isPrefixOf(this)) {
			return null;
		}
		java.util.LinkedList<String> segments = new java.util.LinkedList<String>();
		ILocation current = this;
		while (!current.sameLocation(base, isCaseSensitive())) {
			segments.addFirst(current.getName());
			ILocation parent = current.getParent();
			if (parent == null || parent.equals(current)) {
				return null;
			}
			current = parent;
		}
		return new com.ibm.team.filesystem.client.internal.RelativeLocation(segments.toArray(new String[segments.size()]));
	}
}
