// Stand-in for the team platform: keeps the copy file areas of the sandboxes of this client (in memory).
package com.ibm.team.filesystem.client.internal.copyfileareas;

import com.ibm.team.filesystem.client.ILocation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CopyFileAreaManager implements ICopyFileAreaManager {

	/** The one manager (the same as {@link ICopyFileAreaManager#instance}). */
	public static final ICopyFileAreaManager instance = ICopyFileAreaManager.instance;

	private final Map<ILocation, CopyFileArea> areas = new LinkedHashMap<ILocation, CopyFileArea>();

	public synchronized ICopyFileArea getCopyFileAreaForPath(ILocation location) {
		ILocation canonical = location.getCanonicalForm();
		List<ILocation> roots = new ArrayList<ILocation>(areas.keySet());
		for (ILocation root : roots) {
			if (root.getStorageId().equals(canonical.getStorageId()) && root.isPrefixOf(canonical)) {
				return areas.get(root);
			}
		}
		CopyFileArea area = new CopyFileArea(canonical);
		areas.put(canonical, area);
		return area;
	}

	public synchronized ICopyFileArea getExistingCopyFileArea(ILocation location) {
		ILocation canonical = location.getCanonicalForm();
		for (ILocation root : areas.keySet()) {
			if (root.getStorageId().equals(canonical.getStorageId()) && root.isPrefixOf(canonical)) {
				return areas.get(root);
			}
		}
		return null;
	}

	public synchronized void remove(ILocation root) {
		areas.remove(root.getCanonicalForm());
	}
}
