// Stand-in for the team platform: a path relative to a sandbox root.
package com.ibm.team.filesystem.client.internal;

import com.ibm.team.filesystem.client.IRelativeLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RelativeLocation implements IRelativeLocation {

	public static final IRelativeLocation EMPTY = new RelativeLocation(new String[0]);

	private final String[] segments;

	public RelativeLocation(String[] segments) {
		List<String> list = new ArrayList<String>();
		for (String segment : segments) {
			if (segment != null && segment.length() > 0) {
				list.add(segment);
			}
		}
		this.segments = list.toArray(new String[list.size()]);
	}

	/** A location from a path with '/' separated segments. */
	public RelativeLocation(String path) {
		this(path.replace('\\', '/').split("/")); //$NON-NLS-1$
	}

	public String[] segments() {
		return segments.clone();
	}

	public int segmentCount() {
		return segments.length;
	}

	public boolean isEmpty() {
		return segments.length == 0;
	}

	public String getName() {
		return segments.length == 0 ? "" : segments[segments.length - 1]; //$NON-NLS-1$
	}

	public IRelativeLocation getParent() {
		return segments.length == 0 ? this : new RelativeLocation(Arrays.copyOf(segments, segments.length - 1));
	}

	public IRelativeLocation append(String segment) {
		String[] more = Arrays.copyOf(segments, segments.length + 1);
		more[segments.length] = segment;
		return new RelativeLocation(more);
	}

	public IRelativeLocation append(IRelativeLocation location) {
		List<String> all = new ArrayList<String>(Arrays.asList(segments));
		all.addAll(Arrays.asList(location.segments()));
		return new RelativeLocation(all.toArray(new String[all.size()]));
	}

	public IRelativeLocation removeFirstSegments(int count) {
		return new RelativeLocation(Arrays.copyOfRange(segments, Math.min(count, segments.length), segments.length));
	}

	public boolean isPrefixOf(IRelativeLocation other) {
		String[] theirs = other.segments();
		if (theirs.length < segments.length) {
			return false;
		}
		for (int i = 0; i < segments.length; i++) {
			if (!segments[i].equals(theirs[i])) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof IRelativeLocation && Arrays.equals(segments, ((IRelativeLocation) obj).segments());
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(segments);
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (String segment : segments) {
			if (text.length() > 0) {
				text.append('/');
			}
			text.append(segment);
		}
		return text.toString();
	}
}
