// Stand-in for the team platform: a location in the local file system (HFS on z/OS).
package com.ibm.team.filesystem.client.internal;

import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;

import java.io.File;
import java.io.IOException;

public class PathLocation implements ILocation {

	/** The storage id of local file system locations. */
	public static final String STORAGE_ID = "com.ibm.team.filesystem.local"; //$NON-NLS-1$

	private final String path;

	public PathLocation(String path) {
		String p = path.replace('\\', '/');
		while (p.length() > 1 && p.endsWith("/")) { //$NON-NLS-1$
			p = p.substring(0, p.length() - 1);
		}
		this.path = p;
	}

	public PathLocation(org.eclipse.core.runtime.IPath path) {
		this(path.toFile());
	}

	public PathLocation(File file) {
		this(file.getPath());
	}

	public String getStorageId() {
		return STORAGE_ID;
	}

	/** The file at this location. */
	public File toFile() {
		return new File(path);
	}

	public boolean isEmpty() {
		return path.length() == 0;
	}

	public String toOSString() {
		return toFile().getPath();
	}

	public boolean isHierarchical() {
		return true;
	}

	public Object getAdapter(Class adaptTo) {
		if (adaptTo.isAssignableFrom(PathLocation.class)) {
			return this;
		}
		if (adaptTo == File.class) {
			return toFile();
		}
		return null;
	}

	public ILocation getParent() {
		String parent = toFile().getParent();
		return new PathLocation(parent == null ? "" : parent); //$NON-NLS-1$
	}

	public String getName() {
		return toFile().getName();
	}

	public ILocation append(String name) {
		return new PathLocation(path.length() == 0 ? name : path + "/" + name); //$NON-NLS-1$
	}

	public ILocation append(IRelativeLocation location) {
		ILocation result = this;
		for (String segment : location.segments()) {
			result = result.append(segment);
		}
		return result;
	}

	public ILocation getCanonicalForm() {
		try {
			return new PathLocation(toFile().getCanonicalPath());
		} catch (IOException e) {
			return new PathLocation(toFile().getAbsolutePath());
		}
	}

	public ILocation getCanonicalForm(boolean isCaseSensitive, boolean convertCase) {
		ILocation canonical = getCanonicalForm();
		if (!isCaseSensitive && convertCase) {
			return new PathLocation(((PathLocation) canonical).path.toLowerCase());
		}
		return canonical;
	}

	/** The path of the other location below this one, or null when it is not below. */
	public IRelativeLocation getLocationRelativeTo(ILocation other) {
		PathLocation base = (PathLocation) other.getAdapter(PathLocation.class);
		if (base == null || !base.isPrefixOf(this)) {
			return null;
		}
		return new RelativeLocation(path.substring(base.path.length()));
	}

	public boolean isPrefixOf(ILocation other) {
		return isPrefixOf(other, true);
	}

	public boolean isPrefixOf(ILocation other, boolean isCaseSensitive) {
		PathLocation location = (PathLocation) other.getAdapter(PathLocation.class);
		if (location == null) {
			return false;
		}
		String mine = isCaseSensitive ? path : path.toLowerCase();
		String theirs = isCaseSensitive ? location.path : location.path.toLowerCase();
		return theirs.equals(mine) || theirs.startsWith(mine.endsWith("/") ? mine : mine + "/"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public boolean isCaseSensitive() {
		return File.separatorChar == '/';
	}

	public boolean sameLocation(ILocation other, boolean isCaseSensitive) {
		PathLocation location = (PathLocation) other.getAdapter(PathLocation.class);
		return location != null && (isCaseSensitive ? path.equals(location.path) : path.equalsIgnoreCase(location.path));
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof PathLocation && path.equals(((PathLocation) obj).path);
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}

	@Override
	public String toString() {
		return path;
	}
}
