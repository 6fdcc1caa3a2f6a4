// Stand-in for the z/OS IDE platform: the z/OS resources a team manages ("shadowed"), with the team's id.
package com.ibm.ftt.resources.zos;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;

import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.rse.core.subsystems.ISubSystem;

public final class ZOSResourceShadowMap {

	public static final ZOSResourceShadowMap INSTANCE = new ZOSResourceShadowMap();

	private static final class Entry {
		final Object shadow;
		final String teamId;

		Entry(Object shadow, String teamId) {
			this.shadow = shadow;
			this.teamId = teamId;
		}
	}

	private final Map<Object, Entry> entries = new LinkedHashMap<Object, Entry>();

	private ZOSResourceShadowMap() {
	}

	/** Marks the resource as managed by the team; subscribable tells that it publishes change events. */
	public synchronized void put(IZOSResource resource, Object shadow, String teamId, boolean subscribable) {
		entries.put(resource, new Entry(shadow, teamId));
	}

	public synchronized void remove(Object resource) {
		entries.remove(resource);
	}

	/** The team managing the resource, or null. */
	public synchronized String getTeamId(Object resource) {
		Entry e = entries.get(resource);
		return e == null ? null : e.teamId;
	}

	/** True when a resource of the project (a workspace resource or its shadow) is managed by a team. */
	public synchronized boolean hasShared(IProject project) {
		for (Map.Entry<Object, Entry> e : entries.entrySet()) {
			for (Object o : new Object[] { e.getKey(), e.getValue().shadow }) {
				if (o instanceof IResource && project.equals(((IResource) o).getProject())) {
					return true;
				}
			}
		}
		return false;
	}

	public synchronized Object getShadow(Object resource) {
		Entry e = entries.get(resource);
		return e == null ? null : e.shadow;
	}

	/** The resources of the subsystem's system managed by the team. */
	public synchronized List<IZOSResource> getZOSResources(ISubSystem subSystem, String teamId) {
		List<IZOSResource> result = new ArrayList<IZOSResource>();
		for (Map.Entry<Object, Entry> e : entries.entrySet()) {
			IZOSResource resource = (IZOSResource) e.getKey();
			if (teamId.equals(e.getValue().teamId) && resource.getSystem().getSystemImplementation() == subSystem) {
				result.add(resource);
			}
		}
		return result;
	}
}
